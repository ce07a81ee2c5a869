package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.Function} from {@code float} to {@code boolean}
 */
public interface FloatToBooleanFunction
        extends Serializable {

    /**
     * Takes a primitive float and yields a primitive boolean without boxing.
     */
    boolean applyAsFloat(float value);

}
