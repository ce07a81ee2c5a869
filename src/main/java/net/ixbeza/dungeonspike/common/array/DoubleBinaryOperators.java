/*
 * Each constant wraps a lambda over boxed Double, and apply delegates to it, so a constant can be
 * passed as a BinaryOperator<Double>.
 */
package net.ixbeza.dungeonspike.common.array;

import net.ixbeza.dungeonspike.common.function.BinaryOperator;

/**
 * common binary functions for {@link Double}.
 */
public enum DoubleBinaryOperators implements BinaryOperator<Double> {
    PLUS((l, r) -> l + r),
    MINUS((l, r) -> l - r),
    MULTIPLE((l, r) -> l * r),
    /**
     * Division follows floating-point rules: 1.0 / 0.0 gives Infinity and 0.0 / 0.0 gives NaN,
     * with no exception.
     */
    DIVIDE((l, r) -> l / r),
    MODULO((l, r) -> l % r);

    private final BinaryOperator<Double> impl;

    DoubleBinaryOperators(BinaryOperator<Double> impl) {
        this.impl = impl;
    }

    @Override
    public Double apply(Double t, Double u) {
        return impl.apply(t, u);
    }
}
