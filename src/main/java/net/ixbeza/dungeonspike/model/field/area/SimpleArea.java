/*
 * Area whose per-room configuration comes from a function supplied by the caller, given the room's
 * grid position.
 */
package net.ixbeza.dungeonspike.model.field.area;

import net.ixbeza.dungeonspike.common.function.BiIntFunction;

public class SimpleArea extends AbstractArea {
	private final BiIntFunction<RoomConfig> roomConfigFactory;

	public SimpleArea(int roomNumX, int roomNumY, int roomWidth, int roomHeight,
			BiIntFunction<RoomConfig> roomConfigFactory) {
		super();
		// Assigned before generate so the factory is in place if generation requests room configs.
		this.roomConfigFactory = roomConfigFactory;
		generate(roomNumX, roomNumY, roomWidth, roomHeight);
	}

	@Override
	protected RoomConfig onGenerateRoomConfig(int x, int y) {
		return roomConfigFactory.apply(x, y);
	}
	
	
}
