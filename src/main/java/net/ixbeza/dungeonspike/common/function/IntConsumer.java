/*
 * Serializable callback receiving a primitive int, avoiding boxing to Integer.
 */
package net.ixbeza.dungeonspike.common.function;

import java.io.Serializable;

/**
 * Serializable {@link java.util.function.IntConsumer}
 */
public interface IntConsumer
        extends Serializable {

    void accept(int value);

}
