/*
 * Serializable one-argument mapping; SimpleMappedArray uses it to build each key's value.
 */
package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.Function}
 */
public interface Function<T, R>
        extends Serializable {

    R apply(T t);

}
