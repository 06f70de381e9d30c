// Stand-in for MineColonies' request resolver: something a request is assigned to.
package com.minecolonies.api.colony.requestsystem.resolver;

public interface IRequestResolver<R> {
}
