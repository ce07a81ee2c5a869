/*
 * Builds the bulk fill and update operations of MutableArray from the subclass's getLength, getAt
 * and putAt. Every bulk method walks indices 0 to length - 1 and writes through putAt. The
 * supplier and constant overloads funnel into the index-function form.
 */
package net.ixbeza.dungeonspike.common.array;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.ixbeza.dungeonspike.common.DataObjectBase;
import net.ixbeza.dungeonspike.common.function.IntFunction;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.common.function.Supplier;
import net.ixbeza.dungeonspike.common.function.UnaryOperator;

public abstract class AbstractArray<E>
        extends DataObjectBase
        implements MutableArray<E> {

    @Override
    public void putAll(IntFunction<E> function) {
        IntStream.range(0, getLength())
                .forEach(i -> putAt(i, function.apply(i)));
    }

    @Override
    public void putAll(Supplier<E> function) {
        // The supplier is called once per index, so each slot may get a fresh object; the constant
        // overload below puts the same reference in every slot.
        putAll(i -> function.get());
    }

    @Override
    public void putAll(E element) {
        putAll(() -> element);
    }

    @Override
    public void updateAt(int index, UnaryOperator<E> function) {
        putAt(index, function.apply(getAt(index)));
    }

    @Override
    public void updateAll(IntFunction<UnaryOperator<E>> function) {
        IntStream.range(0, getLength())
                .forEach(i -> {
                    updateAt(i, function.apply(i));
                });
    }

    @SafeVarargs
    protected static <T> List<T> toUnmodifiableList(T... a) {
        return Collections.unmodifiableList(Arrays.asList(a));
    }
}
