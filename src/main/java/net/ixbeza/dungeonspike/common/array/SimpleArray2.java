/*
 * A two-dimensional array kept as one flat ArrayList of rowLength * columnLength elements, paired
 * with a second list holding one lazy publish subject per flat index. putAt writes a value and
 * then pushes it to that index's subject. The public constructors fill every cell from a supplier,
 * a shared element or null, and delegate to the private constructor, which copies the values and
 * creates the subjects. Row and column lengths are stored separately, while getLength reports the
 * flat size.
 */
package net.ixbeza.dungeonspike.common.array;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.ToString;
import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.common.function.Supplier;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;

import rx.Observable;

@ToString
public class SimpleArray2<E> extends AbstractArray2<E> {

    private final int rowLength;
    private final int columnLength;
    private final ArrayList<E> values;
    private final ArrayList<SerializableLazyPublishSubject<E>> observables;

    /**
     * Callers must pass exactly rowLength * columnLength values so that the flat list matches the
     * stored dimensions.
     */
    private SimpleArray2(int rowLength, int columnLength, Collection<? extends E> values) {
        this.rowLength = rowLength;
        this.columnLength = columnLength;
        this.values = new ArrayList<>(values);
        this.observables = new ArrayList<>(values.size());
        IntStream.range(0, values.size()).forEach(i -> this.observables.add(new SerializableLazyPublishSubject<>()));
    }

    public SimpleArray2(int rowLength, int columnLength, Supplier<E> function) {
        // The supplier is called once per cell. For example, 3 rows by 4 columns calls it 12
        // times, so a supplier that creates new objects gives each cell its own instance.
        this(rowLength, columnLength,
                IntStream.range(0, rowLength * columnLength)
                        .map(i -> function.get()).toList().toBlocking().single());
    }

    public SimpleArray2(int rowLength, int columnLength, E element) {
        // Every cell holds the same element reference.
        this(rowLength, columnLength, () -> element);
    }

    public SimpleArray2(int rowLength, int columnLength) {
        this(rowLength, columnLength, (E) null);
    }

    @Override
    public int getRowLength() {
        return this.rowLength;
    }

    @Override
    public int getColumnLength() {
        return this.columnLength;
    }

    @Override
    public int getLength() {
        return this.values.size();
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
    public void forEach(Consumer<? super E> function, Runnable foldProcess) {
        // foldProcess runs after each row
        Observable.range(0, this.rowLength).forEach(i -> {
            // For 2 rows by 3 columns, function runs three times, then foldProcess, then three
            // more times, then foldProcess again.
            Observable.range(0, this.columnLength).forEach(j -> function.accept(getAt(i, j)));
            foldProcess.run();
        });
    }

    @Override
    public List<E> toList() {
        return new ArrayList<>(this.values);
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
    public void putAt(int index, E value) {
        this.values.set(index, value);
        // Storing before publishing lets subscribers read the new value through getAt during
        // notification.
        this.observables.get(index).onNext(value);
    }

}
