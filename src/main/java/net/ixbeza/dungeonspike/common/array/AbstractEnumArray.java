/*
 * Holds one value per enum constant in an EnumMap, with a per-key subject that publishes changes.
 * The main constructor fills both maps by applying a function to each key from getKeys(). The
 * other constructors pass a supplier, a fixed value or null into it. putAt stores a value and then
 * emits it on that key's subject, so observables from getObservableAt see writes made through
 * putAt. Bulk copies and element-wise calculations are built from per-key lambdas given to
 * putAllByKey and updateAllByKey.
 */
package net.ixbeza.dungeonspike.common.array;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

import lombok.Getter;
import lombok.ToString;
import net.ixbeza.dungeonspike.common.function.BiFunction;
import net.ixbeza.dungeonspike.common.function.BinaryOperator;
import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.function.Supplier;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;

import rx.Observable;

@ToString
public abstract class AbstractEnumArray<K extends Enum<K>, V> extends AbstractMappedArray<K, V>
		implements MutableEnumArray<K, V> {

	@Getter
	private final Class<K> enumType;

	/**
	 * EnumMap iterates in ordinal order, so stream and toList yield values in the constants'
	 * declaration order.
	 */
	private final EnumMap<K, V> values;

	private final EnumMap<K, SerializableLazyPublishSubject<V>> observables;

	public AbstractEnumArray(Class<K> enumType, Function<? super K, ? extends V> function) {
		this.enumType = enumType;
		this.values = new EnumMap<>(enumType);
		this.observables = new EnumMap<>(enumType);
		Observable.from(getKeys()).forEach(k -> {
			values.put(k, function.apply(k));
			observables.put(k, new SerializableLazyPublishSubject<>());
		});
	}

	public AbstractEnumArray(Class<K> enumType, Supplier<? extends V> supplier) {
		// The supplier is called once per key, so a supplier that builds new objects gives each
		// key its own instance.
		this(enumType, k -> supplier.get());
	}

	public AbstractEnumArray(Class<K> enumType, V value) {
		this(enumType, () -> value);
	}

	public AbstractEnumArray(Class<K> enumType) {
		this(enumType, () -> null);
	}

	@Override
	public int toIndex(K key) {
		// For example, the third declared constant maps to index 2.
		return key.ordinal();
	}

	@Override
	public int getLength() {
		return values.size();
	}

	@Override
	public V getAt(K key) {
		return values.get(key);
	}

	@Override
	public Observable<V> getObservableAt(K key) {
		return observables.get(key).get();
	}

	@Override
	public Observable<V> stream() {
		return Observable.from(values.values());
	}

	@Override
	public void forEach(Consumer<? super V> function) {
		stream().forEach(e -> function.accept(e));
	}

	@Override
	public List<V> toList() {
		return new ArrayList<>(values.values());
	}

	@Override
	public void putAt(K key, V value) {
		values.put(key, value);
		// The map is written before emitting, so a subscriber that reads getAt during onNext sees
		// the new value.
		observables.get(key).onNext(value);
	}

	@Override
	public void putAll(EnumArray<? super K, ? extends V> source) {
		putAllByKey(k -> source.getAt(k));
	}

	@Override
	public <T> void putAll(EnumArray<? super K, ? extends T> source, Function<T, V> converter) {
		putAllByKey(k -> converter.apply(source.getAt(k)));
	}

	@Override
	public void calculate(BinaryOperator<V> operator, EnumArray<? super K, ? extends V> right) {
		// For each key k this yields a function of that key's current value v, combined with
		// right's value at the same key.
		updateAllByKey(k -> v -> operator.apply(v, right.getAt(k)));
	}

	@Override
	public <T> void calculate(BiFunction<V, T, V> operator, EnumArray<? super K, ? extends T> right) {
		updateAllByKey(k -> v -> operator.apply(v, right.getAt(k)));
	}

	@Override
	public <T> void calculate(BinaryOperator<V> operator, EnumArray<? super K, ? extends T> right, Function<T, V> converter) {
		updateAllByKey(k -> v -> operator.apply(v, converter.apply(right.getAt(k))));
	}
}
