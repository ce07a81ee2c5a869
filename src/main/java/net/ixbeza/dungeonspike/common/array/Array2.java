package net.ixbeza.dungeonspike.common.array;

import net.ixbeza.dungeonspike.common.function.Consumer;

import rx.Observable;

/**
 * represents two dimentional array.
 *
 * @param <E> element type.
 */
public interface Array2<E> extends Array<E> {
    /**
     * gets element at `row`, `column`.
     *
     * @param row    row index.
     * @param column column index.
     * @return element at `row`, `column`.
     */
    E getAt(int row, int column);

    /**
     * gets element at `row`, `column`, or `alt` if check failed.
     *
     * @param row    row index.
     * @param column column index.
     * @param alt    alternative element.
     * @return element at `row`, `column`, or `alt`.
     */
    E getAtOrDefault(int row, int column, E alt);

    /**
     * converts 2-dimentional to index for 1-dimentional.
     *
     * @param row    row index.
     * @param column column index.
     * @return index for 1-dimentional array.
     */
    int toIndex(int row, int column);

    /**
     * converts 1-dimentional index to row index.
     *
     * @param index index.
     * @return row index.
     */
    int toRowIndex(int index);

    /**
     * converts 1-dimentional index to column index.
     *
     * @param index index.
     * @return column index.
     */
    int toColumnIndex(int index);

    /**
     * execute function for each elements, like {@link Array#forEach(Consumer)}, with a callback at each line change.
     *
     * @param function {@code Function} receive each element.
     * @param newLine  each line change.
     */
    void forEach(Consumer<? super E> function, Runnable newLine);

    /**
     * gets {@link Observable} of element at `row`, `column`.
     *
     * @param row    finder row.
     * @param column finder column.
     * @return {@code row}, {@code column} element of {@code Observable}.
     */
    Observable<E> getObservableAt(int row, int column);

    /**
     * determines value at `row`, `column` exists.
     *
     * @param row    row index.
     * @param column column index.
     * @return `true` if value exists at `row`, `column` index, otherwise `false`.
     */
    boolean isInBouns(int row, int column);

    /**
     * row size.
     *
     * @return row size.
     */
    int getRowLength();

    /**
     * column size.
     *
     * @return column size.
     */
    int getColumnLength();
}
