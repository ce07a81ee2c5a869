/*
 * Constants wrap unary lambdas over boxed Integer, and apply delegates to them.
 */
package net.ixbeza.dungeonspike.common.array;

import net.ixbeza.dungeonspike.common.function.UnaryOperator;

/**
 * common unary functions for {@link Integer}.
 */
public enum IntegerUnaryOperators implements UnaryOperator<Integer> {
    /**
     * Math.abs(Integer.MIN_VALUE) returns Integer.MIN_VALUE, because the positive value overflows
     * int.
     */
    ABSOLUTE(v -> Math.abs(v)),
    NEGATE(v -> -v);

    private final UnaryOperator<Integer> impl;

    IntegerUnaryOperators(UnaryOperator<Integer> impl) {
        this.impl = impl;
    }

    @Override
    public Integer apply(Integer t) {
        return impl.apply(t);
    }
}
