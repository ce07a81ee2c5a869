/*
 * Holds one skill's tunable settings and turns attacker and defender abilities into hit chance,
 * critical chance and effect amounts, then rolls those into a result. Each Ability overload first
 * reduces an ability to one integer with accumulateAbility, weighting every AbilityType by the
 * matching correction ability. It then calls the integer overload of the same calculation.
 * calculateForecast gathers hit, critical and the minimum and maximum normal and critical effects,
 * and calculateRandomResult turns either a forecast or freshly computed values into a SkillResult
 * using this skill's own RandomHelper. levelUp raises the level, the point cost and the three base
 * values that later calculations read.
 */
package net.ixbeza.dungeonspike.model.skill;

import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.math.MathUtil;
import net.ixbeza.dungeonspike.common.math.RandomHelper;
import net.ixbeza.dungeonspike.common.math.RandomHelperFactory;
import net.ixbeza.dungeonspike.gdx.effect.EffectData;
import net.ixbeza.dungeonspike.gdx.effect.SimpleEffectData;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.ability.MutableAbility;
import net.ixbeza.dungeonspike.model.type.ability.SimpleAbility;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Setter;
import rx.Observable;

/**
 * スキルを初期化するベースとなるクラス。
 */
@Data
public class SkillBase implements Skill {
    /** 最小値。 */
    private static final float EPS = 1 / 128f;
    private static final Logger LOGGER = LoggerFactory.createLogger(SkillBase.class);

    /**
     * 各計算処理に必要な{@link AbilityType}。
     */
    private static final AbilityType[] KEYS = AbilityType.values();

    private static final DirectionType[] DIRECTIONS = DirectionType.values();

    /**
     * {@link RandomHelper}。
     */
    @Setter(AccessLevel.NONE)
    private final RandomHelper randomHelper = RandomHelperFactory.create();

    /** 名前。 */
    private String name = "Name";
    /** レベル。 */
    private int level = 1;
    /**
     * おぼえるのに必要なポイント。
     */
    private int requirePoint = 3;
    /** 説明。 */
    private String explain = "Explain";

    /**
     * スキルアニメーション名。
     */
    private String animationFileName = "animation/none.atlas";
    /** アニメーションの再生にかかる秒数。 */
    private float animationTime = 1f;

    /**
     * 効果に対して表示されるアニメーションの設定。
     */
    private EffectData animationEffectData = SimpleEffectData.NONE;

    private SkillBehaviorType skillBehaviorType = SkillBehaviorType.NORMAL;

    private EffectType effectType = EffectType.DAMAGE;

    private TargetType targetType = TargetType.ENEMY;

    private RangeType rangeType = RangeType.SQUARE;

    /** 攻撃範囲に壁などを越えて存在するか。true は存在する。 */
    private boolean isRangePenetratable = true;

    private FirePointType firePointType = FirePointType.UNIT;

    private int range = 1;

    private int effectArea = 0;

    /** コストとして消費する能力値の種類。 */
    private AbilityType costAbilityType = AbilityType.SP;
    /** コスト。 */
    private int cost = 0;

    /** 効果を与える能力値の種類。 */
    private AbilityType effectAbilityType = AbilityType.HP;

    /** 命中率のもととなる値。 */
    private int hitBase = 100;
    /**
     * {@link #calculateHit(Ability, Ability)} の攻撃側に付けられる補正値。
     */
    @Setter(AccessLevel.NONE)
    private final MutableAbility<Integer> hitOffenceAbility = new SimpleAbility<>(0);
    /**
     * {@link #calculateHit(Ability, Ability)} の防御側に付けられる補正値。
     */
    @Setter(AccessLevel.NONE)
    private final MutableAbility<Integer> hitDefenceAbility = new SimpleAbility<>(0);

