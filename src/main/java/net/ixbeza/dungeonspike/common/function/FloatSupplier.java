package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.DoubleSupplier} for {@code float}
 */
public interface FloatSupplier
        extends Serializable {

    /**
     * Returns a primitive float, so there is no boxing and never null.
     */
    float getAsFloat();

}
