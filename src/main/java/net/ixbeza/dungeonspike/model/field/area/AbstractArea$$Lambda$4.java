package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.function.Supplier;

/**
 * Keeps a reference to the area and calls its instance method on each get, so results follow the
 * area's current state.
 */
final class AbstractArea$$Lambda$4 implements Supplier {
    private final AbstractArea area;

    private AbstractArea$$Lambda$4(final AbstractArea area) {
        this.area = area;
    }

    private static Supplier get$Lambda(final AbstractArea area) {
        return new AbstractArea$$Lambda$4(area);
    }

    public static Supplier lambdaFactory$(final AbstractArea area) {
        return new AbstractArea$$Lambda$4(area);
    }

    @Override
    public Object get() {
        return area._lambda$generateImpl$d7aa2b22$1();
    }
}
