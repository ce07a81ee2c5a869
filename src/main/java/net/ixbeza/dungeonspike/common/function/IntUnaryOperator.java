/*
 * Serializable int-to-int operation, taking and returning primitives without boxing.
 */
package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.IntUnaryOperator}
 */
public interface IntUnaryOperator
        extends Serializable {

    int applyAsInt(int operand);

}
