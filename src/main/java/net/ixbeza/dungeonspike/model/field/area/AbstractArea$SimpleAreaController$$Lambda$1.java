package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.model.field.unit.Unit;

import rx.functions.Action1;

/**
 * Forwards each emitted object to the controller as a Unit. The controller is held by reference,
 * so calls act on its current state.
 */
final class AbstractArea$SimpleAreaController$$Lambda$1 implements Action1 {
    private final AbstractArea.SimpleAreaController controller;

    private AbstractArea$SimpleAreaController$$Lambda$1(final AbstractArea.SimpleAreaController controller) {
        this.controller = controller;
    }

    private static Action1 get$Lambda(final AbstractArea.SimpleAreaController controller) {
        return new AbstractArea$SimpleAreaController$$Lambda$1(controller);
    }

    public static Action1 lambdaFactory$(final AbstractArea.SimpleAreaController controller) {
        return new AbstractArea$SimpleAreaController$$Lambda$1(controller);
    }

    @Override
    public void call(final Object unit) {
        // A non-Unit element throws ClassCastException here.
        this.controller._lambda$addUnits$50((Unit) unit);
    }
}
