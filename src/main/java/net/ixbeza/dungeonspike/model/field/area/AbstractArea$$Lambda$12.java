package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.function.Predicate;
import net.ixbeza.dungeonspike.model.type.vector.Direction4;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;

/**
 * Predicate bound to one Direction4. It calls a static method, so no area instance is kept.
 */
final class AbstractArea$$Lambda$12 implements Predicate {
    private final Direction4 direction;

    private AbstractArea$$Lambda$12(Direction4 direction) {
        super();
        this.direction = direction;
    }

    private static Predicate get$Lambda(Direction4 direction) {
        return new AbstractArea$$Lambda$12(direction);
    }

    public static Predicate lambdaFactory$(Direction4 direction) {
        return new AbstractArea$$Lambda$12(direction);
    }

    @Override
    public boolean test(Object x) {
        // Each tested element must be a DirectionType, otherwise the cast throws
        // ClassCastException.
        return AbstractArea._lambda$null$6ee56d67$1(this.direction, (DirectionType) x);
    }
}
