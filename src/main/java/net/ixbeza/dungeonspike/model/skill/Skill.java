package net.ixbeza.dungeonspike.model.skill;

import java.io.Serializable;

import net.ixbeza.dungeonspike.gdx.effect.EffectData;
import net.ixbeza.dungeonspike.model.type.ability.Ability;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;

/**
 * Skill extends Serializable, so fields kept by an implementation must themselves be serializable
 * or transient for the skill to be written out.
 */
public interface Skill extends Serializable {

    /**
     * 技能の名前を取得する。
     *
     * @return 技能の名前
     */
    String getName();

    /**
     * 技能の説明を取得する。
     *
     * @return 技能の説明文字列
     */
    String getExplain();

    /**
     * 技能スプライトの簡易名称を取得する。
     *
     * @return 簡易名称文字列
     */
    String getSimpleName();

    /**
     * 消費インスピレーションを取得する。
     *
     * @return 消費値
     */
    int getCost();

    /**
     * 技能の威力を取得する。
     *
     * @return 威力
     */
    int getEffectBase();

    /**
     * 命中値を取得する
     *
     * @return 命中値
     */
    int getHitBase();

    /**
     * クリティカル値を取得する
     *
     * @return クリティカル値
     */
    int getCriticalBase();

    /**
     * 必要最小回数を取得する
     *
     * @return 必要最小回数
     */
    int getRequirePoint();

    /**
     * 威力を算出する評価対象能力を取得する。
     *
     * @return 威力計算に用いる能力種
     */
    AbilityType getEffectAbilityType();

    /**
     * 効果範囲を取得する
     *
     * @return 効果範囲
     */
    int getEffectArea();

    /**
     * インスピレーション消費対象能力を取得する。
     *
     * @return 消費対象の能力種
     */
    AbilityType getCostAbilityType();

    /**
     * 技能効果タイプを取得する。
     *
     * @return 技能効果タイプ
     */
    EffectType getEffectType();

    /**
     * 技能の範囲を取得する（単体は0, 隣接=1, 2マス隣接=2, ...）
     *
     * @return 設計上のヒット範囲
     */
    int getRange();

    /**
     * 技能を発射する基準位置のタイプを取得する。
     *
     * @return 技能を発射する基準
     */
    FirePointType getFirePointType();

    /**
     * 技能範囲の形式タイプを取得する。
     *
     * @return 技能範囲の形式タイプ
     */
    RangeType getRangeType();

    /**
     * 他のユニット等の妨害を無視して範囲を決定するか。
     *
     * @return すり抜け可能か。
     */
    boolean isRangePenetratable();

    /**
     * 技能の対象タイプを取得する。
     *
     * @return 技能の対象タイプ。
     */
    TargetType getTargetType();

    /**
     * 技能の動作種類を取得する。
     *
     * @return 技能の動作種類。
     */
    SkillBehaviorType getSkillBehaviorType();

    /**
     * 命中の決定に利用する命中側の能力取得
     *
     * @return 命中に利用する命中側の能力を決定する能力種
     */
    Ability<Integer> getHitOffenceAbility();

    /**
     * 命中の決定に利用する回避側の能力取得
     *
     * @return 命中に利用する回避側の能力を決定する能力種
     */
    Ability<Integer> getHitDefenceAbility();

    /**
     * クリティカルの決定に利用する命中側の能力取得
     *
     * @return クリティカルに利用する命中側の能力を決定する能力種
     */
    Ability<Integer> getCriticalOffenceAbility();

    /**
     * クリティカルの決定に利用する回避側の能力取得
     *
     * @return クリティカルに利用する回避側の能力を決定する能力種
     */
    Ability<Integer> getCriticalDefenceAbility();

    /**
     * 威力決定に利用する攻撃側の能力取得
     *
     * @return 威力に利用する攻撃側の能力を決定する能力種
     */
    Ability<Integer> getEffectOffenceAbility();

    /**
     * 威力決定に利用する防御側の能力取得
     *
     * @return 威力に利用する防御側の能力を決定する能力種
     */
    Ability<Integer> getEffectDefenceAbility();

    /**
     * 命中決定に利用する命中側の能力を算出
     *
     * @param abilityBatch 命中側のユニットの能力
     * @return 命中側の能力
     */
    int calculateHitOffence(Ability<Integer> abilityBatch);

    /**
     * 命中決定に利用する回避側の能力を算出
     *
     * @param abilityBatch 回避側のユニットの能力
     * @return 回避側の能力
     */
    int calculateHitDefence(Ability<Integer> abilityBatch);

    /**
     * クリティカル決定に利用する命中側の能力を算出
     *
     * @param abilityBatch 命中側のユニットの能力
     * @return 命中側の能力
     */
    int calculateCriticalOffence(Ability<Integer> abilityBatch);

    /**
     * クリティカル決定に利用する回避側の能力を算出
     *
     * @param abilityBatch 回避側のユニットの能力
     * @return 回避側の能力
     */
    int calculateCriticalDefence(Ability<Integer> abilityBatch);

