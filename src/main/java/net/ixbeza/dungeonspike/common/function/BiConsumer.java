/*
 * Callback taking two values and returning nothing, which can be serialized.
 */
package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.BiConsumer}
 */
public interface BiConsumer<T, R>
        extends Serializable {

    void accept(T t, R r);

}
