package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.array.SimpleArray2;
import net.ixbeza.dungeonspike.model.field.room.SimpleRoom;

import rx.functions.Action1;

/**
 * Captures the area, a SimpleArray2, three boxed coordinates and a room. The fields are final, so
 * one instance always forwards the same values.
 */
final class AbstractArea$$Lambda$14 implements Action1 {
    private final AbstractArea area;
    private final SimpleArray2 array;
    private final Integer x;
    private final Integer y;
    private final Integer z;
    private final SimpleRoom room;

    private AbstractArea$$Lambda$14(final AbstractArea area,
                                    final SimpleArray2 array,
                                    final Integer x,
                                    final Integer y,
                                    final Integer z,
                                    final SimpleRoom room) {
        super();
        this.area = area;
        this.array = array;
        this.x = x;
        this.y = y;
        this.z = z;
        this.room = room;
    }

    private static Action1 get$Lambda(final AbstractArea area,
                                      final SimpleArray2 array,
                                      final Integer x,
                                      final Integer y,
                                      final Integer z,
                                      final SimpleRoom room) {
        return new AbstractArea$$Lambda$14(area, array, x, y, z, room);
    }

    public static Action1 lambdaFactory$(final AbstractArea area,
                                         final SimpleArray2 array,
                                         final Integer x,
                                         final Integer y,
                                         final Integer z,
                                         final SimpleRoom room) {
        return new AbstractArea$$Lambda$14(area, array, x, y, z, room);
    }

    /**
     * The parameter x shadows the field x.
     */
    @Override
    public void call(final Object x) {
        // this.x is the captured value and the bare x is the emitted element. Dropping the this.
        // prefix would pass the element twice and lose the captured coordinate.
        this.area._lambda$null$44(this.array, this.x, this.y, this.z, this.room, (Integer) x);
    }
}
