// Stand-in for Minecraft's block state property: a name and its first value.
package net.minecraft.world.level.block.state.properties;

public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final T first;

    protected Property(String name, T first) {
        this.name = name;
        this.first = first;
    }

    public T first() {
        return first;
    }

    @Override
    public String toString() {
        return name;
    }
}
