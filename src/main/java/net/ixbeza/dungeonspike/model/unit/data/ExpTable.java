package net.ixbeza.dungeonspike.model.unit.data;

import rx.Observable;

/**
 * Contract for tracking a unit's experience and level: adding experience reports the levels gained
 * and exposes progress within the current level.
 */
public interface ExpTable {
    long calculateRequiredExp(int level);

    int getNowLevel();

    long getTotalExp();

    long getNextExp();

    long getNowLevelStartExp();

    long getNowLevelTotalExp();

    long getNextExpDiff();

    int addExp(long addExp);

    int getNowLevelTotalExpPercent();

    Observable<Integer> getNowLevelTotalExpPercentEvent();
}
