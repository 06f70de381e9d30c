// Stand-in for MineColonies' request: what is asked, by whom, and its state.
package com.minecolonies.api.colony.requestsystem.request;

import com.minecolonies.api.colony.requestsystem.requester.IRequester;
import net.minecraft.network.chat.Component;

public interface IRequest<R> {
    RequestState getState();

    IRequester getRequester();

    Component getShortDisplayString();

    R getRequest();
}
