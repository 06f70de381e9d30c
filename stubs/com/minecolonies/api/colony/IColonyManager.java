// Stand-in for MineColonies' colony manager: colonies found by level and position.
package com.minecolonies.api.colony;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import java.util.*;

public interface IColonyManager {
    static IColonyManager getInstance() {
        return Colonies.INSTANCE;
    }

    IColony getColonyByPosFromWorld(Level level, BlockPos pos);

    void addColony(IColony colony);

    final class Colonies implements IColonyManager {
        private static final Colonies INSTANCE = new Colonies();
        private final List<IColony> colonies = new ArrayList<>();

        public IColony getColonyByPosFromWorld(Level level, BlockPos pos) {
            return colonies.stream().filter(c -> c.isCoordInColony(level, pos)).findFirst().orElse(null);
        }

        public void addColony(IColony colony) {
            colonies.add(colony);
        }
    }
}
