package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.model.field.unit.Unit;

/**
 * Wraps a Consumer so the controller receives it together with each unit. Both references are
 * fixed when the wrapper is created.
 */
final class AbstractArea$SimpleAreaController$$Lambda$3 implements Consumer {
    private final AbstractArea.SimpleAreaController controller;
    private final Consumer consumer;

    private AbstractArea$SimpleAreaController$$Lambda$3(final AbstractArea.SimpleAreaController controller,
                                                        final Consumer consumer) {
        this.controller = controller;
        this.consumer = consumer;
    }

    private static Consumer get$Lambda(final AbstractArea.SimpleAreaController controller,
                                       final Consumer consumer) {
        return new AbstractArea$SimpleAreaController$$Lambda$3(controller, consumer);
    }

    public static Consumer lambdaFactory$(final AbstractArea.SimpleAreaController controller,
                                          final Consumer consumer) {
        return new AbstractArea$SimpleAreaController$$Lambda$3(controller, consumer);
    }

    @Override
    public void accept(Object unit) {
        // The captured consumer is passed first and the unit second. A non-Unit argument throws
        // ClassCastException.
        this.controller._lambda$removeUnActiveUnits$2c161239$1(this.consumer, (Unit) unit);
    }
}
