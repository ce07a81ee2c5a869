/*
 * Implements RandomHelper over one replaceable Random, with every list pick routed through range.
 */
package net.ixbeza.dungeonspike.common.math;

import java.util.List;
import java.util.Random;

import net.ixbeza.dungeonspike.common.function.Consumer;

public class SimpleRandomHelper implements RandomHelper {
    private Random random = new Random();

    public SimpleRandomHelper() {
    }

    @Override
    public Random getRandom() {
        return random;
    }

    @Override
    public void setRandom(Random random) {
        this.random = random;
    }

    @Override
    public boolean test(float rate) {
        // Passes with probability rate because nextFloat lies in [0, 1): rate 0.25 passes below
        // 0.25, rate 0 never passes, rate 1 always does.
        return (random.nextFloat() < rate);
    }

    @Override
    public int range(int min, int over) {
        // Half-open: range(2, 5) gives 2, 3 or 4, and over must exceed min or nextInt throws.
        int val = random.nextInt(over - min);
        return min + val;
    }

    @Override
    public int rangeClosed(int min, int max) {
        // Closed: rangeClosed(1, 6) gives range 6 and results 1 through 6.
        int range = max - min + 1;
        int val = random.nextInt(range);
        return min + val;
    }

    @Override
    public <E> E getRandom(List<? extends E> items) {
        // An empty list makes range(0, 0) throw before get runs.
        return items.get(range(0, items.size()));
    }

    @Override
    public <E> E removeRandom(List<? extends E> mutableList) {
        return mutableList.remove(range(0, mutableList.size()));
    }

    public <E> void randomEach(List<? extends E> mutableList, Consumer<E> function) {
        // Drains the list in random order, leaving it empty.
        while (!mutableList.isEmpty()) {
            function.accept(removeRandom(mutableList));
        }
    }
}
