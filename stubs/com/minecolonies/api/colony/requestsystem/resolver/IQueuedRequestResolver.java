// Stand-in for MineColonies' queued resolver: keeps the tokens assigned to it.
package com.minecolonies.api.colony.requestsystem.resolver;

import com.minecolonies.api.colony.requestsystem.token.IToken;

import java.util.Set;

public interface IQueuedRequestResolver<R> extends IRequestResolver<R> {
    Set<IToken<?>> getAllAssignedRequests();
}
