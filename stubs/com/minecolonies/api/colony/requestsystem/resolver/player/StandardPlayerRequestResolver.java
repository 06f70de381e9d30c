// Stand-in for MineColonies' player resolver: requests left for the player to fulfil.
package com.minecolonies.api.colony.requestsystem.resolver.player;

import com.minecolonies.api.colony.requestsystem.resolver.IQueuedRequestResolver;
import com.minecolonies.api.colony.requestsystem.token.IToken;

import java.util.*;

public class StandardPlayerRequestResolver implements IQueuedRequestResolver<Object> {
    private final Set<IToken<?>> assigned = new LinkedHashSet<>();

    public Set<IToken<?>> getAllAssignedRequests() {
        return assigned;
    }
}
