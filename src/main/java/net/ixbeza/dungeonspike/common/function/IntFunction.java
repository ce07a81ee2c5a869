/*
 * Serializable mapping from a primitive int to an object result.
 */
package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.IntFunction}
 */
public interface IntFunction<T>
        extends Serializable {

    T apply(int value);

}