    /**
     * 威力決定に利用する攻撃側の能力を算出
     *
     * @param abilityBatch 攻撃側のユニットの能力
     * @return 攻撃側の能力
     */
    int calculateEffectOffence(Ability<Integer> abilityBatch);

    /**
     * 威力決定に利用する防御側の能力を算出
     *
     * @param abilityBatch 防御側のユニットの能力
     * @return 防御側の能力
     */
    int calculateEffectDefence(Ability<Integer> abilityBatch);

    /**
     * 命中率を算出
     *
     * @param offence 命中に利用する命中側の能力数値
     * @param defence 命中に利用する回避側の能力数値
     * @return 命中率
     */
    float calculateHit(int offence, int defence);

    /**
     * 命中率を算出
     *
     * @param offence 命中に利用する命中側の能力
     * @param defence 命中に利用する回避側の能力
     * @return 命中率
     */
    float calculateHit(Ability<Integer> offence, Ability<Integer> defence);

    /**
     * クリティカル率を算出
     *
     * @param offence クリティカルに利用する命中側の能力数値
     * @param defence クリティカルに利用する回避側の能力数値
     * @return クリティカル率
     */
    float calculateCritical(int offence, int defence);

    /**
     * クリティカル率を算出
     *
     * @param offence クリティカルに利用する命中側の能力
     * @param defence クリティカルに利用する回避側の能力
     * @return クリティカル率
     */
    float calculateCritical(Ability<Integer> offence, Ability<Integer> defence);

    /**
     * 通常時の威力幅を算出
     *
     * @param offence 攻撃側の能力幅
     * @param defence 防御側の能力幅
     * @return 通常時の威力
     */
    int calculateNormalEffect(int offence, int defence);

    /**
     * 通常時の威力幅を算出
     *
     * @param offence 攻撃側の能力
     * @param defence 防御側の能力
     * @return 通常時の威力
     */
    int calculateNormalEffect(Ability<Integer> offence, Ability<Integer> defence);

    /**
     * 通常時の威力を算出
     *
     * @param effectBase      威力基準値
     * @param effectAbilityFr 威力幅に関わる能力フラクション値
     * @return 通常時の威力
     */
    int calcrateMinEffect(int effectBase, float effectAbilityFr);

    /**
     * クリティカル時の威力を算出
     *
     * @param offence         攻撃側能力値
     * @param defence         防御側能力値
     * @param effectMinFactor 威力計算用の乱数範囲（最小）
     * @param effectMaxFactor 威力計算用の乱数範囲（最大）
     * @return クリティカル時の威力
     */
    int calculateCriticalEffect(int offence, int defence, float effectMinFactor, float effectMaxFactor);

    /**
     * クリティカル時の威力を算出
     *
     * @param offence 攻撃側能力値
     * @param defence 防御側能力値
     * @return クリティカル時の威力
     */
    int calculateCriticalEffect(Ability<Integer> offence, Ability<Integer> defence);

    /**
     * スキルの結果の予測を計算
     *
     * @param abilityDenominator 分母値
     * @return 命中計算結果
     */
    SkillForecast calculateForecast(Ability<Integer> abilityDenominator, Ability<Integer> abilityNumerator);

    /**
     * 威力レベルアップ。
     * レベルごとのアップがない技能などについては空実装
     * @return 増加分
     */
    int levelUpEffect();

    /**
     * 命中レベルアップ。
     * レベルごとのアップがない技能などについては空実装
     * @return 増加分
     */
    int levelUpHit();

    /**
     * クリティカルレベルアップ。
     * レベルごとのアップがない技能などについては空実装
     * @return 増加分
     */
    int levelUpCritical();

    /**
     * Skill-up artifacts call this once per application, for one slot or for every held skill.
     */
    void levelUp();

    int getLevel();

    float getAnimationTime();

    String getAnimationFileName();

    EffectData getAnimationEffectData();

    /**
     * スキルを使用し、その結果を算出する
     *
     * @param effectMin    威力幅（最小）
     * @param effectMax    威力幅（最大）
     * @param hitRoll      命中乱数値
     * @param criticalRoll クリティカル乱数値
     * @return skill結果
     */
    SkillResult calculateRandomResult(int effectMin, int effectMax, float hitRoll, float criticalRoll);

    /**
     * スキルを使用し、その結果を算出する
     *
     * @param skillForecast 命中計算結果
     * @return skill結果
     */
    SkillResult calculateRandomResult(SkillForecast skillForecast);

    /**
     * スキルを使用し、その結果を算出する
     *
     * @param offence スキル発動者の能力
     * @param defence スキル対象者の能力
     * @return スキル結果
     */
    SkillResult calculateRandomResult(Ability<Integer> offence, Ability<Integer> defence);

    /**
     * スキルを使用し、その結果を算出する(引数値の乱数非使用版。テスト用)
     *
     * @param hit          命中値
     * @param critical     クリティカル値
     * @param effectMinMin 通常時の威力幅最小
     * @param effectMinMax 通常時の威力幅最大
     * @param effectMaxMin クリティカル時の威力幅最小
     * @param effectMaxMax クリティカル時の威力幅最大
     */
    SkillResult calculateRandomResult(float hit, float critical, int effectMinMin, int effectMinMax,
            int effectMaxMin, int effectMaxMax);

