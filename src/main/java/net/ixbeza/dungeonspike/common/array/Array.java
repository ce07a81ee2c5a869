package net.ixbeza.dungeonspike.common.array;

import java.io.Serializable;
import java.util.List;

import net.ixbeza.dungeonspike.common.function.Consumer;

import rx.Observable;

/**
 * represents array.
 *
 * @param <E> element type.
 */
public interface Array<E> extends Serializable {
    /**
     * gets element at `index`.
     *
     * @param index index.
     * @return element at `index`.
     */
    E getAt(int index);

    /**
     * gets {@link Observable} of element at `index`.
     *
     * @param index finder index.
     * @return {@code index} element of {@code Observable}.
     */
    Observable<E> getObservableAt(int index);

    /**
     * number of elements.
     *
     * @return number of elements.
     */
    int getLength();

    /**
     * transform this {@code Array} to {@code List}.
     *
     * @return {@code List} contained this value.
     */
    List<E> toList();

    /**
     * streams all of value.
     *
     * @return {@code Observable} of all value.
     */
    Observable<E> stream();

    /**
     * execute function for each elements.
     * @param function {@code Function} receive each element.
     */
    void forEach(Consumer<? super E> function);
}
