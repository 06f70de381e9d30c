// Stand-in for Minecraft's shape operations.
package net.minecraft.world.phys.shapes;

/**
 * A new shape on each call, where Minecraft reuses one shared full-block shape.
 */
public class Shapes {
    public static VoxelShape block() {
        return new VoxelShape(0, 0, 0, 1, 1, 1);
    }

    public static VoxelShape m_83110_(VoxelShape a, VoxelShape b) {
        VoxelShape union = new VoxelShape();
        union.boxes.addAll(a.boxes);
        union.boxes.addAll(b.boxes);
        return union;
    }
}
