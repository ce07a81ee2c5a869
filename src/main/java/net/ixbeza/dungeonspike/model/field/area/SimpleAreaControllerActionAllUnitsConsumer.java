package net.ixbeza.dungeonspike.model.field.area;

import java.util.Set;

import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.model.field.unit.Unit;

/**
 * Consumer holding one Set. Each accepted object is cast to Unit and passed with that same Set to
 * the controller's action helper.
 */
final class SimpleAreaControllerActionAllUnitsConsumer implements Consumer {
    private final Set units;

    private SimpleAreaControllerActionAllUnitsConsumer(Set units) {
        this.units = units;
    }

    private static Consumer get(final Set units) {
        return new SimpleAreaControllerActionAllUnitsConsumer(units);
    }
    public static Consumer create(final Set units) {
        return new SimpleAreaControllerActionAllUnitsConsumer(units);
    }
    @Override
    public void accept(Object param) {
        AbstractArea.SimpleAreaController._lambda$actionAllUnits$87ff313$1(units, (Unit) param);
    }
}
