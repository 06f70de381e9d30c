// Stand-in for MineColonies' request manager interface.
package com.minecolonies.api.colony.requestsystem.manager;

import com.minecolonies.api.colony.requestsystem.request.IRequest;
import com.minecolonies.api.colony.requestsystem.resolver.IRequestResolver;
import com.minecolonies.api.colony.requestsystem.resolver.IQueuedRequestResolver;
import com.minecolonies.api.colony.requestsystem.token.IToken;

public interface IRequestManager {
    IQueuedRequestResolver<?> getPlayerResolver();

    IQueuedRequestResolver<?> getRetryingRequestResolver();

    IRequest<?> getRequestForToken(IToken<?> token);

    IRequestResolver<?> getResolverForRequest(IToken<?> token);
}
