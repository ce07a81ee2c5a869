/*
 * A one-dimensional array backed by an ArrayList, paired with a second list holding one lazy
 * publish subject per index. Observers of a position get values when putAt writes that position.
 * Every constructor ends in the collection constructor, which copies the values and creates the
 * subjects. Only set is used on the lists afterwards, so the length stays what construction gave.
 */
package net.ixbeza.dungeonspike.common.array;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import lombok.ToString;
import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.common.function.IntFunction;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.common.function.Supplier;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;

import rx.Observable;

@ToString
public class SimpleArray<E> extends AbstractArray<E> {

    private final ArrayList<E> values;
    private final ArrayList<SerializableLazyPublishSubject<E>> observables;

    public SimpleArray(Collection<? extends E> values) {
        this.values = new ArrayList<>(values);
        this.observables = new ArrayList<>(values.size());
        // Creating one subject per element keeps the two lists index-aligned, which
        // getObservableAt and putAt rely on.
        IntStream.range(0, values.size()).forEach(i -> this.observables.add(new SerializableLazyPublishSubject<>()));
    }

    public SimpleArray(Array<? extends E> values) {
        this(values.toList());
    }

    @SuppressWarnings("unchecked")
    public SimpleArray(E... values) {
        this(Arrays.asList(values));
    }

    public SimpleArray(int length, IntFunction<E> function) {
        // Collects the function results for the range starting at 0 by blocking on the rx list,
        // then reuses the collection constructor.
        this(IntStream.range(0, length).map(i -> function.apply(i)).toList().toBlocking().single());
    }

    public SimpleArray(int length, Supplier<E> function) {
        this(length, i -> function.get());
    }

    public SimpleArray(int length, E element) {
        this(length, () -> element);
    }

    public SimpleArray(int length) {
        // The cast selects the single-element overload, so each of the length slots holds null.
        this(length, (E) null);
    }

    @Override
    public int getLength() {
        return this.values.size();
    }

    @Override
    public E getAt(int index) {
        return this.values.get(index);
    }

    @Override
    public Observable<E> getObservableAt(int index) {
        return this.observables.get(index).get();
    }

    @Override
    public Observable<E> stream() {
        return Observable.from(this.values);
    }

    @Override
    public void forEach(Consumer<? super E> function) {
        stream().forEach(e -> function.accept(e));
    }

    @Override
    public List<E> toList() {
        // A new ArrayList is returned, so changing the result leaves this array untouched.
        return new ArrayList<>(this.values);
    }

    @Override
    public void putAt(int index, E value) {
        this.values.set(index, value);
        // The value is stored before it is published, so a subscriber that calls getAt while being
        // notified reads the new value.
        this.observables.get(index).onNext(value);
    }

}