    /** 必殺率のもととなる値。 */
    private int criticalBase = 0;
    /**
     * {@link #calculateCritical(Ability, Ability)} の攻撃側に付けられる補正値。
     */
    @Setter(AccessLevel.NONE)
    private final MutableAbility<Integer> criticalOffenceAbility = new SimpleAbility<>(0);
    /**
     * {@link #calculateCritical(Ability, Ability)} の防御側に付けられる補正値。
     */
    @Setter(AccessLevel.NONE)
    private final MutableAbility<Integer> criticalDefenceAbility = new SimpleAbility<>(0);

    /**
     * 効果量のもととなる値。
     */
    private int effectBase = 100;

    /**
     * {@link #calculateEffectOffence(Ability)} に付けれらる補正値。
     */
    @Setter(AccessLevel.NONE)
    private final MutableAbility<Integer> effectOffenceAbility = new SimpleAbility<>(0);
    /**
     * {@link #calculateEffectDefence(Ability)} に付けられる補正値。
     */
    @Setter(AccessLevel.NONE)
    private final MutableAbility<Integer> effectDefenceAbility = new SimpleAbility<>(0);

    /**
     * Weights the attacker's abilities by hitOffenceAbility. Every correction starts at 0, so the
     * result stays 0 until the values held in hitOffenceAbility are changed.
     */
    @Override
    public int calculateHitOffence(Ability<Integer> offence) {
        return accumulateAbility(offence, hitOffenceAbility);
    }

    @Override
    public int calculateHitDefence(Ability<Integer> defence) {
        return accumulateAbility(defence, hitDefenceAbility);
    }

    /**
     * Example with hitBase 100: offence 30 against defence 20 gives (1.5 - 1) / 2 + 1 = 1.25, and
     * offence 10 against 20 gives 0.75. Each whole point of the offence/defence ratio moves the
     * result by one half.
     */
    @Override
    public float calculateHit(int offence, int defence) {
        float base = hitBase / 100f;
        // A base of zero or less disables hitting outright, before the ratio is looked at.
        if (base <= 0) {
            return 0;
        }

        // Checked before the division so a zero defence never divides and the top of the 0 to 2
        // range is returned instead. With untouched corrections both sides accumulate to 0, so
        // this branch decides the result.
        if (defence <= 0) {
            return 2;
        }

        // 攻撃側と防御側の比から命中率を求め、0～2の範囲に収める
        return MathUtil.minMax(0f, ((((float) offence / defence - 1) / 2) + base), 2f);
    }

    @Override
    public float calculateHit(Ability<Integer> offence, Ability<Integer> defence) {
        return calculateHit(calculateHitOffence(offence), calculateHitDefence(defence));
    }

    @Override
    public int calculateCriticalOffence(Ability<Integer> offence) {
        return accumulateAbility(offence, criticalOffenceAbility);
    }

    @Override
    public int calculateCriticalDefence(Ability<Integer> defence) {
        return accumulateAbility(defence, criticalDefenceAbility);
    }

    /**
     * Same shape as calculateHit but capped at 1. With the default criticalBase of 0 it returns 0.
     * Example with criticalBase 10: offence 30 against defence 20 gives 0.25 + 0.1 = 0.35.
     */
    @Override
    public float calculateCritical(int offence, int defence) {
        float base = criticalBase / 100f;
        if (base <= 0) {
            return 0;
        }

        // A non-positive defence yields the full rate of 1 rather than being divided by.
        if (defence <= 0) {
            return 1;
        }

        // 攻撃側と防御側の比から必殺率を求め、0～1の範囲に収める
        float x = offence / (float) defence;
        return MathUtil.minMax(0, ((x - 1) / 2f) + base, 1);
    }

    @Override
    public float calculateCritical(Ability<Integer> offence, Ability<Integer> defence) {
        return calculateCritical(calculateCriticalOffence(offence), calculateCriticalDefence(defence));
    }

    @Override
    public int calculateEffectOffence(Ability<Integer> offence) {
        return accumulateAbility(offence, effectOffenceAbility);
    }

    @Override
    public int calculateEffectDefence(Ability<Integer> defence) {
        return accumulateAbility(defence, effectDefenceAbility);
    }

