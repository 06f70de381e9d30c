// Stand-in for MineColonies' building manager: the colony's buildings by position.
package com.minecolonies.api.colony.managers.interfaces;

import com.minecolonies.api.colony.buildings.IBuilding;
import net.minecraft.core.BlockPos;

import java.util.Map;

public interface IRegisteredStructureManager {
    Map<BlockPos, IBuilding> getBuildings();
}
