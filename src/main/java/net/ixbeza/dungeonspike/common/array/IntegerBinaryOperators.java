/*
 * Each constant wraps a lambda over boxed Integer, and apply delegates to it, so a constant can be
 * passed as a BinaryOperator<Integer>.
 */
package net.ixbeza.dungeonspike.common.array;

import net.ixbeza.dungeonspike.common.function.BinaryOperator;

/**
 * common binary functions for {@link Integer}.
 */
public enum IntegerBinaryOperators implements BinaryOperator<Integer> {
    PLUS((l, r) -> l + r),
    MINUS((l, r) -> l - r),
    MULTIPLE((l, r) -> l * r),
    /**
     * Division truncates toward zero (-7 / 2 = -3), and a zero divisor throws ArithmeticException.
     */
    DIVIDE((l, r) -> l / r),
    /**
     * The remainder takes the sign of the left operand: -7 % 3 = -1.
     */
    MODULO((l, r) -> l % r);

    private final BinaryOperator<Integer> impl;

    IntegerBinaryOperators(BinaryOperator<Integer> impl) {
        this.impl = impl;
    }

    @Override
    public Integer apply(Integer t, Integer u) {
        return impl.apply(t, u);
    }
}
