/*
 * Declares a serializable area holding units, a two-dimensional grid of cells and a grid of rooms,
 * plus a controller that unit operations go through. It also covers wall and stair setup, dropping
 * event subscriptions, and size queries in both room and area terms.
 */
package net.ixbeza.dungeonspike.model.field.area;

import java.io.Serializable;
import java.util.List;

import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.room.Room;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.Size;

public interface Area extends Serializable {
	AreaController getAreaController();
	List<Unit> getUnits();
	Array2<Cell> getCells();
	Array2<Room> getRooms();
	void setStairVisible(boolean isVisible);
	/** 壁を生成 */
	void putRandomWall();
	/** シグナル購読削除 **/
	void removeAllEvents();
	int getRoomWidth();
	int getRoomHeight();
	int getRoomNumX();
	int getRoomNumY();
	Size getRoomSize();
	int getAreaWidth();
	int getAreaHeight();
	Size getAreaSize();
	/**
	 * These convert between a single area coordinate and its room and cell parts; the toArea
	 * methods take both parts and return one area value.
	 */
	int toRoomX(int x);
	int toRoomY(int y);
	Point toRoomPoint(Point point);
	int toAreaX(int roomX, int cellX);
	int toAreaY(int roomY, int cellY);
	Point toAreaPoint(Point roomPoint, Point cellPoint);
	int toCellX(int areaX);
	int toCellY(int areaY);
	Point toCellPoint(Point areaPoint);
}
