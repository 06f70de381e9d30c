// Stand-in for MineColonies' colony interface.
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.managers.interfaces.IRegisteredStructureManager;
import com.minecolonies.api.colony.requestsystem.manager.IRequestManager;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface IColony {
    String getName();

    IRequestManager getRequestManager();

    IRegisteredStructureManager getServerBuildingManager();

    boolean isCoordInColony(Level level, BlockPos pos);
}
