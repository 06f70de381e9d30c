// Stand-in for MineColonies' request manager interface.
package com.minecolonies.api.colony.requestsystem.manager;

import com.minecolonies.api.colony.requestsystem.request.IRequest;
import com.minecolonies.api.colony.requestsystem.resolver.IRequestResolver;
import com.minecolonies.api.colony.requestsystem.resolver.player.IPlayerRequestResolver;
import com.minecolonies.api.colony.requestsystem.resolver.retrying.IRetryingRequestResolver;
import com.minecolonies.api.colony.requestsystem.token.IToken;

public interface IRequestManager {
    IPlayerRequestResolver getPlayerResolver();

    IRetryingRequestResolver getRetryingRequestResolver();

    IRequest<?> getRequestForToken(IToken<?> token);

    IRequestResolver<?> getResolverForRequest(IToken<?> token);
}
