// Stand-in for a MineColonies colony: a name, a level, a centre and radius, its requests and buildings.
package com.minecolonies.api.colony;

import com.minecolonies.api.colony.buildings.IBuilding;
import com.minecolonies.api.colony.managers.interfaces.IRegisteredStructureManager;
import com.minecolonies.api.colony.requestsystem.manager.*;
import com.minecolonies.api.colony.requestsystem.request.IRequest;
import com.minecolonies.api.colony.requestsystem.token.IToken;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.*;
import net.minecraft.world.level.Level;

import java.util.*;

public class Colony implements IColony {
    private final Level level;
    private final BlockPos center;
    private final int radius;
    private final RequestManager requestManager = new RequestManager();
    private final Map<BlockPos, IBuilding> buildings = new LinkedHashMap<>();
    private final String name;

    public Colony(String name, Level level, BlockPos center, int radius) {
        this.name = name;
        this.level = level;
        this.center = center;
        this.radius = radius;
    }

    // A building is the requester of its requests; its open ones are those not COMPLETED or CANCELLED.
    public IBuilding addBuilding(String buildingName, BlockPos pos) {
        IBuilding building = new IBuilding() {
            public Map<Class<?>, Collection<IToken<?>>> getOpenRequestsByRequestableType() {
                return requestManager.getOpenRequestsOf(this);
            }

            public MutableComponent getRequesterDisplayName(IRequestManager manager, IRequest<?> request) {
                return Component.m_237113_(buildingName);
            }
        };
        buildings.put(pos, building);
        return building;
    }

    public String getName() {
        return name;
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public IRegisteredStructureManager getServerBuildingManager() {
        return () -> Collections.unmodifiableMap(buildings);
    }

    // Inside: same level (by identity) and within the radius horizontally (x/z); height does not count.
    public boolean isCoordInColony(Level level, BlockPos pos) {
        long dx = pos.m_123341_() - center.m_123341_();
        long dz = pos.m_123343_() - center.m_123343_();
        return level == this.level && dx * dx + dz * dz <= (long) radius * radius;
    }
}
