/*
 * Serializable no-argument value source; SimpleMappedArray calls it once per key.
 */
package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.Supplier}
 */
public interface Supplier<T>
        extends Serializable {

    T get();
    
}
