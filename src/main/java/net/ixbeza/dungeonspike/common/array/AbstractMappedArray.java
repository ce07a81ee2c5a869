/*
 * Gives enum-keyed arrays their index-based operations by mapping a position to the key at that
 * position in the list from getKeys, and a key back through indexOf. Each index method converts
 * its index and then delegates to the key-based getAt, getObservableAt or putAt, which subclasses
 * supply. Bulk puts and updates walk the keys in list order, one key at a time.
 */
package net.ixbeza.dungeonspike.common.array;

import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.function.IntFunction;
import net.ixbeza.dungeonspike.common.function.UnaryOperator;

import rx.Observable;

/**
 * implements {@link MutableMappedArray}.
 *
 * @param <K> key type.
 * @param <V> value type.
 */
public abstract class AbstractMappedArray<K extends Enum<K>, V> extends AbstractArray<V> implements
        MutableMappedArray<K, V> {
    @Override
    public int toIndex(K key) {
        // indexOf does a linear search and returns -1 for a key not in getKeys.
        return getKeys().indexOf(key);
    }

    @Override
    public K toKey(int index) {
        // List.get throws IndexOutOfBoundsException for an index outside 0 to size-1.
        return getKeys().get(index);
    }

    @Override
    public V getAt(int index) {
        return getAt(toKey(index));
    }

    @Override
    public Observable<V> getObservableAt(int index) {
        return getObservableAt(toKey(index));
    }

    @Override
    public void putAt(int index, V element) {
        putAt(toKey(index), element);
    }

    @Override
    public void putAllByKey(Function<K, V> function) {
        // Observable.from over an Iterable with no scheduler emits on the calling thread, so all
        // puts finish before this returns.
        Observable.from(getKeys()).forEach(k -> putAt(k, function.apply(k)));
    }

    @Override
    public void putAll(IntFunction<V> function) {
        // With keys [A, B, C], the function receives 0, 1 and 2, and each index is found again by
        // a fresh indexOf search.
        putAllByKey(k -> function.apply(toIndex(k)));
    }

    @Override
    public void updateAtByKey(K key, UnaryOperator<V> function) {
        // The operator gets the current value, and its result is written back under the same key.
        putAt(key, function.apply(getAt(key)));
    }

    @Override
    public void updateAt(int index, UnaryOperator<V> function) {
        updateAtByKey(toKey(index), function);
    }

    @Override
    public void updateAllByKey(Function<K, UnaryOperator<V>> function) {
        Observable.from(getKeys()).forEach(k -> updateAtByKey(k, function.apply(k)));
    }

    @Override
    public void updateAll(IntFunction<UnaryOperator<V>> function) {
        updateAllByKey(k -> function.apply(toIndex(k)));
    }
}
