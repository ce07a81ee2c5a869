package net.ixbeza.dungeonspike.model.field.area;

import rx.functions.Action1;

/**
 * Per-element action for one area. The index and builder are fixed when the action is created, and
 * each emitted value arrives through call.
 */
final class AbstractArea$$Lambda$10 implements Action1 {
    private final AbstractArea area;
    private final Integer index;
    private final StringBuilder builder;

    private AbstractArea$$Lambda$10(final AbstractArea area,
                                    final Integer index,
                                    final StringBuilder builder) {
        this.area = area;
        this.index = index;
        this.builder = builder;
    }

    private static Action1 get$Lambda(final AbstractArea area,
                                      final Integer index,
                                      final StringBuilder builder) {
        return new AbstractArea$$Lambda$10(area, index, builder);
    }

    public static Action1 lambdaFactory$(final AbstractArea area,
                                         final Integer index,
                                         final StringBuilder builder) {
        return new AbstractArea$$Lambda$10(area, index, builder);
    }

    @Override
    public void call(final Object x) {
        // The emitted value must be an Integer, or the cast throws ClassCastException before the
        // area method runs.
        this.area._lambda$null$48(this.index, this.builder, (Integer) x);
    }
}
