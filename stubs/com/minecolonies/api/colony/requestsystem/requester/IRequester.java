// Stand-in for MineColonies' requester: who made a request.
package com.minecolonies.api.colony.requestsystem.requester;

import com.minecolonies.api.colony.requestsystem.manager.IRequestManager;
import com.minecolonies.api.colony.requestsystem.request.IRequest;
import net.minecraft.network.chat.MutableComponent;

public interface IRequester {
    MutableComponent getRequesterDisplayName(IRequestManager manager, IRequest<?> request);
}
