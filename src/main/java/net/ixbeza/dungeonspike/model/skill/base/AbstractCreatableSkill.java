/*
 * Gives concrete skills a base that fetches the shared dictionary and passes it to their own init
 * during construction, along with reusable presets for that init. The calculation presets
 * (physical, magical, recover) set the hit, critical and effect bases and their offence and
 * defence ability weights. The shape presets (melee, shot, penetrate) set behaviour, fire point
 * and range settings. A subclass's init can combine one preset of each kind, and chainLevelUp lets
 * level-ups be chained after construction.
 */
package net.ixbeza.dungeonspike.model.skill.base;

import net.ixbeza.dungeonspike.model.skill.EffectType;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.skill.SkillBase;
import net.ixbeza.dungeonspike.model.skill.SkillBehaviorType;
import net.ixbeza.dungeonspike.model.skill.TargetType;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;
import net.ixbeza.dungeonspike.model.type.common.SingletonDictionaryProvider;

/**
 * Create skill abstract implements.<br>
 * スキルクラス実装作成補助抽象クラス
 */
public abstract class AbstractCreatableSkill extends SkillBase {


    /**
     * Public and non-final, and read only when a preset is applied, so changing it affects only
     * skills whose physical policy runs afterwards.
     */
    public static int PHYSICAL_CRITICAL_BASE = 10;
    /**
     * Scales the effect defence weights: with 0.5, the physical VIT weight becomes 100 × 0.5 = 50.
     */
    public static float DEFENCE_FACTOR = 0.5f;

    /**
     * Constructor.
     */
    public AbstractCreatableSkill() {
        Dictionary dictionary = SingletonDictionaryProvider.getInstance().getDictionary();
        // init runs inside this constructor, before the subclass's own field initializers and
        // constructor body, so it must not depend on them.
        init(dictionary);
    }


    /**
     * Apply physical policy.<br>
     * 物理型計算式適用
     */
    protected void applyPhysicalPolicy() {
        // 命中、回避計算
        setHitBase(100);
        // Only the named keys are written here, so other entries keep whatever they already held,
        // unlike the putAll calls in the other presets.
        getHitOffenceAbility().putAt(AbilityType.DEX, 100);
        getHitDefenceAbility().putAt(AbilityType.AGI, 100);
        // 会心、会心回避計算
        setCriticalBase(PHYSICAL_CRITICAL_BASE);
        getCriticalOffenceAbility().putAt(AbilityType.AGI, 75);
        getCriticalOffenceAbility().putAt(AbilityType.DEX, 25);
        getCriticalDefenceAbility().putAt(AbilityType.DEX, 50);
        getCriticalDefenceAbility().putAt(AbilityType.VIT, 25);
        getCriticalDefenceAbility().putAt(AbilityType.MND, 25);
        // 効果計算
        setEffectBase(100);
        getEffectOffenceAbility().putAt(AbilityType.STR, 100);
        getEffectDefenceAbility().putAt(AbilityType.VIT, (int) (100f * DEFENCE_FACTOR));
    }

    /**
     * Apply magical policy.<br>
     * 魔法型計算式適用
     */
    protected void applyMagicalPolicy() {
        // 命中、回避計算
        setHitBase(100);
        getHitOffenceAbility().putAt(AbilityType.MAG, 100);
        getHitDefenceAbility().putAll(0);
        // 会心、会心回避計算
        setCriticalBase(0);
        getCriticalOffenceAbility().putAll(0);
        // Overwrites every critical weight, so values left by a previously applied preset do not
        // carry over.
        getCriticalDefenceAbility().putAll(100);
        // 効果計算
        setEffectBase(100);
        getEffectOffenceAbility().putAt(AbilityType.MAG, 100);
        getEffectDefenceAbility().putAt(AbilityType.MND, (int) (100f * DEFENCE_FACTOR));
        // The (int) cast truncates: 25 × 0.5 = 12.5 becomes 12, while MND gets 100 × 0.5 = 50.
        getEffectDefenceAbility().putAt(AbilityType.VIT, (int) (25f * DEFENCE_FACTOR));
    }

    /**
     * Apply recover policy.<br>
     * 回復計算式適用
     */
    protected void applyRecoverPolicy() {
        // Unlike the other calculation presets, this one also sets the effect type and friendly
        // targeting.
        setEffectType(EffectType.RECOVER);
        setTargetType(TargetType.FRIEND);
        // 命中、回避計算
        setHitBase(100);
        getHitOffenceAbility().putAt(AbilityType.MAG, 100);
        getHitOffenceAbility().putAt(AbilityType.MND, 100);
        getHitDefenceAbility().putAll(0);
        // 会心、会心回避計算
        setCriticalBase(0);
        getCriticalOffenceAbility().putAll(0);
        getCriticalDefenceAbility().putAll(0);
        // 効果計算
        setEffectBase(100);
        // MND is weighted three times as heavily as MAG here (150 against 50).
        getEffectOffenceAbility().putAt(AbilityType.MAG, 50);
        getEffectOffenceAbility().putAt(AbilityType.MND, 150);
        getEffectDefenceAbility().putAll(0);
    }

    /**
     * Apply melee attack policy.<br>
     * 近接対単攻撃スキル適用
     */
    protected void applyMeleeAttackPolicy() {
        setSkillBehaviorType(SkillBehaviorType.NORMAL);
        setFirePointType(FirePointType.UNIT);
        setRangeType(RangeType.SQUARE);
        setRangePenetratable(false);
        // Range and effect area are fixed here, while the shot and penetrate presets leave both
        // for the caller to set.
        setRange(1);
        setEffectArea(0);
    }

    /**
     * Apply shot attack policy.<br>
     * 遠距離攻撃スキル適用
     */
    protected void applyShotPolicy() {
        setSkillBehaviorType(SkillBehaviorType.SHOT);
        setRangeType(RangeType.LINE);
        setFirePointType(FirePointType.UNIT);
        setRangePenetratable(false);
    }

    /**
     * Apply penetrate attack policy.
     */
    protected void applyPenetratePolicy() {
        setSkillBehaviorType(SkillBehaviorType.SHOT);
        setRangeType(RangeType.LINE);
        // Differs from applyShotPolicy only in firing from a direction instead of the unit and in
        // enabling range penetration.
        setFirePointType(FirePointType.DIRECTION);
        setRangePenetratable(true);
    }

    /**
     * Level up bridge.<br>
     * レベルアップ(自身を返す)
     * @return Level up skill(self)
     */
    public AbstractCreatableSkill chainLevelUp() {
        // Returns this so calls can be chained, e.g. skill.chainLevelUp().chainLevelUp() applies
        // two level-ups and yields the same skill.
        levelUp();
        return this;
    }

    /**
     * Abstract skill init method.<br>
     * スキル生成時抽象初期化処理<br>
     *     値の適用など
     * @param dictionary 辞書データ
     */
    protected abstract void init(Dictionary dictionary);

}
