/*
 * Declares what a battle unit exposes: its unit data, level and camp, its base and current ability
 * values, timed support modifiers, skill checks and cost payment, turn progress and experience
 * gain. Level and support-ability changes are also offered as RxJava observables. The nested
 * SupportAbilityHolder pairs a turn count with an ability that may not carry HP or SP.
 */
package net.ixbeza.dungeonspike.model.unit.battle;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import net.ixbeza.dungeonspike.common.function.IntUnaryOperator;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.SimpleAbility;
import net.ixbeza.dungeonspike.model.unit.data.UnitData;

import rx.Observable;

public interface BattleUnit extends Serializable {

    BooleanHolder getIsActiveHolder();

    UnitData getUnitData();

    int getLevel();

    Ability<Integer> getBaseAbility();

    Ability<Integer> getNowAbility();

    List<SupportAbilityHolder> getSupportAbilities();

    Observable<Integer> getObservableLevel();

    Observable<List<SupportAbilityHolder>> getObservableSupportAbilitiesEvent();

    int getCampId();

    boolean isActive();

    void addTurnProcess(int diff);

    boolean isNowAbilityEnough(AbilityType key, int value);

    void addSupportAbility(int remainingTurn, AbilityType key, int value);

    void addNowAbility(AbilityType key, int value, boolean isLimited);

    void computeNowAbility(AbilityType key, IntUnaryOperator modifier, boolean isLimited);

    boolean isSkillAvailable(Skill skill);

    boolean paySkillCost(Skill skill);

    void incrementTurnProcess();

    int addExp(long exp);

    @Data
    class SupportAbilityHolder implements Serializable {
        private int remainingTurn;
        private final Ability<Integer> ability;

        // Support abilities must not touch HP or SP
        private SupportAbilityHolder(int dummy, int remainingTurn, Ability<Integer> ability) {
            if (ability.getAt(AbilityType.HP) != 0 || ability.getAt(AbilityType.SP) != 0) {
                // AssertionError is thrown directly, so the check holds even when JVM assertions
                // are disabled.
                throw new AssertionError();
            }
            this.remainingTurn = remainingTurn;
            this.ability = ability;
        }

        public SupportAbilityHolder(int remainingTurn, Ability<Integer> ability) {
            // The 0 only selects the private constructor, so every holder passes through the HP
            // and SP check.
            this(0, remainingTurn, new SimpleAbility<>(key -> ability.getAt(key)));
        }

        public SupportAbilityHolder(int remainingTurn, AbilityType abilityType, int value) {
            // The ability has the value for the one key and 0 elsewhere; given HP or SP, a nonzero
            // value throws, while 0 passes.
            this(0, remainingTurn, new SimpleAbility<Integer>(key -> (key == abilityType) ? value : 0));
        }

        /**
         * diff may be negative and nothing clamps the result, so the count can drop below zero.
         */
        public void addRemainingTurn(int diff) {
            remainingTurn += diff;
        }
    }
}
