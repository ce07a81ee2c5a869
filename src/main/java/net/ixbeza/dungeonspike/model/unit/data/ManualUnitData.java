/*
 * Unit data for a unit that grows through play. Experience goes into an ExpTable; each level
 * gained grants bonusPointFactor bonus points. Points are spent on one ability at a time through
 * allocateAbility, or on skill upgrades through levelUpSkill. An ability is built from initial
 * values, per-level growth and allocated points. Each addExp call publishes an ExpEvent.
 */
package net.ixbeza.dungeonspike.model.unit.data;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import net.ixbeza.dungeonspike.common.value.ConstValue;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;
import net.ixbeza.dungeonspike.common.value.SimpleValue;
import net.ixbeza.dungeonspike.common.value.Value;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.ability.SimpleAbility;

import rx.Observable;

@ToString
public class ManualUnitData extends AbstractUnitData {

    @Getter
    @Setter
    private int requiredAdvance = 0;

    @Getter
    private final ExpTable expTable = new SimpleExpTable();

    @Getter
    private final MutableAbility<Integer> initialAbility = new SimpleAbility<>(0);

    @Getter
    private final MutableAbility<Float> levelUpAbility = new SimpleAbility<>(0f);

    @Getter
    private final MutableAbility<Integer> allocatedAbility = new SimpleAbility<>(0);

    /**
     * Fractional carries: a VIT point adds 1 to the HP carry, and a MAG or MND point adds a
     * quarter to the SP carry. Four MAG or MND allocations therefore yield one SP, and 0.25 adds
     * up to exactly 1 in float.
     */
    private float allocatedHpDetail = 0;
    private float allocatedSpDetail = 0;

    /**
     * Unspent bonus points; addBonusPoint applies any diff without clamping.
     */
    private Value<Integer> bonusPointHolder = new SimpleValue<>(0);

    @Getter
    @Setter
    private int bonusPointFactor = 3;

    /**
     * Emits once per addExp call, including calls that gain no level.
     */
    private SerializableLazyPublishSubject<ExpEvent> observableExpEvent = new SerializableLazyPublishSubject<>();

    public Observable<ExpEvent> getObservableExpEvent() {
        return observableExpEvent.get();
    }

    public Ability<Integer> calculateAbility(int level) {
        int nowLevel = expTable.getNowLevel();
        // When level differs from the current level, growth and allocated points are both scaled
        // by level / nowLevel. With nowLevel 4, level 8, initial 10, levelUp 1.5 and allocated 3,
        // the ratio is 2 and the result is 10 + (int) (21 + 6) = 37. At level 4 it is 10 + (int)
        // 7.5 = 17.
        double ratio = nowLevel != level ? ((double) level) / nowLevel : 1d;
        Ability<Integer> result = new SimpleAbility<>(k -> {
            int initial = initialAbility.getAt(k);
            float levelUp = levelUpAbility.getAt(k);
            return initial + ((int) (((levelUp * (level - 1)) * ratio) + (allocatedAbility.getAt(k) * ratio)));
        });
        return result;
    }

    public Ability<Integer> calculateAbility() {
        return calculateAbility(expTable.getNowLevel());
    }

    public boolean allocateAbility(AbilityType abilityType) {
        int bonusPoint = bonusPointHolder.get();

        // A zero or negative balance rejects the allocation and changes nothing.
        if (bonusPoint <= 0) {
            return false;
        }

        allocatedAbility.updateAtByKey(abilityType, (v) -> v + 1);
        if (abilityType == AbilityType.VIT) {
            // hp 1/1
            allocatedHpDetail += 1;
        } else if (abilityType == AbilityType.MAG || abilityType == AbilityType.MND) {
            // sp 1/4
            allocatedSpDetail += 1 / 4f;
        }
        // An if is enough here, because each call adds at most 1 to a carry that was below 1.
        if (allocatedHpDetail >= 1) {
            allocatedHpDetail--;
            allocatedAbility.updateAtByKey(AbilityType.HP, (v) -> v + 1);
        }
        if (allocatedSpDetail >= 1) {
            allocatedSpDetail--;
            allocatedAbility.updateAtByKey(AbilityType.SP, (v) -> v + 1);
        }
        addBonusPoint(-1);

        return true;
    }

    public int addExp(long exp) {
        // Levels gained times the factor; with the default of 3, two levels grant 6 points.
        int up = this.expTable.addExp(exp);
        if (up > 0) {
            addBonusPoint(bonusPointFactor * up);
        }

        // The event records the raw exp added and the number of levels gained, which may be 0.
        observableExpEvent.onNext(new ExpEvent(exp, up));

        return up;
    }

    public void addBonusPoint(int diff) {
        bonusPointHolder.set(bonusPointHolder.get() + diff);
    }

    /**
     * Same formula as calculateAbility, but without allocated points or level scaling.
     */
    public Ability<Integer> calculateNaturalAbility(int level) {
        return new SimpleAbility<>(k -> {
            int initial = initialAbility.getAt(k);
            float levelUp = levelUpAbility.getAt(k);
            return initial + ((int) (levelUp * (level - 1)));
        });
    }

    public int getBonusPoint() {
        return bonusPointHolder.get();
    }

    /**
     * The holder is returned typed as ConstValue, so callers hold it only through that interface.
     */
    public ConstValue<Integer> getBonusPointHolder() {
        return bonusPointHolder;
    }

    public boolean levelUpSkill(int index) {
        // Rejects, without spending, an index past the end of the list or a cost above the
        // balance. The cost is read before levelUp, so the charge is the pre-upgrade cost.
        if (getSkills().size() <= index) {
            return false;
        }

        Skill skill = getSkills().get(index);
        int point = skill.getRequirePoint();
        if (point > bonusPointHolder.get()) {
            return false;
        }

        skill.levelUp();
        addBonusPoint(-point);

        return true;
    }

    /**
     * Result of one addExp call: the exp added and the levels it gained.
     */
    @Data
    public static class ExpEvent {

        private final long exp;

        private final int levelUp;

        public boolean isLevelUp() {
            return levelUp > 0;
        }

    }
}
