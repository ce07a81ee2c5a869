package net.ixbeza.dungeonspike.model.field.area;

import rx.functions.Action1;

/**
 * The builder is shared by reference. Each call passes the same StringBuilder to the area, so
 * whatever is written for successive elements accumulates in one builder.
 */
final class AbstractArea$$Lambda$7 implements Action1 {
    private final AbstractArea area;
    private final StringBuilder builder;
    private final String s;

    private AbstractArea$$Lambda$7(final AbstractArea area,
                                   final StringBuilder builder,
                                   final String s) {
        this.area = area;
        this.builder = builder;
        this.s = s;
    }

    private static Action1 get$Lambda(final AbstractArea area,
                                      final StringBuilder builder,
                                      final String s) {
        return new AbstractArea$$Lambda$7(area, builder, s);
    }

    public static Action1 lambdaFactory$(final AbstractArea area,
                                         final StringBuilder builder,
                                         final String s) {
        return new AbstractArea$$Lambda$7(area, builder, s);
    }

    @Override
    public void call(final Object y) {
        // Each emitted value must be an Integer, otherwise the cast throws.
        this.area._lambda$cellsToString$49(this.builder, this.s, (Integer) y);
    }
}
