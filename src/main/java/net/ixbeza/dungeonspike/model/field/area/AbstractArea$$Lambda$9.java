package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.array.Array2;

import rx.functions.Action1;

/**
 * Holds no area and calls a static method. The array, index and builder are fixed at creation, and
 * the builder is shared across all calls.
 */
final class AbstractArea$$Lambda$9 implements Action1 {
    private final Array2 array;
    private final Integer index;
    private final StringBuilder builder;

    private AbstractArea$$Lambda$9(final Array2 array,
                                   final Integer index,
                                   final StringBuilder builder) {
        this.array = array;
        this.index = index;
        this.builder = builder;
    }

    private static Action1 get$Lambda(final Array2 array,
                                      final Integer index,
                                      final StringBuilder builder) {
        return new AbstractArea$$Lambda$9(array, index, builder);
    }

    public static Action1 lambdaFactory$(final Array2 array,
                                         final Integer index,
                                         final StringBuilder builder) {
        return new AbstractArea$$Lambda$9(array, index, builder);
    }

    @Override
    public void call(final Object x) {
        // Captured values go first and the emitted element last. A non-Integer element throws
        // ClassCastException.
        AbstractArea._lambda$null$56(this.array, this.index, this.builder, (Integer) x);
    }
}
