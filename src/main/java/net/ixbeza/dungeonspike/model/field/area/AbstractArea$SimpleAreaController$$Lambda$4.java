package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.function.Supplier;

/**
 * Stateless supplier calling a static method, so one shared instance is returned every time.
 */
final class AbstractArea$SimpleAreaController$$Lambda$4 implements Supplier {
    private static final AbstractArea$SimpleAreaController$$Lambda$4 instance
            = new AbstractArea$SimpleAreaController$$Lambda$4();

    private AbstractArea$SimpleAreaController$$Lambda$4() {
    }

    public static Supplier lambdaFactory$() {
        return instance;
    }

    @Override
    public Object get() {
        return AbstractArea.SimpleAreaController._lambda$moveUnit$31f3bc68$1();
    }
}
