/*
 * Array whose elements can also be reached by key, with toIndex and toKey converting between a key
 * and a position.
 */
package net.ixbeza.dungeonspike.common.array;

import java.util.List;

import rx.Observable;

public interface MappedArray<K, V> extends Array<V> {
    V getAt(K key);

    Observable<V> getObservableAt(K key);

    int toIndex(K key);

    K toKey(int index);

    List<K> getKeys();
}
