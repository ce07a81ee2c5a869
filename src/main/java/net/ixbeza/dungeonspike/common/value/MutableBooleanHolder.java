/*
 * Describes a BooleanHolder whose condition can be set from outside.
 */
package net.ixbeza.dungeonspike.common.value;

public interface MutableBooleanHolder extends BooleanHolder {

    void set(boolean condition);
}
