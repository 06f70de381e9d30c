// Stand-in for Minecraft's horizontal directions.
package net.minecraft.core;

/**
 * Lacks UP and DOWN.
 */
public enum Direction {
    NORTH, SOUTH, WEST, EAST;

    public Direction m_122424_() {
        return switch (this) {
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }
}
