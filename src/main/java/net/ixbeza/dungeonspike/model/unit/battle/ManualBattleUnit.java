/*
 * Battle unit for the player camp, built from ManualUnitData. It caches the base ability computed
 * by the unit data and starts the current ability equal to it. When the base later changes, after
 * experience gain or an edit to the initial ability, each current value moves by the same delta,
 * so battle changes to current values are kept. Level is read from the unit data's experience
 * table.
 */
package net.ixbeza.dungeonspike.model.unit.battle;

import lombok.Getter;
import lombok.ToString;
import lombok.val;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.model.field.unit.UnitCampIds;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.ability.SimpleAbility;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;

@ToString
public class ManualBattleUnit extends AbstractBattleUnit {
    private static final Logger LOGGER = LoggerFactory.createLogger(ManualBattleUnit.class);

    @Getter private final ManualUnitData unitData;
    /**
     * Never reassigned, only refilled with putAll, so the object returned by getBaseAbility
     * reflects later recalculations.
     */
    private MutableAbility<Integer> baseAbilityCache = new SimpleAbility<>();

    public ManualBattleUnit(ManualUnitData unitData) {
        super(unitData);
        this.unitData = unitData;
        baseAbilityCache.putAll(unitData.calculateAbility());
        getNowAbility().putAll(calclateBaseAbility());
        setCampId(UnitCampIds.PLAYER);
    }

    @Override
    public int getLevel() {
        return unitData.getExpTable().getNowLevel();
    }

    @Override
    public Ability<Integer> getBaseAbility() {
        return baseAbilityCache;
    }

    // Recalculates the base ability and shifts the current ability by the change
    public void updateBaseAbility() {
        val prevBaseAbility = new SimpleAbility<Integer>(k -> baseAbilityCache.getAt(k));
        baseAbilityCache.putAll(calclateBaseAbility());
        // For a key whose base goes from 10 to 12 while the current value is 7, the current value
        // becomes 7 + 12 - 10 = 9.
        getNowAbility().updateAllByKey(abilityType -> v -> v + baseAbilityCache.getAt(abilityType) - prevBaseAbility.getAt(abilityType));
    }

    @Override
    public int addExp(long exp) {
        int up = unitData.addExp(exp);
        // Only a positive result from the unit data triggers recalculation and the level emission,
        // which comes after the update so observers see the new ability.
        if (up > 0) {
            updateBaseAbility();
            getObservableLevel().onNext(getLevel());
        }
        return up;
    }

    /**
     * Builds a new ability on each call, separate from the cache.
     */
    private Ability<Integer> calclateBaseAbility() {
        MutableAbility<Integer> baseAbility = new SimpleAbility<>();
        baseAbility.putAll(unitData.calculateAbility());
        return baseAbility;
    }

    public void addToInitialAbility(AbilityType abilityType, int diff) {
        // The base is recalculated from the edited initial ability, so the current value moves by
        // the resulting base change, which need not equal diff.
        unitData.getInitialAbility().updateAtByKey(abilityType, v -> v + diff);
        updateBaseAbility();
    }
}
