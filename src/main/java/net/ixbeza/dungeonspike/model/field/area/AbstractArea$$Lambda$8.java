package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.array.Array2;

import rx.functions.Action1;

/**
 * Holds no area and calls a static method. The same StringBuilder goes to every call, so output
 * for successive elements lands in one builder.
 */
final class AbstractArea$$Lambda$8 implements Action1 {
    private final Array2 array;
    private final StringBuilder builder;
    private final String s;

    private AbstractArea$$Lambda$8(final Array2 array,
                                   final StringBuilder builder,
                                   final String s) {
        this.array = array;
        this.builder = builder;
        this.s = s;
    }

    private static Action1 get$Lambda(final Array2 array,
                                      final StringBuilder builder,
                                      final String s) {
        return new AbstractArea$$Lambda$8(array, builder, s);
    }

    public static Action1 lambdaFactory$(final Array2 array,
                                         final StringBuilder builder,
                                         final String s) {
        return new AbstractArea$$Lambda$8(array, builder, s);
    }

    @Override
    public void call(final Object y) {
        // Captured values go first and the element last. A non-Integer element throws
        // ClassCastException.
        AbstractArea._lambda$sightArray2ToString$57(this.array, this.builder, this.s, (Integer) y);
    }
}
