package net.ixbeza.dungeonspike.common.array;

import net.ixbeza.dungeonspike.common.function.UnaryOperator;

/**
 * common unary functions for {@link Double}.
 */
public enum DoubleUnaryOperators implements UnaryOperator<Double> {
    /**
     * Math.abs unboxes, so a null argument throws NullPointerException; -0.0 becomes 0.0.
     */
    ABSOLUTE(v -> Math.abs(v)),
    NEGATE(v -> -v);

    private final UnaryOperator<Double> impl;

    DoubleUnaryOperators(UnaryOperator<Double> impl) {
        this.impl = impl;
    }

    @Override
    public Double apply(Double t) {
        return impl.apply(t);
    }
}
