/*
 * Serializable source of a boolean, called with no arguments each time.
 */
package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.BooleanSupplier}
 */
public interface BooleanSupplier
        extends Serializable {

    boolean getAsBoolean();

}
