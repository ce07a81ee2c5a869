/*
 * Battle state shared by units: camp id, active flag, current ability values, and timed support
 * bonuses with an event stream. Current values change only through computeNowAbility, which floors
 * them at zero, can cap them at the base ability from the subclass, and deactivates the unit when
 * HP reaches zero. Skill checks consult the unit data's skill list and pay costs from current
 * ability. Support bonuses are added to current ability when registered and subtracted when they
 * expire, so both steps must go through addSupportAbility and addTurnProcess to keep the totals
 * consistent.
 */
package net.ixbeza.dungeonspike.model.unit.battle;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.array.IntegerBinaryOperators;
import net.ixbeza.dungeonspike.common.function.IntUnaryOperator;
import net.ixbeza.dungeonspike.common.value.MutableBooleanHolder;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.ability.SimpleAbility;
import net.ixbeza.dungeonspike.model.unit.data.UnitData;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class AbstractBattleUnit implements BattleUnit {

    private static final Logger LOGGER = LoggerFactory.createLogger(AbstractBattleUnit.class);

    @Setter
    @Getter
    private int campId;

    /**
     * Starts active; getIsActiveHolder hands out this holder itself, so callers can change the
     * flag directly.
     */
    private MutableBooleanHolder isActiveHolder = new SimpleBooleanHolder(true);

    @NotNull
    private final MutableAbility<Integer> nowAbility = new SimpleAbility<>(0);

    @Getter
    private final List<SupportAbilityHolder> supportAbilities = new LinkedList<>();
    /**
     * Each event carries the live list itself, not a snapshot.
     */
    private SerializableLazyPublishSubject<List<SupportAbilityHolder>> observableSupportAbilitiesEvent = new SerializableLazyPublishSubject<>();

    private SerializableLazyPublishSubject<Integer> observableLevel = new SerializableLazyPublishSubject<>();

    @NotNull
    @Getter
    private final UnitData unitData;

    public AbstractBattleUnit(@NotNull final UnitData unitData) {
        this.unitData = unitData;
    }

    @Override
    public boolean isActive() {
        return isActiveHolder.getAsBoolean();
    }

    protected void setActive(boolean active) {
        isActiveHolder.set(active);
    }

    @Override
    public MutableBooleanHolder getIsActiveHolder() {
        return isActiveHolder;
    }

    @Override
    public MutableAbility<Integer> getNowAbility() {
        return nowAbility;
    }

    /**
     * Applies function to the current value, floors at 0, optionally caps at the base value, then
     * stores it. E.g. HP 30 with base 50 and +40 limited gives 70, then 50; a -45 gives -15, then
     * 0, and the unit becomes inactive. A later rise in HP does not set it active again here.
     */
    @Override
    public void computeNowAbility(@NotNull AbilityType abilityType, @NotNull IntUnaryOperator function, boolean isLimited) {

        MutableAbility<Integer> nowAbility = getNowAbility();
        int beforeValue = nowAbility.getAt(abilityType);
        int newValue = function.applyAsInt(beforeValue);
        newValue = Math.max(0, newValue);

        if (isLimited) {
            newValue = Math.min(newValue, getBaseAbility().getAt(abilityType));
        }
        nowAbility.putAt(abilityType, newValue);
        if (abilityType == AbilityType.HP && newValue == 0) {
            setActive(false);
        }
    }

    @Override
    public void addNowAbility(@NotNull final AbilityType abilityType, final int value, final boolean isLimited) {
        computeNowAbility(abilityType, v -> v + value, isLimited);
    }

    /**
     * The amount is base times factor, truncated toward zero; base 55 with factor 0.3 gives 16.5,
     * so 16.
     */
    public void addNowAbilityFromFactor(@NotNull final AbilityType abilityType, final float factor, final boolean isLimited) {
        int value = (int) (getBaseAbility().getAt(abilityType) * factor);
        addNowAbility(abilityType, value, isLimited);
    }

    @Override
    public boolean isNowAbilityEnough(@NotNull final AbilityType abilityType, int value) {
        return value <= getNowAbility().getAt(abilityType);
    }

    @Override
    public boolean isSkillAvailable(Skill skill) {
        boolean available = false;

        if (!unitData.getSkills().contains(skill)) {
            LOGGER.info(() -> "不持有该技能，为假。");
        } else {
            AbilityType costAbilityType = skill.getCostAbilityType();
            int cost = skill.getCost();

            if (!isNowAbilityEnough(costAbilityType, cost)) {
                LOGGER.info(() -> "没有成本部分的资源，为假。");
            } else {
                available = true;
            }
        }

        return available;
    }

    @Override
    public boolean paySkillCost(Skill skill) {
        boolean result = false;

        if (isSkillAvailable(skill)) {
            AbilityType costAbilityType = skill.getCostAbilityType();
            int cost = skill.getCost();

            //支付资源
            addNowAbility(costAbilityType, -cost, false);

            result = true;
        }

        return result;
    }

    @Override
    public int addExp(long exp) {
        return 0;
    }

    @Override
    public PublishSubject<Integer> getObservableLevel() {
        return observableLevel.get();
    }

    @Override
    public void addSupportAbility(int remainingTurn, AbilityType abilityType, int value) {
        SupportAbilityHolder holder = new SupportAbilityHolder(remainingTurn, abilityType, value);
        nowAbility.calculate(IntegerBinaryOperators.PLUS, holder.getAbility());
        supportAbilities.add(holder);
        observableSupportAbilitiesEvent.onNext(supportAbilities);
    }

    @Override
    public void addTurnProcess(int turn) {
        boolean changed = false;
        for (Iterator<BattleUnit.SupportAbilityHolder> it = supportAbilities.iterator(); it.hasNext(); ) {
            changed = true;
            BattleUnit.SupportAbilityHolder supportAbilityHolder = it.next();
            supportAbilityHolder.addRemainingTurn(-turn);
            if (supportAbilityHolder.getRemainingTurn() < 0) {
                nowAbility.calculate(IntegerBinaryOperators.MINUS, supportAbilityHolder.getAbility());
                it.remove();
            }
        }
        if (changed) {
            observableSupportAbilitiesEvent.onNext(supportAbilities);
        }
    }

    @Override
    public void incrementTurnProcess() {
        addTurnProcess(1);
    }

    @Override
    public Observable<List<SupportAbilityHolder>> getObservableSupportAbilitiesEvent() {
        return observableSupportAbilitiesEvent.get();
    }
}
