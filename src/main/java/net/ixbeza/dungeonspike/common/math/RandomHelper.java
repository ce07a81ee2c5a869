/*
 * Declares a serializable source of random choices: chance tests, integer ranges, and picking or
 * removing list elements.
 */
package net.ixbeza.dungeonspike.common.math;

import java.io.Serializable;
import java.util.List;
import java.util.Random;

public interface RandomHelper extends Serializable {
    Random getRandom();

    void setRandom(Random random);

    boolean test(float rate);

    /**
     * The upper bound is exclusive, unlike rangeClosed.
     */
    int range(int min, int over);

    int rangeClosed(int min, int max);

    <E> E getRandom(List<? extends E> list);

    <E> E removeRandom(List<? extends E> mutableList);
}
