/*
 * Describes a Supplier that computes on demand and reports whether it already has.
 */
package net.ixbeza.dungeonspike.common.value;

import net.ixbeza.dungeonspike.common.function.Supplier;

public interface Lazy<T> extends Supplier<T> {

    boolean isEvaluated();

}
