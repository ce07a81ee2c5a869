package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * {@link java.util.function.Supplier} that is {@link java.io.Serializable}
 */
public interface SerializableSupplier<T>
        extends Serializable, Supplier<T> {

}
