package net.ixbeza.dungeonspike.common.function;

import rx.Observable;

public class IntStream {

    /**
     * Emits start through end minus one: range(2, 5) gives 2, 3, 4; empty when end <= start.
     */
    public static Observable<Integer> range(int startInclusive, int endExclusive) {
        // Observable.range takes a count, not an end
        return Observable.range(startInclusive, Math.max(0, endExclusive - startInclusive));
    }

}
