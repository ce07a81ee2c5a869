/*
 * Tracks a vitality value that starts at 100. It loses one point each time its turn counter
 * reaches 25, and addPoint keeps it between 0 and 100.
 */
package net.ixbeza.dungeonspike.logic;

import net.ixbeza.dungeonspike.common.math.MathUtil;
import net.ixbeza.dungeonspike.common.value.SimpleValue;

public class VitalityPoint extends SimpleValue<Integer> {
	public static final int TURN = 25;

	public static final int VP_MAX = 100;

	private int turnCount = 0;

	public VitalityPoint() {
		super(VP_MAX);
	}

	/**
	 * @param turn
	 * @return if result value > 0
	 */
	public boolean addTurn(int turn) {
		// Leftover turns carry over: with 24 counted, adding 3 gives 27, costs one point and
		// leaves 2. At most one point is taken per call.
		turnCount += turn;
		if (turnCount >= TURN) {
			turnCount -= TURN;
			set(get() - 1);
		}
		if (get() <= 0) {
			set(0);
			return false;
		} else {
			return true;
		}
	}

	public boolean incrementTurn() {
		return addTurn(1);
	}

	public void addPoint(int diff) {
		int value = get() + diff;
		set(MathUtil.minMax(0, value, VP_MAX));
	}
}