    @Override
    public int calculateNormalEffect(int offence, int defence) {
        // (攻撃力 × effectBase) - 防御力 と (攻撃力 - 防御力) × effectBase の大きい値（最低2）から、2で割って返す
        float base = effectBase / 100f;
        if (base <= 0.0f) {
            return 0;
        }

        // pre minus post equals defence times (base - 1). With a positive defence, the
        // pre-multiplied form wins when base is above 1 and the post-multiplied form wins when
        // base is below 1.
        float preMultiple = offence * base - defence;
        float postMultiple = base * (offence - defence);

        // The cast binds before the division, so this is integer division of the truncated
        // maximum, and the floor of 2 makes the smallest result 1. Example with effectBase 150,
        // offence 40 and defence 20: pre is 40, post is 30, and the result is 20.
        return (int) Math.max(2, Math.max(preMultiple, postMultiple)) / 2;
    }

    @Override
    public int calculateNormalEffect(Ability<Integer> offence, Ability<Integer> defence) {
        return calculateNormalEffect(calculateEffectOffence(offence), calculateEffectDefence(defence));
    }

    @Override
    public int calculateCriticalEffect(int offence, int defence, float hit, float critical) {

        // A critical value at or below EPS is treated as no critical and falls back to the plain
        // effect.
        if (critical <= EPS) {
            return calculateNormalEffect(offence, defence);
        }

        // 命中率の100%を超えた分と必殺率の大きい方の割合だけ防御を無視する
        float hitRate = hit - 1.0f;
        // Example: hit 1.25 and critical 0.35 give criticalRate 0.35, so a defence of 20 is cut to
        // 13.
        float criticalRate = Math.max(hitRate, critical);

        float cutDefence;
        if (criticalRate < 1.0f) {
            cutDefence = (defence * (1.0f - criticalRate));
        } else {
            // 100%以上なら防御をすべて無視する
            cutDefence = 0;
        }
        // The reduced defence is truncated by the int cast before it goes back into
        // calculateNormalEffect.
        int cutValue = calculateNormalEffect(offence, (int) cutDefence);

        // 必殺率に応じて効果量を倍加する（最大2倍）
        float multiple = (critical < 1.0f) ? 1.0f + critical : 2.0f;
        int multipleValue = (int) (calculateNormalEffect(offence, defence) * multiple);

        // The larger of the two paths wins. With offence 40, defence 20 and effectBase 100,
        // cutting gives 27 / 2 = 13 and multiplying gives 10 x 1.35 = 13.5, truncated to 13, so 13
        // is returned.
        int value = Math.max(cutValue, multipleValue);

        return value;
    }

    @Override
    public int calculateCriticalEffect(Ability<Integer> offence, Ability<Integer> defence) {
        return calculateCriticalEffect(calculateEffectOffence(offence),
                                       calculateEffectDefence(defence),
                                       calculateHit(offence, defence),
                                       calculateCritical(offence, defence));
    }

    /**
     * Example: effect 10 with hit 0.75 gives a minimum of 7. Any hit of 1 or more, including the 2
     * that calculateHit can return, collapses the range to a single value.
     */
    @Override
    public int calcrateMinEffect(int effect, float hit) {
        // 命中率100%なら最小と最大は同値
        // 0%に近いほど小さい数に近い。
        return hit >= 1 ? effect : (int) (effect * hit);
    }

