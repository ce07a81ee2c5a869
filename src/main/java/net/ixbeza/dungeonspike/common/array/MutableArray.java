/*
 * Adds writes to Array: single-slot puts, bulk fills from a constant, a supplier or an
 * index-to-value function, and updates that map existing elements through an operator.
 */
package net.ixbeza.dungeonspike.common.array;

import net.ixbeza.dungeonspike.common.function.IntFunction;
import net.ixbeza.dungeonspike.common.function.Supplier;
import net.ixbeza.dungeonspike.common.function.UnaryOperator;

public interface MutableArray<E> extends Array<E> {
    void putAt(int index, E element);

    void putAll(E element);

    void putAll(Supplier<E> supplier);

    void putAll(IntFunction<E> function);

    void updateAt(int index, UnaryOperator<E> function);

    void updateAll(IntFunction<UnaryOperator<E>> function);
}
