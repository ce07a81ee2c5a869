/*
 * Serializable yes-or-no test applied to one value.
 */
package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.Predicate}
 */
public interface Predicate<T>
        extends Serializable {

    boolean test(T t);

}
