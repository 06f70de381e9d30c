// Stand-in for MineColonies' retrying resolver interface.
package com.minecolonies.api.colony.requestsystem.resolver.retrying;

import com.minecolonies.api.colony.requestsystem.resolver.IQueuedRequestResolver;

public interface IRetryingRequestResolver extends IQueuedRequestResolver<Object> {
}
