/*
 * Serializable single-value callback whose return is discarded.
 */
package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.Consumer}
 */
public interface Consumer<T>
        extends Serializable {

    void accept(T t);

}