    /**
     * 命中率・必殺率・効果量の予測値を算出する。
     */
    @Override
    public SkillForecast calculateForecast(Ability<Integer> offence, Ability<Integer> defence) {
        // Hit and critical use the hit and critical corrections, while the effect amounts use the
        // separate effect corrections, so each value weights the same abilities differently.
        float hit = calculateHit(offence, defence);
        float critical = calculateCritical(offence, defence);

        int effectOffence = calculateEffectOffence(offence);
        int effectDefence = calculateEffectDefence(defence);
        // normalDamageForecastMax
        int normalEffectMax = calculateNormalEffect(effectOffence, effectDefence);
        // normalDamageForecastMin
        int normalEffectMin = calcrateMinEffect(normalEffectMax, hit);

        // The critical maximum reuses the hit and critical computed above instead of recomputing
        // them, and both minimums are scaled by that same hit.
        int criticalEffectMax = calculateCriticalEffect(effectOffence, effectDefence, hit, critical);
        int criticalEffectMin = calcrateMinEffect(criticalEffectMax, hit);

        return new SkillForecast(hit, critical, normalEffectMin, normalEffectMax, criticalEffectMin, criticalEffectMax);
    }

    @Override
    public SkillResult calculateRandomResult(float hit,
                                             float critical,
                                             int normalEffectMin,
                                             int normalEffectMax,
                                             int criticalEffectMin,
                                             int criticalEffectMax) {
        // The critical roll happens only after a successful hit roll, so a miss makes one
        // randomHelper call and a hit makes three: hit, critical and effect.
        if (!randomHelper.test(hit)) {
            return SkillResult.FAILED;
        }
        // もし命中した場合クリティカルかどうか調べる。
        boolean isHit = true;

        boolean isCritical = randomHelper.test(critical);

        // The effect is drawn between the bounds for whichever outcome was rolled, and the other
        // pair is ignored.
        int effect = isCritical ? randomHelper.rangeClosed(criticalEffectMin, criticalEffectMax)
                                : randomHelper.rangeClosed(normalEffectMin, normalEffectMax);

        return new SkillResult(isHit, isCritical, effect);
    }

    @Override
    public SkillResult calculateRandomResult(SkillForecast forecast) {
        // The stored forecast values are used as they are, so the roll follows the forecast's
        // bounds even if the skill was levelled up after the forecast was made.
        return calculateRandomResult(forecast.hit,
                                     forecast.critical,
                                     forecast.normalEffectMin,
                                     forecast.normalEffectMax,
                                     forecast.criticalEffectMin,
                                     forecast.criticalEffectMax);
    }

    /**
     * 命中・必殺を判定し、効果量を乱数で決める。
     * @param offence 効果の攻撃側
     * @param defence 効果の防御側
     * @return 判定結果
     */
    @Override
    public SkillResult calculateRandomResult(int offence, int defence, float hit, float critical) {
        // Here offence and defence are already-accumulated effect values, and effect bounds are
        // computed only for the outcome that was rolled.
        if (!randomHelper.test(hit)) {
            return SkillResult.FAILED;
        }

        boolean isHit = true;
        boolean isCritical = randomHelper.test(critical);
        int maxEffect;
        if (isCritical) {
            maxEffect = calculateCriticalEffect(offence, defence, hit, critical);
        } else {
            maxEffect = calculateNormalEffect(offence, defence);
        }
        // The minimum is scaled by hit on both branches, so with hit below 1 a critical can roll
        // below the normal maximum. For example, a critical maximum of 13 at hit 0.75 gives a
        // minimum of 9, against a normal maximum of 10.
        int minEffect = calcrateMinEffect(maxEffect, hit);
        int effect = randomHelper.rangeClosed(minEffect, maxEffect);

        return new SkillResult(isHit, isCritical, effect);
    }

    /**
     * 命中・必殺を判定し、効果量を乱数で決める。
     * @param offence 攻撃側
     * @param defence 防御側
     * @return 判定結果
     */
    @Override
    public SkillResult calculateRandomResult(Ability<Integer> offence, Ability<Integer> defence) {
        // Critical chance and effect values are computed only after this hit roll succeeds.
        float hit = calculateHit(offence, defence);
        if (!randomHelper.test(hit)) {
            return SkillResult.FAILED;
        }
        boolean isHit = true;
        float critical = calculateCritical(offence, defence);
        boolean isCritical = randomHelper.test(critical);
        int effectOffence = calculateEffectOffence(offence);
        int effectDefence = calculateEffectDefence(defence);
        int maxEffect;
        if (isCritical) {
            maxEffect = calculateCriticalEffect(effectOffence, effectDefence, hit, critical);
        } else {
            // This passes the Ability objects, which resolves to the Ability overload that
            // accumulates the effect corrections itself, giving the same value as passing
            // effectOffence and effectDefence.
            maxEffect = calculateNormalEffect(offence, defence);
        }

        int minEffect = calcrateMinEffect(maxEffect, hit);

        // 最小値から最大値の間で乱数を取る
        int effect = randomHelper.rangeClosed(minEffect, maxEffect);

        return new SkillResult(isHit, isCritical, effect);
    }

