package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.function.Supplier;

/**
 * Holds no state, so a single shared instance serves every caller.
 */
final class AbstractArea$$Lambda$2 implements Supplier {
    private static final AbstractArea$$Lambda$2 instance
            = new AbstractArea$$Lambda$2();

    private AbstractArea$$Lambda$2() {
    }

    public static Supplier lambdaFactory$() {
        // Every call returns the same object, so results can be compared by identity.
        return instance;
    }

    @Override
    public Object get() {
        return AbstractArea._lambda$createRandomStartToGoal$4da187a4$1();
    }
}
