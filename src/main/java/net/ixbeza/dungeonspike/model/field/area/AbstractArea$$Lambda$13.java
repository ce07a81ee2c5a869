package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.array.SimpleArray2;
import net.ixbeza.dungeonspike.model.field.room.SimpleRoom;

import rx.functions.Action1;

/**
 * Captures the area, a SimpleArray2, two boxed coordinates and a room. The fields are final, so
 * one instance always forwards the same captured values.
 */
final class AbstractArea$$Lambda$13 implements Action1 {
    private final AbstractArea area;
    private final SimpleArray2 array;
    private final Integer x;
    private final Integer y;
    private final SimpleRoom room;

    private AbstractArea$$Lambda$13(final AbstractArea area,
                                    final SimpleArray2 array,
                                    final Integer x,
                                    final Integer y,
                                    final SimpleRoom room) {
        super();
        this.area = area;
        this.array = array;
        this.x = x;
        this.y = y;
        this.room = room;
    }

    private static Action1 get$Lambda(final AbstractArea area,
                                      final SimpleArray2 array,
                                      final Integer x,
                                      final Integer y,
                                      final SimpleRoom room) {
        return new AbstractArea$$Lambda$13(area, array, x, y, room);
    }

    public static Action1 lambdaFactory$(final AbstractArea area,
                                         final SimpleArray2 array,
                                         final Integer x,
                                         final Integer y,
                                         final SimpleRoom room) {
        // A new instance is made on every call because the captured values differ from use to use.
        return new AbstractArea$$Lambda$13(area, array, x, y, room);
    }

    @Override
    public void call(final Object o) {
        // The emitted object is cast to Integer and passed last, after the captured values.
        this.area._lambda$null$45(this.array, this.x, this.y, this.room, (Integer) o);
    }
}
