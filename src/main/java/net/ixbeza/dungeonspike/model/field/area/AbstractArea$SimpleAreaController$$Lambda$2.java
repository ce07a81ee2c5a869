package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.function.Predicate;
import net.ixbeza.dungeonspike.model.field.unit.Unit;

/**
 * Stateless predicate, so one shared instance is returned from every factory call.
 */
final class AbstractArea$SimpleAreaController$$Lambda$2 implements Predicate {
    private static final AbstractArea$SimpleAreaController$$Lambda$2 instance
            = new AbstractArea$SimpleAreaController$$Lambda$2();

    private AbstractArea$SimpleAreaController$$Lambda$2() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object unit) {
        // Elements must be Unit, otherwise the cast throws.
        return AbstractArea.SimpleAreaController._lambda$removeUnActiveUnits$5f6ed2c2$1((Unit) unit);
    }
}
