/*
 * Declares write operations on a two-dimensional array: setting or transforming one cell by row
 * and column index, or every cell through a function of both indices.
 */
package net.ixbeza.dungeonspike.common.array;

import net.ixbeza.dungeonspike.common.function.BiIntFunction;
import net.ixbeza.dungeonspike.common.function.UnaryOperator;

public interface MutableArray2<E> extends Array2<E>, MutableArray<E> {

    void putAt(int rowIndex, int columnIndex, E value);

    void putAll(BiIntFunction<E> function);

    void updateAt(int rowIndex, int columnIndex, UnaryOperator<E> function);

    void updateAll(BiIntFunction<UnaryOperator<E>> function);
}
