package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.function.Supplier;

/**
 * Defers building the cell string until get is called.
 */
final class AbstractArea$$Lambda$6 implements Supplier {
    private final AbstractArea area;

    private AbstractArea$$Lambda$6(final AbstractArea area) {
        this.area = area;
    }

    private static Supplier get$Lambda(final AbstractArea area) {
        return new AbstractArea$$Lambda$6(area);
    }

    public static Supplier lambdaFactory$(final AbstractArea area) {
        return new AbstractArea$$Lambda$6(area);
    }

    @Override
    public Object get() {
        // The string is rebuilt on every call, never cached.
        return area.cellsToString();
    }
}
