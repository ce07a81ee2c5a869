/*
 * Area in which each room's configuration is chosen at random.
 */
package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.math.RandomHelper;
import net.ixbeza.dungeonspike.common.math.RandomHelperFactory;

public class RandomArea extends AbstractArea {
	/**
	 * Initialized before the constructor body, so it is ready when generate runs.
	 */
	private RandomHelper randomHelper = RandomHelperFactory.create();

	public RandomArea(int roomNumX, int roomNumY, int roomWidth, int roomHeight) {
		generate(roomNumX, roomNumY, roomWidth, roomHeight);
	}
	@Override
	protected RoomConfig onGenerateRoomConfig(int x, int y) {
        int w = getRoomWidth() - 2;
        int h = getRoomHeight() - 2;
        // Sizes come out odd as 2n+1. With a room width of 9, w is 7, n runs up to 3, giving 3 to
        // 7.
        int wv = randomHelper.rangeClosed(1, w / 2) * 2 + 1;
        int hv = randomHelper.rangeClosed(1, h / 2) * 2 + 1;
        return new RoomConfig(randomHelper.test(0.125f), wv, hv);
	}
}
