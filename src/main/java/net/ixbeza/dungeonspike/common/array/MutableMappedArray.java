/*
 * Declares key-based writes for a mapped array: setting or updating one value by key, or every
 * value through a function of its key.
 */
package net.ixbeza.dungeonspike.common.array;

import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.function.UnaryOperator;

public interface MutableMappedArray<K, V> extends MappedArray<K, V>, MutableArray<V> {

    void putAt(K key, V value);

    void putAllByKey(Function<K, V> function);

    void updateAtByKey(K key, UnaryOperator<V> function);

    void updateAllByKey(Function<K, UnaryOperator<V>> function);
}
