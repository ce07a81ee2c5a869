/*
 * Lays a two-dimensional grid over the flat index of AbstractArray, with rowIndex varying fastest:
 * index = rowLength * columnIndex + rowIndex. With rowLength 4, (row 1, column 2) maps to 9, and 9
 * % 4 = 1 and 9 / 4 = 2 map it back. Every two-index accessor converts with toIndex and calls the
 * one-index method, and the bulk forms turn each flat index back into a pair.
 */
package net.ixbeza.dungeonspike.common.array;

import net.ixbeza.dungeonspike.common.function.BiIntFunction;
import net.ixbeza.dungeonspike.common.function.UnaryOperator;

import rx.Observable;

public abstract class AbstractArray2<E>
        extends AbstractArray<E>
        implements MutableArray2<E> {

    @Override
    public int toRowIndex(int index) {
        return index % getRowLength();
    }

    @Override
    public int toColumnIndex(int index) {
        return index / getRowLength();
    }

    @Override
    public boolean isInBouns(int rowIndex, int columnIndex) {
        int rowLength = getRowLength();
        int columnLength = getColumnLength();
        return rowIndex >= 0 && rowIndex < rowLength
                && columnIndex >= 0 && columnIndex < columnLength;
    }

    @Override
    public int toIndex(int rowIndex, int columnIndex) {
        return getRowLength() * columnIndex + rowIndex;
    }

    /**
     * Has no bounds check of its own: with rowLength 4, (4, 0) maps to index 4, which is the cell
     * at (0, 1); use getAtOrDefault where indices may leave the grid.
     */
    @Override
    public E getAt(int rowIndex, int columnIndex) {
        return getAt(toIndex(rowIndex, columnIndex));
    }

    @Override
    public E getAtOrDefault(int rowIndex, int columnIndex, E defaultValue) {
        return isInBouns(rowIndex, columnIndex) ?
                getAt(rowIndex, columnIndex)
                : defaultValue;
    }

    @Override
    public Observable<E> getObservableAt(int rowIndex, int columnIndex) {
        return getObservableAt(toIndex(rowIndex, columnIndex));
    }

    @Override
    public void putAt(int rowIndex, int columnIndex, E element) {
        putAt(toIndex(rowIndex, columnIndex), element);
    }

    @Override
    public void updateAt(int rowIndex, int columnIndex, UnaryOperator<E> function) {
        updateAt(toIndex(rowIndex, columnIndex), function);
    }

    @Override
    public void putAll(BiIntFunction<E> function) {
        putAll(i -> function.apply(toRowIndex(i), toColumnIndex(i)));
    }

    @Override
    public void updateAll(BiIntFunction<UnaryOperator<E>> function) {
        updateAll(i -> function.apply(toRowIndex(i), toColumnIndex(i)));
    }
}
