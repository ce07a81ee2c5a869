/*
 * Describes a ConstValue that can also be written through set.
 */
package net.ixbeza.dungeonspike.common.value;

public interface Value<T> extends ConstValue<T> {
    void set(T value);
}
