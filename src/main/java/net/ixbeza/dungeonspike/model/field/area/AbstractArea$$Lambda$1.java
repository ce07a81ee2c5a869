package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.function.Supplier;

/**
 * Holds no state, so a single shared instance serves every caller.
 */
final class AbstractArea$$Lambda$1 implements Supplier {
    private static final AbstractArea$$Lambda$1 instance
            = new AbstractArea$$Lambda$1();

    private AbstractArea$$Lambda$1() {
    }

    public static Supplier lambdaFactory$() {
        // Every call returns the same object, so results can be compared by identity.
        return instance;
    }

    @Override
    public Object get() {
        return AbstractArea._lambda$createRandomStartToGoal$f2b8c9c$1();
    }
}
