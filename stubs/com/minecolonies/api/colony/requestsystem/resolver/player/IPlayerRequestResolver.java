// Stand-in for MineColonies' player resolver interface.
package com.minecolonies.api.colony.requestsystem.resolver.player;

import com.minecolonies.api.colony.requestsystem.resolver.IQueuedRequestResolver;

public interface IPlayerRequestResolver extends IQueuedRequestResolver<Object> {
}
