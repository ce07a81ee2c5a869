/*
 * Declares bulk writes for an array keyed by enum constants of K. Each takes another enum-keyed
 * array whose keys are K or a supertype, and either copies its values, converts them first, or
 * merges them into this array's values through a binary or two-argument function.
 */
package net.ixbeza.dungeonspike.common.array;

import net.ixbeza.dungeonspike.common.function.BiFunction;
import net.ixbeza.dungeonspike.common.function.BinaryOperator;
import net.ixbeza.dungeonspike.common.function.Function;

public interface MutableEnumArray<K extends Enum<K>, V>
        extends EnumArray<K, V>, MutableMappedArray<K, V> {

    void putAll(EnumArray<? super K, ? extends V> target);

    <T> void putAll(
            EnumArray<? super K, ? extends T> target,
            Function<T, V> convertFunction);

    void calculate(
            BinaryOperator<V> function,
            EnumArray<? super K, ? extends V> target);

    <T> void calculate(
            BinaryOperator<V> function, EnumArray<? super K, ? extends T> target,
            Function<T, V> convertFunction);

    <T> void calculate(
            BiFunction<V, T, V> flatMapFunction,
            EnumArray<? super K, ? extends T> target);

}
