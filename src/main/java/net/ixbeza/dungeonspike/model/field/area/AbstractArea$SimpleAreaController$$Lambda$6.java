package net.ixbeza.dungeonspike.model.field.area;

import java.util.List;

import net.ixbeza.dungeonspike.common.array.Array2;

import rx.functions.Action1;

/**
 * Captures the controller, an Array2, two primitive coordinates and a List. The coordinates are
 * copied as int values at creation, and the list is shared by reference.
 */
final class AbstractArea$SimpleAreaController$$Lambda$6 implements Action1 {
    private final AbstractArea.SimpleAreaController controller;
    private final Array2 array;
    private final int x;
    private final int y;
    private final List list;

    private AbstractArea$SimpleAreaController$$Lambda$6(final AbstractArea.SimpleAreaController controller,
                                                        final Array2 array,
                                                        final int x,
                                                        final int y,
                                                        final List list) {
        this.controller = controller;
        this.array = array;
        this.x = x;
        this.y = y;
        this.list = list;
    }

    private static Action1 get$Lambda(final AbstractArea.SimpleAreaController controller,
                                      final Array2 array,
                                      final int x,
                                      final int y,
                                      final List list) {
        return new AbstractArea$SimpleAreaController$$Lambda$6(controller, array, x, y, list);
    }

    public static Action1 lambdaFactory$(final AbstractArea.SimpleAreaController controller,
                                         final Array2 array,
                                         final int x,
                                         final int y,
                                         final List list) {
        return new AbstractArea$SimpleAreaController$$Lambda$6(controller, array, x, y, list);
    }

    /**
     * The parameter x shadows the field x.
     */
    @Override
    public void call(final Object x) {
        // this.x is the captured coordinate and the bare x is the emitted element. Dropping the
        // this. prefix would pass the element in place of the coordinate.
        this.controller._lambda$searchUnitsFromSight$54(this.array, this.x, this.y, this.list, (Integer) x);
    }
}