    /**
     * Holds the outcome of one use: whether it hit, whether it was critical, and the effect
     * amount. All fields are public final and the getters mirror them.
     */
    class SkillResult implements Serializable {

        /**
         * A shared constant for a miss: not hit, not critical, effect 0. Since equals compares
         * values, new SkillResult(false, false, 0) equals FAILED, so compare with equals rather
         * than ==.
         */
        public static final SkillResult FAILED = new SkillResult(false, false, 0);

        public final boolean isHit;
        public final boolean isCritical;
        public final int effect;

        public SkillResult(boolean isHit, boolean isCritical, int effect) {
            this.isHit = isHit;
            this.isCritical = isCritical;
            this.effect = effect;
        }

        public boolean isHit() {
            return isHit;
        }

        public boolean isCritical() {
            return isCritical;
        }

        public int getEffect() {
            return effect;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof SkillResult)) return false;
            final SkillResult other = (SkillResult) o;
            // With canEqual, a subclass that overrides it can refuse equality with a plain
            // SkillResult while keeping equals symmetric.
            if (!other.canEqual(this)) return false;
            if (this.isHit() != other.isHit()) return false;
            if (this.isCritical() != other.isCritical()) return false;
            if (this.getEffect() != other.getEffect()) return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            return other instanceof SkillResult;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // Booleans hash as 79 for true and 97 for false, so the two differ. FAILED hashes to
            // ((1 * 59 + 97) * 59 + 97) * 59 + 0 = 548759.
            result = result * PRIME + (this.isHit() ? 79 : 97);
            result = result * PRIME + (this.isCritical() ? 79 : 97);
            result = result * PRIME + this.getEffect();
            return result;
        }

        @Override
        public String toString() {
            return "Skill.SkillResult(isHit=" + this.isHit() + ", isCritical=" + this.isCritical() + ", effect=" + this.getEffect() + ")";
        }
    }

    /**
     * Holds the hit rate, the critical rate and the normal and critical effect ranges worked out
     * before any random roll.
     */
    class SkillForecast {
        public final float hit;
        public final float critical;
        public final int normalEffectMin;
        public final int normalEffectMax;
        public final int criticalEffectMin;
        public final int criticalEffectMax;

        /**
         * The constructor performs no checks, and nothing here forces a minimum to be at most its
         * maximum.
         */
        public SkillForecast(float hit, float critical, int normalEffectMin, int normalEffectMax, int criticalEffectMin, int criticalEffectMax) {
            this.hit = hit;
            this.critical = critical;
            this.normalEffectMin = normalEffectMin;
            this.normalEffectMax = normalEffectMax;
            this.criticalEffectMin = criticalEffectMin;
            this.criticalEffectMax = criticalEffectMax;
        }

        public float getHit() {
            return hit;
        }

        public float getCritical() {
            return critical;
        }

        public int getNormalEffectMin() {
            return normalEffectMin;
        }

        public int getNormalEffectMax() {
            return normalEffectMax;
        }

        public int getCriticalEffectMin() {
            return criticalEffectMin;
        }

        public int getCriticalEffectMax() {
            return criticalEffectMax;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) return true;
            if (!(o instanceof SkillForecast)) return false;
            final SkillForecast other = (SkillForecast) o;
            if (!other.canEqual(this)) return false;
            // Float.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0.
            // This matches floatToIntBits in hashCode and keeps equal objects with equal hashes.
            if (Float.compare(this.getHit(), other.getHit()) != 0) return false;
            if (Float.compare(this.getCritical(), other.getCritical()) != 0) return false;
            if (this.getNormalEffectMin() != other.getNormalEffectMin()) return false;
            if (this.getNormalEffectMax() != other.getNormalEffectMax()) return false;
            if (this.getCriticalEffectMin() != other.getCriticalEffectMin()) return false;
            if (this.getCriticalEffectMax() != other.getCriticalEffectMax()) return false;
            return true;
        }

        protected boolean canEqual(Object other) {
            return other instanceof SkillForecast;
        }

        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            // floatToIntBits hashes the same bits that Float.compare treats as equal, so the
            // contract between hashCode and equals holds.
            result = result * PRIME + Float.floatToIntBits(this.getHit());
            result = result * PRIME + Float.floatToIntBits(this.getCritical());
            result = result * PRIME + this.getNormalEffectMin();
            result = result * PRIME + this.getNormalEffectMax();
            result = result * PRIME + this.getCriticalEffectMin();
            result = result * PRIME + this.getCriticalEffectMax();
            return result;
        }

        public String toString() {
            return "Skill.SkillForecast(hit=" + this.getHit() + ", critical=" + this.getCritical() + ", normalEffectMin=" + this.getNormalEffectMin() + ", normalEffectMax=" + this.getNormalEffectMax() + ", criticalEffectMin=" + this.getCriticalEffectMin() + ", criticalEffectMax=" + this.getCriticalEffectMax() + ")";
        }
    }

    /**
     * As an interface field this is implicitly public static final, one constant shared by every
     * implementation.
     */
    int ABILITY_DENOMINATOR = 100;
}
