/*
 * Concrete unit whose base ability is computed once from the unit data for a fixed level. Current
 * ability starts from those base values and the camp starts as ENEMY.
 */
package net.ixbeza.dungeonspike.model.unit.battle;

import lombok.Getter;
import lombok.ToString;
import net.ixbeza.dungeonspike.model.field.unit.UnitCampIds;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.unit.data.UnitData;

import org.jetbrains.annotations.NotNull;

@ToString
public class AutoBattleUnit extends AbstractBattleUnit {

    private final UnitData unitData;
    @Getter
    private final int level;
    @Getter
    private final Ability<Integer> baseAbility;

    public AutoBattleUnit(@NotNull final UnitData unitData, int level) {
        super(unitData);
        this.unitData = unitData;
        this.level = level;
        // Computed once here; later changes only touch current ability, never the base.
        this.baseAbility = unitData.calculateAbility(level);

        // Without this, current ability keeps the superclass's initial 0 values.
        getNowAbility().putAll(this.baseAbility);
        // Only a starting camp; setCampId can change it afterwards.
        setCampId(UnitCampIds.ENEMY);
    }
}
