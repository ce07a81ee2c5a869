/*
 * Builds a gauge for one ability of a unit's battle state, handing the gauge the base and current
 * values of that ability along with the observable sources of both values.
 */
package net.ixbeza.dungeonspike.view.scene.field.cell;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.view.actor.SimpleGauge;

public class AbilityGauge extends SimpleGauge {
    private final Unit unit;

    public AbilityGauge(ApplicationContext context, Unit unit, AbilityType abilityType) {
        super(
                context,
                unit.getBattleUnit().getBaseAbility().getAt(abilityType),
                unit.getBattleUnit().getNowAbility().getAt(abilityType),
                unit.getBattleUnit().getBaseAbility().getObservableAt(abilityType),
                unit.getBattleUnit().getNowAbility().getObservableAt(abilityType)
        );
        this.unit = unit;
    }
}
