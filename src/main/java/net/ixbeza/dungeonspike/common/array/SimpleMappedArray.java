/*
 * Holds one value per enum key in a fixed key order, and lets callers watch each key's value as an
 * Rx stream. Every constructor ends in the map constructor, which copies the entries, freezes the
 * key order and builds one lazily published subject per key. Reads go straight to the copied map.
 * putAt writes the map and then pushes the new value to the subject picked by toIndex, so
 * subscribers from getObservableAt see values written through putAt.
 */
package net.ixbeza.dungeonspike.common.array;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.ToString;
import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.common.function.Supplier;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;

import rx.Observable;

@ToString
public class SimpleMappedArray<K extends Enum<K>, V>
        extends AbstractMappedArray<K, V> {

    private final LinkedHashMap<K, V> values;

    @Getter
    private final List<K> keys;

    private final ArrayList<SerializableLazyPublishSubject<V>> observables;

    /**
     * Keys and subjects are built from the same key set in the same order, giving one subject per
     * key; an empty map gives no keys and no subjects.
     */
    public SimpleMappedArray(Map<K, ? extends V> map) {
        values = new LinkedHashMap<K, V>(map);
        keys = Collections.unmodifiableList(new ArrayList<K>(map.keySet()));
        observables = new ArrayList<SerializableLazyPublishSubject<V>>(keys.size());
        // IntStream.range(0, 3) emits 0, 1, 2, so three keys get three subjects.
        IntStream.range(0, keys.size()).forEach(
                i -> observables.add(new SerializableLazyPublishSubject<>()));
    }

    public SimpleMappedArray(MappedArray<K, ? extends V> mappedArray) {
        this(toMap(mappedArray));
    }

    public SimpleMappedArray(Function<? super K, ? extends V> function, List<? extends K> keys) {
        // Observable.toMap keeps only the last value for a duplicate key; the LinkedHashMap keeps
        // the list's order.
        this((Map) Observable.from(keys)
                .map(k -> k)
                .toMap(k -> k, k -> function.apply(k), LinkedHashMap::new)
                .toBlocking()
                .single());
    }

    public SimpleMappedArray(Function<? super K, ? extends V> function, K... keys) {
        this(function, Arrays.asList(keys));
    }

    /**
     * The supplier runs once per key, so each key gets its own result.
     */
    public SimpleMappedArray(final Supplier<? extends V> function, List<? extends K> keys) {
        this(k -> function.get(), keys);
    }

    public SimpleMappedArray(final Supplier<? extends V> function, K... keys) {
        this(function, Arrays.asList(keys));
    }

    /**
     * Every key is bound to this same value instance.
     */
    public SimpleMappedArray(final V value, List<? extends K> keys) {
        this(() -> value, keys);
    }

    public SimpleMappedArray(final V value, K... keys) {
        this(value, Arrays.asList(keys));
    }

    /**
     * The cast to V picks the value overload, so every key starts as null.
     */
    public SimpleMappedArray(List<? extends K> keys) {
        this((V) null, keys);
    }

    public SimpleMappedArray(K... keys) {
        this(Arrays.asList(keys));
    }

    @Override
    public int getLength() {
        return keys.size();
    }

    @Override
    public Observable<V> stream() {
        // Values come out in the map's insertion order, which is the key order.
        return Observable.from(values.values());
    }

    @Override
    public void forEach(Consumer<? super V> consumer) {
        stream().forEach(v -> consumer.accept(v));
    }

    @Override
    public List<V> toList() {
        // A fresh list, so changing it leaves the stored values untouched.
        return new ArrayList<V>(values.values());
    }

    @Override
    public V getAt(K key) {
        return values.get(key);
    }

    @Override
    public Observable<V> getObservableAt(K key) {
        return observables.get(toIndex(key)).get();
    }

    @Override
    public void putAt(K key, V value) {
        values.put(key, value);
        observables.get(toIndex(key)).onNext(value);
    }

    /**
     * Copies the source entries in the order its getKeys list gives.
     */
    private static <K extends Enum<K>, V> LinkedHashMap<K, V> toMap(
            MappedArray<K, ? extends V> mappedArray) {
        LinkedHashMap<K, V> result = new LinkedHashMap<K, V>();
        Observable.from(mappedArray.getKeys())
                .forEach(k -> result.put(k, mappedArray.getAt(k)));
        return result;
    }

}
