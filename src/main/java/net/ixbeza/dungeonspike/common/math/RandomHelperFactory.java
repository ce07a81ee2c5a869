/*
 * Hands out a new SimpleRandomHelper with its own fresh Random.
 */
package net.ixbeza.dungeonspike.common.math;

public class RandomHelperFactory {

    public static RandomHelper create() {
        return new SimpleRandomHelper();
    }
}
