/*
 * Two-argument mapping that can be serialized, as can lambdas targeting it.
 */
package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.BiFunction}
 */
public interface BiFunction<T, U, R>
        extends Serializable {

    R apply(T t, U u);

}
