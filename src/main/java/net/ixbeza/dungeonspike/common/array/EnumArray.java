/*
 * Mapped array keyed by an enum, with getEnumType exposing its Class.
 */
package net.ixbeza.dungeonspike.common.array;

public interface EnumArray<K extends Enum<K>, V> extends MappedArray<K, V> {
    Class<K> getEnumType();
}
