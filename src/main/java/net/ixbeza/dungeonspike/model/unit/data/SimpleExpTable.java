/*
 * Tracks a unit's total experience and level using BigDecimal. It caches the total at which the
 * current level started and the total needed for the next one. addExp adds to the total and then
 * advances through each crossed threshold. Each new level's span is the previous span times the
 * rate, rounded up. After each addExp, the progress percentage within the current level is
 * emitted.
 */
package net.ixbeza.dungeonspike.model.unit.data;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.ToString;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;

import rx.Observable;

@ToString
public class SimpleExpTable implements Serializable, ExpTable {

    public static final int BASE_EXP = 4;

    /**
     * The default first threshold is 28 exp to reach level 2.
     */
    public static final int DEFAULT_INITIAL_EXP = BASE_EXP * 7;

    public static final double DEFAULT_RATE = 1.2d;

    private static final Logger LOGGER = LoggerFactory.createLogger(SimpleExpTable.class);

    private static final BigDecimal B100 = BigDecimal.valueOf(100);

    private final int initialExp;

    private final double rate;

    private final BigDecimal rateDecimal;

    private int level = 1;

    private BigDecimal totalExp = BigDecimal.ZERO;

    private BigDecimal nowLevelStartExp = BigDecimal.ZERO;

    /**
     * The total at which the next level is reached; it starts at initialExp.
     */
    private BigDecimal nextLevelExpCache;

    private SerializableLazyPublishSubject<Integer> nowLevelTotalExpPercentEvent = new SerializableLazyPublishSubject<>();

    public SimpleExpTable(int initialExp, double rate) {
        this.initialExp = initialExp;
        this.rate = rate;
        this.rateDecimal = BigDecimal.valueOf(rate);
        this.nextLevelExpCache = BigDecimal.valueOf(initialExp);
    }

    public SimpleExpTable() {
        this(DEFAULT_INITIAL_EXP, DEFAULT_RATE);
    }

    // the next level's span is the previous span multiplied by the rate
    private void updateExpCache() {
        final BigDecimal diff = nextLevelExpCache.subtract(nowLevelStartExp);
        nowLevelStartExp = nextLevelExpCache;
        // With the defaults, the span 28 becomes 33.6, rounded up to 34, so the next level is at
        // 62. After that the span becomes 40.8, rounded up to 41, so the next level is at 103.
        nextLevelExpCache = nextLevelExpCache.add(diff.multiply(rateDecimal).setScale(0, BigDecimal.ROUND_UP));
    }

    public long calculateRequiredExp(int level) {
        // A closed-form value computed from initialExp and rate alone. It reads no tracked state;
        // level 1 gives 28 * -1 + 28 * 1 + 0 = 0.
        return (long) (initialExp * (level - 2) + initialExp * Math.pow(rate, level - 1)) + (level - 1);
    }

    public int getNowLevel() {
        return level;
    }

    public long getTotalExp() {
        return toLong(totalExp);
    }

    public long getNextExp() {
        return toLong(nextLevelExpCache);
    }

    public long getNowLevelStartExp() {
        return toLong(nowLevelStartExp);
    }

    public long getNowLevelTotalExp() {
        return toLong(totalExp.subtract(nowLevelStartExp));
    }

    public long getNextExpDiff() {
        return toLong(nextLevelExpCache.subtract(totalExp));
    }

    public int addExp(long exp) {

        totalExp = totalExp.add(BigDecimal.valueOf(exp));
        final int previousLevel = level;
        // The loop lets one addition cross several levels. With the defaults, adding 70 passes 28
        // and 62 and stops below 103, so it returns 2.
        while (totalExp.compareTo(nextLevelExpCache) >= 0) {
            level++;
            updateExpCache();
        }

        // Emitted on every call, even when the level is unchanged.
        nowLevelTotalExpPercentEvent.onNext(getNowLevelTotalExpPercent());

        return level - previousLevel;
    }

    public int getNowLevelTotalExpPercent() {
        BigDecimal progressExp = totalExp.subtract(nowLevelStartExp).multiply(B100);
        BigDecimal levelExp = nextLevelExpCache.subtract(nowLevelStartExp);
        // Rounded up, so 1 exp into a 28-exp level gives 100 / 28 = 3.57, reported as 4; zero
        // progress gives 0.
        BigDecimal percent = progressExp.divide(levelExp, 0, BigDecimal.ROUND_UP);
        return percent.intValue();
    }

    public Observable<Integer> getNowLevelTotalExpPercentEvent() {
        return nowLevelTotalExpPercentEvent.get();
    }

    private static long toLong(BigDecimal value) {
        // Goes through double, so values above 2^53 lose precision. Java's cast caps large finite
        // values at Long.MAX_VALUE, and the infinite check covers totals beyond double range.
        double doubleValue = value.doubleValue();
        if (Double.isInfinite(doubleValue)) {
            return Long.MAX_VALUE;
        }

        return (long) doubleValue;
    }
}
