// Stand-in for MineColonies' standard token: a UUID, equal by id.
package com.minecolonies.api.colony.requestsystem.token;

import java.util.UUID;

public record StandardToken(UUID id) implements IToken<UUID> {
    public StandardToken() {
        this(UUID.randomUUID());
    }
}
