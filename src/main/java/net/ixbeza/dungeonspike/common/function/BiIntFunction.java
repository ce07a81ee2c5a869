package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.IntFunction} with 2 integer arguments.
 */
public interface BiIntFunction<T>
        extends Serializable {

    /**
     * Takes two primitive ints, so callers avoid boxing both arguments.
     */
    T apply(int i, int j);

}