    /**
     * 各能力値に補正値を掛けて合計し、100で割った値を算出する。
     */
    private static int accumulateAbility(Ability<Integer> ability, Ability<Integer> correction) {
        // Every AbilityType contributes ability times correction. The sum is taken synchronously
        // through toBlocking().single() and then integer-divided by ABILITY_DENOMINATOR,
        // truncating toward zero. Example: a single correction of 50 on an ability of 30 gives
        // 1500 before the division.
        return Observable.from(KEYS)
                         .map((k) -> {
                             int abilityValue = ability.getAt(k);
                             int correctionValue = correction.getAt(k);
                             return abilityValue * correctionValue;
                         })
                         .reduce((l, r) -> l + r)
                         .toBlocking()
                         .single() / ABILITY_DENOMINATOR;
    }

    /**
     * レベルが上がる。
     */
    @Override
    public void levelUp() {
        level = level + 1;
        // requirePoint grows by an eighth, using integer division, plus 2. The default 3 becomes
        // 5, 7, 9 and then 12.
        requirePoint = (requirePoint + requirePoint / 8) + 2;

        // Each increment is computed from the base before its own update. Each helper reads only
        // its own base and cost, so the order of the three does not change the outcome.
        effectBase += levelUpEffect();
        hitBase += levelUpHit();
        criticalBase += levelUpCritical();
    }

    /**
     * {@link #levelUp()} した時に、上昇する値を算出。
     */
    @Override
    public int levelUpEffect() {
        if (effectBase == 0) {
            return 0;
        }

        float factor = 0.75f;
        if (cost > 0) {
            // factor is 0.75 for a cost of 0 or less. Otherwise it is 0.875 plus cost/8 capped at
            // 0.25, which is 1.0 at cost 1 and 1.125 from cost 2 up. With effectBase 100 the gain
            // is +7 at cost 0, +10 at cost 1 and +11 at cost 2.
            factor = (7 / 8f) + MathUtil.minMax(0, (cost / 8f), 2 / 8f);
        }

        // The floor of 1 also applies when effectBase is negative, so a negative base grows by 1
        // per level.
        return (int) Math.max(effectBase * (1 / 10f) * factor, 1);
    }

    @Override
    public int levelUpHit() {
        if (hitBase == 0) {
            return 0;
        }

        // Any nonzero cost, negative included, uses 1.5. With hitBase 100 the gain is +2 at cost 0
        // (2.5 truncated) and +7 otherwise.
        float multiplier = (cost == 0) ? 1 / 2f : 3 / 2f;
        return (int) Math.max(hitBase * (1 / 20f) * multiplier, 1);

    }

    @Override
    public int levelUpCritical() {
        // A criticalBase of 0, the default, stays 0 through every level up.
        if (criticalBase == 0) {
            return 0;
        }

        float multiplier = (cost == 0) ? 1 / 2f : 3 / 2f;
        // Small bases hit the floor: criticalBase 10 at cost 0 gives 0.25, which is raised to 1.
        return (int) Math.max(criticalBase * (1 / 20f) * multiplier, 1);
    }

    @Override
    public String getName() {
        // Replaces the Lombok getter, so the default skill shows as "Name Lv1", while
        // getSimpleName returns the bare name.
        return name + " Lv" + level;
    }

    @Override
    public String getSimpleName() {
        return name;
    }
}
