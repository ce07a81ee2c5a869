/*
 * Builds a dungeon area and runs the units on it. generate stores the room counts and sizes, links
 * a random subset of grid slots into rooms joined by aisles, and copies each room's cells into one
 * area-wide cell array. It then draws a stair cell and random event cells from the passable
 * points. The coordinate helpers convert between area, room and in-room cell positions. The inner
 * controller reads and writes the shared cells and units for placement, movement, sight arrays,
 * skill targeting and turn order. generate must run before anything that reads cells, and
 * startActionAllUnitsWithCallback must run before actionAllUnitsWithCallback2.
 */
package net.ixbeza.dungeonspike.model.field.area;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import lombok.Data;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.array.MutableArray2;
import net.ixbeza.dungeonspike.common.array.SimpleArray2;
import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.common.math.MathUtil;
import net.ixbeza.dungeonspike.common.math.RandomHelper;
import net.ixbeza.dungeonspike.common.math.RandomHelperFactory;
import net.ixbeza.dungeonspike.common.util.ListUtil;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.cell.CellEventType;
import net.ixbeza.dungeonspike.model.field.cell.SimpleCell;
import net.ixbeza.dungeonspike.model.field.room.Room;
import net.ixbeza.dungeonspike.model.field.room.SimpleRoom;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.item.ItemFactory;
import net.ixbeza.dungeonspike.model.item.artifact.ArtifactItem;
import net.ixbeza.dungeonspike.model.skill.FirePointType;
import net.ixbeza.dungeonspike.model.skill.RangeType;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.skill.TargetType;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.type.tuple.Size;
import net.ixbeza.dungeonspike.model.type.vector.Direction4;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.model.type.vector.Vector;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;

import rx.Observable;

/**
 * エリア。
 * <p>
 * エリアの構造、エリア構成要素、エリア情報など。
 * </p>
 * <p>
 * xy座標というのは、特に指定がない場合エリアそのものを示し、
 * room系のxyやcell系のxyが指定されている場合は、その部分配列の座標上の、というニュアンスを含んでいる。
 * </p>
 */
public abstract class AbstractArea implements Area {

    /**
     * エリア探索による範囲の視認可否判定での、最小量ファクター。
     */
    public static final int ENABLE_MIN_SIGHT_FACTOR = 0;

    /**
     * エリア探索による範囲の視認可否判定での、初期状態量ファクター。
     * 未探索を表す。
     */
    public static final int INITIAL_SIGHT_FACTOR = ENABLE_MIN_SIGHT_FACTOR - 2;

    /**
     * ロガー。
     */
    private static final Logger LOGGER = LoggerFactory.createLogger(AbstractArea.class);

    /**
     * 方向キャッシュ。
     */
    private static final DirectionType[] DIRECTIONS = DirectionType.values();

    /**
     * 部屋横数。
     */
    private int roomNumX;

    /**
     * 部屋縦数。
     */
    private int roomNumY;

    /**
     * 部屋横幅max。
     */
    private int roomWidth;

    /**
     * 部屋縦高max。
     */
    private int roomHeight;

    /**
     * セル。
     */
    private MutableArray2<Cell> cells;

    /**
     * 部屋。
     */
    private MutableArray2<Room> rooms;

    /**
     * 乱数生成器。
     */
    private RandomHelper randomHelper = RandomHelperFactory.create();

    /**
     * 階段。
     */
    private Point stairPoint;

    /**
     * イベントセル設置ポイント。
     */
    private List<Point> eventPoints;

    /**
     * 各部屋が部屋かどうか(通路でないか)。
     */
    private MutableArray2<Boolean> isRooms;

    /**
     * 配置されたユニット。
     */
    private final List<Unit> units = new LinkedList<>();

    /**
     * 読み取り専用ユニット。
     */
    private final List<Unit> unmodifiableUnits = Collections.unmodifiableList(units);

    /**
     * 部屋サイズ。
     */
    private final Size roomSize = new Size() {
        // Reads the field on every call, so this size follows the values that generate stores
        // rather than the zeros present when the object is constructed.
        @Override public int getWidth() {
            return roomWidth;
        }

        @Override public int getHeight() {
            return roomHeight;
        }
    };

    /**
     * エリアサイズ。
     */
    private final Size areaSize = new Size() {
        // Delegates to getAreaWidth, so the width is derived live as room width times room count
        // and is zero before generate runs.
        @Override public int getWidth() {
            return AbstractArea.this.getAreaWidth();
        }

        @Override public int getHeight() {
            return AbstractArea.this.getAreaHeight();
        }
    };

    /**
     * エリアコントローラー。
     */
    private AreaController areaController = new SimpleAreaController();

    @Override
    public int getRoomNumX() {
        return roomNumX;
    }

    @Override
    public int getRoomNumY() {
        return roomNumY;
    }

    @Override
    public int getRoomWidth() {
        return roomWidth;
    }

    @Override
    public int getRoomHeight() {
        return roomHeight;
    }

    /**
     * Null until generateImpl has built the whole array and assigned it; controller methods that
     * index cells need generate to have run first.
     */
    @Override
    public MutableArray2<Cell> getCells() {
        return cells;
    }

    @Override
    public MutableArray2<Room> getRooms() {
        return rooms;
    }

    @Override
    public Size getRoomSize() {
        return roomSize;
    }

    @Override
    public Size getAreaSize() {
        return areaSize;
    }

    @Override
    public AreaController getAreaController() {
        return areaController;
    }

    /**
     * generateImpl takes the passable points from whichever controller is set at that moment, so a
     * replacement set before generate affects where the stair and events land.
     */
    protected void setAreaController(AreaController areaController) {
        this.areaController = areaController;
    }

    /**
     * 生成リクエスト。
     *
     * @param roomNumX 部屋数横
     * @param roomNumY 部屋数縦
     * @param roomWidth 部屋サイズ横
     * @param roomHeight 部屋サイズ縦
     */
    protected void generate(int roomNumX, int roomNumY, int roomWidth, int roomHeight) {
        // The counts are kept as given, but the widths pass through SimpleRoom.optimizeOuterSize,
        // so the stored room size may differ from the arguments; every coordinate conversion uses
        // the stored values.
        this.roomNumX = roomNumX;
        this.roomNumY = roomNumY;
        this.roomWidth = SimpleRoom.optimizeOuterSize(roomWidth);
        this.roomHeight = SimpleRoom.optimizeOuterSize(roomHeight);
        // Runs only after all four fields are set, because generateImpl sizes the cell array from
        // getAreaWidth and getAreaHeight.
        generateImpl();
    }

    /**
     * 配置ユニット取得。
     *
     * @return 配置ユニット一覧
     */
    @Override
    public List<Unit> getUnits() {
        // Returns the read-only view created with the field, so later adds and removals made
        // through the controller show up in any list already handed out.
        return unmodifiableUnits;
    }

    @Override
    public int getAreaWidth() {
        // Derived on each call; for example, 3 rooms of stored width 7 give an area 21 cells wide.
        return roomWidth * roomNumX;
    }

    @Override
    public int getAreaHeight() {
        return roomHeight * roomNumY;
    }

    /**
     * エリア座標を算出。
     *
     * @param roomX 部屋座標x
     * @param cellX セルの部屋内x
     * @return エリア上のセルのx座標
     */
    @Override
    public int toAreaX(int roomX, int cellX) {
        // Offset by whole rooms; with room width 7, room 2 and in-room x 3 give area x 17. cellX
        // is not range-checked, so a value of roomWidth or more lands in the next room.
        return roomWidth * roomX + cellX;
    }

    /**
     * エリア座標を算出。
     *
     * @param roomY 部屋座標y
     * @param cellY セルの部屋内y
     * @return エリア上のセルのy座標
     */
    @Override
    public int toAreaY(int roomY, int cellY) {
        return roomHeight * roomY + cellY;
    }

    /**
     * エリアのポイントを算出。
     *
     * @param roomPoint 部屋座標
     * @param cellPoint セルの部屋内座標
     * @return エリア上のセルのポイント
     */
    @Override
    public Point toAreaPoint(Point roomPoint, Point cellPoint) {
        return new SimplePoint(toAreaX(roomPoint.getX(), cellPoint.getX()),
                toAreaY(roomPoint.getY(), cellPoint.getY()));
    }

    /**
     * 部屋座標を算出。
     *
     * @param areaX エリア座標x
     * @return 部屋座標
     */
    @Override
    public int toRoomX(int areaX) {
        // Integer division truncates toward zero: with width 7, area x 17 gives room 2, and area x
        // -1 also gives room 0 rather than -1.
        return areaX / roomWidth;
    }

    /**
     * 部屋座標を算出。
     *
     * @param areaY エリア座標y
     * @return 部屋座標
     */
    @Override
    public int toRoomY(int areaY) {
        return areaY / roomHeight;
    }

    /**
     * 部屋のポイントを算出。
     *
     * @param areaPoint エリア座標
     * @return 部屋のポイント
     */
    @Override
    public Point toRoomPoint(Point areaPoint) {
        return new SimplePoint(toRoomX(areaPoint.getX()), toRoomY(areaPoint.getY()));
    }

    /**
     * 部屋内座標を算出。
     *
     * @param areaX エリア座標x
     * @return 部屋内座標x
     */
    @Override
    public int toCellX(int areaX) {
        // Remainder after whole rooms; with width 7, area x 17 gives 3. Java's % keeps the sign of
        // a negative area x, so -1 gives -1.
        return areaX % roomWidth;
    }

    /**
     * 部屋内座標を算出。
     *
     * @param areaY エリア座標y
     * @return 部屋内座標y
     */
    @Override
    public int toCellY(int areaY) {
        return areaY % roomHeight;
    }

    /**
     * 部屋内のポイントを算出。
     *
     * @param areaPoint エリア座標
     * @return 部屋内のポイント
     */
    @Override
    public Point toCellPoint(Point areaPoint) {
        return new SimplePoint(toCellX(areaPoint.getX()), toCellY(areaPoint.getY()));
    }

    /**
     * 部屋のスタート既定とゴール設定をランダムに生成。
     *
     * @return 各部屋のスタートからゴールの設定
     */
    private Array2<Direction4<Boolean>> createRandomStartToGoal() {
        // Fills a rooms-by-rooms grid of four-way link flags and, as a side effect, replaces
        // isRooms; generateImpl reads both right after this call.
        SimpleArray2<Direction4<Boolean>> result;

        // A single-slot area becomes one room with all four links set; generateImpl later clears
        // every link that points off the grid.
        if (roomNumX == 1 && roomNumY == 1) {
            isRooms = new SimpleArray2<>(roomNumX, roomNumY, true);
            result = new SimpleArray2<>(roomNumX, roomNumY, () -> new Direction4<>(true));
        } else {
            // Multi-slot areas start as all aisles with no links, and only the chosen slots and
            // the paths between them get marked.
            isRooms = new SimpleArray2<>(roomNumX, roomNumY, false);
            result = new SimpleArray2<>(roomNumX, roomNumY, () -> new Direction4<>(false));
            List<Point> roomPoints = new ArrayList<>();
            // The list holds each flat slot index once, and drawing with removeRandom takes
            // indexes out, so no slot is picked twice.
            List<Integer> indexes = ListUtil.createIndexList(0, roomNumX * roomNumY);

            // Half of the slots, rounded down, are picked as rooms; a 3x3 grid picks 4 and a 2x1
            // grid picks 1.
            final int roomNumSum = roomNumX * roomNumY / 2;
            for (int i = 0; i < roomNumSum; i++) {
                int index = randomHelper.removeRandom(indexes);
                // The flat index is split into grid x and y using the result array's own row and
                // column mapping, so it matches how result and isRooms are indexed.
                int x = result.toRowIndex(index);
                int y = result.toColumnIndex(index);
                isRooms.putAt(x, y, true);
                roomPoints.add(new SimplePoint(x, y));
            }

            // Chains the picked rooms in draw order, first to second, second to third and so on,
            // so every picked room is reachable from the first. With one pick, this loop does not
            // run.
            for (int i = 0; i < roomNumSum - 1; i++) {
                Point start = roomPoints.get(i);
                Point goal = roomPoints.get(i + 1);

                final int diffX = goal.getX() - start.getX();
                final int diffY = goal.getY() - start.getY();
                final int signX = MathUtil.getSign(diffX);
                final int signY = MathUtil.getSign(diffY);
                final int goalX = goal.getX();
                final int goalY = goal.getY();

                Point nowPoint = start;
                // Walks an L-shaped path, all x steps first and then y. Each step sets the exit on
                // the current slot and the opposite entry on the next slot, so links stay
                // symmetric. For example, start (0,0) and goal (2,1) set x-links across (0,0),
                // (1,0) and (2,0), then a y-link from (2,0) to (2,1). Each step moves one closer,
                // so the loop ends.
                while (!nowPoint.equals(goal)) {
                    final int nowX = nowPoint.getX();
                    final int nowY = nowPoint.getY();
                    Direction4<Boolean> nowD4 = result.getAt(nowX, nowY);

                    if (nowX != goalX) {
                        nowD4.putAt(DirectionType.toDirection(signX, 0), true);
                        int nextX = nowX + signX;
                        int nextY = nowY;
                        Direction4<Boolean> nextD4 = result.getAt(nextX, nextY);
                        nextD4.putAt(DirectionType.toDirection(-signX, 0), true);
                        nowPoint = new SimplePoint(nextX, nextY);
                    } else if (nowY != goalY) {
                        nowD4.putAt(DirectionType.toDirection(0, signY), true);
                        int nextX = nowX;
                        int nextY = nowY + signY;
                        Direction4<Boolean> nextD4 = result.getAt(nextX, nextY);
                        nextD4.putAt(DirectionType.toDirection(0, -signY), true);
                        nowPoint = new SimplePoint(nextX, nextY);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 実際のセル生成処理。
     */
    private void generateImpl() {
        // The cell array spans the whole area, while the room array has one entry per grid slot.
        SimpleArray2<Cell> cells = new SimpleArray2<>(getAreaWidth(), getAreaHeight());
        SimpleArray2<Room> rooms = new SimpleArray2<>(roomNumX, roomNumY);

        Array2<Direction4<Boolean>> directions = createRandomStartToGoal();

        IntStream.range(0, roomNumY).forEach(y -> {
            IntStream.range(0, roomNumX).forEach(x -> {

                // The path walk only links slots that are inside the grid, so these four checks
                // change only the all-true links of the single-room case.
                Direction4<Boolean> d4 = directions.getAt(x, y);
                if (x == 0) d4.putAt(DirectionType.LEFT, false);
                if (x == roomNumX - 1) d4.putAt(DirectionType.RIGHT, false);
                if (y == 0) d4.putAt(DirectionType.TOP, false);
                if (y == roomNumY - 1) d4.putAt(DirectionType.BOTTOM, false);
                boolean isRoom = isRooms.getAt(x, y);
                // Counts the open links of this slot; it is read after the border clearing above
                // so off-grid links are not counted.
                int count = ListUtil.count(d4.getKeys(), key -> d4.getAt(key));
                // Dead ends with exactly one link become rooms even if they were not drawn, so
                // every path end is a room.
                if (count == 1) isRoom = true;
                // Unlinked slots in a multi-slot grid become aisles; in a 1x1 grid all four links
                // are cleared, count is 0, and the slot stays a room.
                if (count == 0 && (roomNumX > 1 || roomNumY > 1)) isRoom = false;

                // Called once per slot in row order, y outer and x inner. Only the inner width and
                // height of the returned config are read here; the aisle flag passed to SimpleRoom
                // comes from isRoom.
                RoomConfig c = onGenerateRoomConfig(x, y);
                final SimpleRoom room = new SimpleRoom(d4, !isRoom,
                        roomWidth, roomHeight, c.getInnerWidth(), c.getInnerHeight());
                rooms.putAt(x, y, room);

                // Copies the room's local cell grid into the area array at the room's offset; with
                // room width 7, room (1,0) and cell (2,3) go to area (9,3).
                IntStream.range(0, roomHeight).forEach(cellY -> {
                    IntStream.range(0, roomWidth).forEach(cellX -> {
                        cells.putAt(toAreaX(x, cellX), toAreaY(y, cellY),
                                room.getCells().getAt(cellX, cellY));
                    });
                });
            });
        });

        // The fields are set only after both arrays are complete, and before the stair step,
        // because getPenetratablePoints reads the cells through getCells().
        this.rooms = rooms;
        this.cells = cells;

        // stair
        LinkedList<Point> penetratablePoints = new LinkedList<>(areaController.getPenetratablePoints());
        stairPoint = randomHelper.removeRandom(penetratablePoints);
        cells.getAt(stairPoint.getX(), stairPoint.getY()).setStair(true);

        // eventpoint
        eventPoints = new ArrayList<>();
        {
            // 回復の泉
            int testNum = roomNumX * roomNumY / 25 + 1;
            // Stops early once no passable point is left, so small maps never draw from an empty
            // list.
            for (int i = 0; i < testNum && !penetratablePoints.isEmpty(); i++) {
                int val = randomHelper.range(0, 100);
                if (val < 50) {
                    Point point = randomHelper.removeRandom(penetratablePoints);
                    Cell cell = cells.getAt(point.getX(), point.getY());
                    cell.setCellEventType(CellEventType.RECOVER_SPRING);
                    eventPoints.add(point);
                }
            }

            // マップ読み込み
            testNum = 1;
            for (int i = 0; i < testNum && !penetratablePoints.isEmpty(); i++) {
                int val = randomHelper.range(0, 100);
                if (val < 100) {
                    Point point = randomHelper.removeRandom(penetratablePoints);
                    Cell cell = cells.getAt(point.getX(), point.getY());
                    cell.setCellEventType(CellEventType.FLASH_MAP);
                    eventPoints.add(point);
                }
            }

            // ボーナスポイント
            testNum = roomNumX * roomNumY / 25 + 1;
            for (int i = 0; i < testNum && !penetratablePoints.isEmpty(); i++) {
                int val = randomHelper.range(0, 100);
                if (val < 25) {
                    Point point = randomHelper.removeRandom(penetratablePoints);
                    Cell cell = cells.getAt(point.getX(), point.getY());
                    cell.setCellEventType(CellEventType.BONUS_POINT);
                    eventPoints.add(point);
                }
            }

            // お買い得
            testNum = roomNumX * roomNumY / 25 + 1;
            for (int i = 0; i < testNum && !penetratablePoints.isEmpty(); i++) {
                int val = randomHelper.range(0, 100);
                if (val < 20) {
                    Point point = randomHelper.removeRandom(penetratablePoints);
                    Cell cell = cells.getAt(point.getX(), point.getY());
                    cell.setCellEventType(CellEventType.WILD_CONVENIENCE);
                    eventPoints.add(point);
                }
            }

            // アイテム
            ItemFactory itemFactory = new ItemFactory();
            // One more try than the other events; 5x5 slots give 3 tries, each placing a freshly
            // created random item when the value is below 40.
            testNum = roomNumX * roomNumY / 25 + 2;
            for (int i = 0; i < testNum && !penetratablePoints.isEmpty(); i++) {
                int val = randomHelper.range(0, 100);
                if (val < 40) {
                    Point point = randomHelper.removeRandom(penetratablePoints);
                    Cell cell = cells.getAt(point.getX(), point.getY());
                    cell.setCellEventType(CellEventType.ITEM);
                    cell.setItem(itemFactory.createRandomItem());
                    eventPoints.add(point);
                }
            }

            // アーティファクト
            testNum = 1;
            // One attempt at a 15 threshold. It reuses the ITEM event type, so such a cell differs
            // from an ordinary item cell only by the ArtifactItem it holds.
            for (int i = 0; i < testNum && !penetratablePoints.isEmpty(); i++) {
                int val = randomHelper.range(0, 100);
                if (val < 15) {
                    Point point = randomHelper.removeRandom(penetratablePoints);
                    Cell cell = cells.getAt(point.getX(), point.getY());
                    cell.setCellEventType(CellEventType.ITEM);
                    cell.setItem(new ArtifactItem());
                    eventPoints.add(point);
                }
            }
        }

        // The messages are given as lambdas, so the full cellsToString dump is built only when the
        // logger evaluates them.
        LOGGER.debug(() -> "roomWidth: " + roomWidth);
        LOGGER.debug(() -> "roomHeight: " + roomHeight);
        LOGGER.debug(() -> cellsToString());
    }

    /**
     * デバッグ用、セル２次元配列を文字列化
     *
     * @return セル２次元配列
     */
    public String cellsToString() {
        // Starts with a line separator so a logged dump begins on its own line; there is one text
        // row per area y.
        StringBuilder sb = new StringBuilder();
        final String ls = System.lineSeparator();
        sb.append(ls);
        IntStream.range(0, getAreaHeight()).forEach(y -> {
            IntStream.range(0, getAreaWidth()).forEach(x -> {
                // A missing cell prints as a non-wall, so only cells that exist and report isWall
                // get the wall character.
                Cell cell = cells.getAtOrDefault(x, y, null);
                boolean isWall = false;
                if (cell != null && cell.isWall()) {
                    isWall = true;
                }

                sb.append(isWall ? "\u25A0" : "\u25A1");
            });
            sb.append(ls);
        });
        return sb.toString();
    }

    /**
     * 階段表示変更。
     *
     * @param visible 表示フラグ
     */
    @Override
    public void setStairVisible(boolean visible) {
        // Acts on the point chosen during generateImpl, so it needs generate to have run; it only
        // flips the stair flag of that one cell.
        Cell cell = cells.getAt(stairPoint.getX(), stairPoint.getY());
        cell.setStair(visible);
    }

    /**
     * イベントセル全削除。
     */
    @Override
    public void removeAllEvents() {
        // Clears only the event type; items set on ITEM cells stay in place. eventPoints is not
        // emptied, so calling this again clears the same cells again.
        for (Point point : eventPoints) {
            cells.getAt(point.getX(), point.getY()).setCellEventType(null);
        }
    }

    @Override
    public void putRandomWall() {
        // Draws from a snapshot of passable points taken before any wall is placed, so walls set
        // in this call do not shrink the pool.
        List<Point> points = new LinkedList<>(getAreaController().getPenetratablePoints());
        // The budget is one draw per 20 area cells, so 21x21 = 441 gives 22 draws. A draw rejected
        // by the checker filter still uses up budget, so fewer walls can land.
        final int wallNum = getAreaWidth() * getAreaHeight() / 20;
        for (int i = 0; i < wallNum && !points.isEmpty(); i++) {
            Point point = randomHelper.removeRandom(points);
            // Only cells that pass the checker pattern become walls.
            if (checkPutWallEnable(point.getX(), point.getY())) {
                Cell cell = cells.getAtOrDefault(point.getX(), point.getY(), null);
                if (cell != null) {
                    cell.setWall(true);
                }
            }
        }
    }

    /**
     * 設置可能かどうか。
     * とりあえず、千鳥足を想定しとく。
     *
     * @param x x
     * @param y y
     * @return 設置可能ならtrue
     */
    private boolean checkPutWallEnable(int x, int y) {
        // Accepts cells whose x and y have different parity: (0,1) and (1,0) pass, while (0,0) and
        // (1,1) fail. For negative odd y, -1 % 2 is -1, so even x with such a y is rejected.
        if (x % 2 == 0) {
            return y % 2 == 1;
        }
        return y % 2 == 0;
    }

    /**
     * 再帰的に sight を漸増していくメソッド。
     * 呼び出し時、arg:<b><i>isFirst</i></b> = true 指定。
     * <p>
     * 詳細仕様。<br>
     * <ul>
     * <li>十字で視界が広がっていく。</li>
     * <li>斜めには行かない。</li>
     * <li>十字に広がっている時、壁を越えてはいけない。</li>
     * <li>視界は越えるが、その先に移動はしない。</li>
     * <li>視界は INITIAL_SIGHT_FACTOR => 0 - になる。</li>
     * </ul>
     * </p>
     *
     * @param isFirst 第一回目呼び出しフラグ
     * @param sight 視界配列
     * @param x 視界配列上のx
     * @param y 視界配列上のy
     * @param remainingRange 距離
     * @param cells セルデータ
     * @param fromAreaX 視界配列原点のエリアx
     * @param fromAreaY 視界配列原点のエリアy
     * @param isLinePenetratable 視界が貫通可能かどうか
     */
    private static void recursiveSearchSightSquare(boolean isFirst, MutableArray2<Integer> sight,
            int x, int y, int remainingRange, Array2<Cell> cells, int fromAreaX, int fromAreaY,
            boolean isLinePenetratable) {

        // 終了判定
        if (remainingRange < ENABLE_MIN_SIGHT_FACTOR) {
            // A branch ends once its remaining range is negative, so the value written to a cell
            // falls by one for each step taken from the origin.
            return;
        }

        // 最初のステップはセル探索から
        if (!isFirst) {
            // The origin is never tested because isFirst skips this block, so the caster's own
            // unit does not block its view. Off-area cells default to a wall.
            Cell cell = cells.getAtOrDefault(x + fromAreaX, y + fromAreaY, SimpleCell.WALL);
            if (cell.isWall()) {
                // 壁を超えてはいけない
                remainingRange = -1;
            } else if (!isLinePenetratable && !cell.isUnitEmpty()) {
                // 視界線を遮るのでここで終了にする。
                // ユニットの場合、次セルの(x, y) = 0 となる。
                // つまり ENABLE_MIN_SIGHT_FACTOR と同じ。
                remainingRange = ENABLE_MIN_SIGHT_FACTOR;
            }
        }

        // セルに刻まれた現在の量が残量未満の場合、更に進む。
        int now = sight.getAt(x, y);
        // A cell is expanded again only when it is reached with more range than already recorded,
        // so each cell ends up holding the largest remaining range over all open paths. A wall
        // ends up as -1, which is visible to no one. A blocking unit's cell is written 0, so it is
        // visible, and its neighbours are not explored further. Cells beyond reach keep -2.
        if (now < remainingRange) {
            for (DirectionType direction : DIRECTIONS) {
                sight.putAt(x, y, remainingRange);

                recursiveSearchSightSquare(false, sight,
                        x + direction.getX(), y + direction.getY(), remainingRange - 1, cells,
                        fromAreaX, fromAreaY, isLinePenetratable);
            }
        }
    }

    /**
     * 文字化ユーティリティ。
     *
     * @param rangeArray2 視界配列
     * @return 文字列
     */
    public static String sightArray2ToString(Array2<Integer> rangeArray2) {
        // Pads every entry to three characters: -2 prints as " -2", 5 as "  5" and 12 as " 12", so
        // the columns line up for values up to two digits.
        StringBuilder sb = new StringBuilder();
        final String ls = System.lineSeparator();
        sb.append(ls);
        IntStream.range(0, rangeArray2.getRowLength()).forEach(y -> {
            IntStream.range(0, rangeArray2.getColumnLength()).forEach(x -> {
                int r = rangeArray2.getAt(x, y);
                String s = " ";
                if (r < 0) {
                    // 負数はそのまま2文字になるのでケアいらない
                    s += r;
                } else if (r < 10) {
                    s += " " + r;
                } else {
                    s += r;
                }

                sb.append(s);
            });
            sb.append(ls);
        });
        return sb.toString();
    }

    /**
     * generateImpl calls this once per grid slot during generation, in row order, and uses only
     * the inner width and height of the result.
     */
    protected abstract RoomConfig onGenerateRoomConfig(int x, int y);

    /**
     * シンプルAreaController。
     */
    protected class SimpleAreaController implements AreaController {

        /**
         * ロガー。
         */
        private final Logger LOGGER = LoggerFactory.createLogger(SimpleAreaController.class);

        /**
         * 削除時に発火する{@link SerializableLazyPublishSubject}。
         */
        private SerializableLazyPublishSubject<Unit> observableRemoveUnitEvent = new SerializableLazyPublishSubject<>();

        /**
         * {@link #isActionStarted} == true でのみ。
         * コールバック待ちのタイミングで参照されるため、
         * スキルやアイテムなど外的から消えるユニットタイミングでも参照され得るタイミングでも
         * 整合性を保たなくてはならない。
         */
        private Set<Unit> tempActionUnitSet;

        /**
         * {@link #isActionStarted} == true でのみ。
         * この集合自体変更されないし
         * 具体的に要素がスキルなどで削除されるタイミングで参照されることもないため
         * 整合性は保たれ続ける。
         */
        private List<Unit> tempActionAllUnits;

        /**
         * 行動開始フラグ。
         */
        private boolean isActionStarted = false;

        /**
         * 行動中の各ユニットの次のインデックス。
         */
        private int nowActionIndex;

        /**
         * Area座標のポイントに移動可能かどうか。
         *
         * @param areaPoint area座標のポイント
         * @return 移動可能ならtrue
         */
        @Override
        public boolean isAreaPointMovable(Point areaPoint) {
            // A cell is free only when it is not a wall and holds no unit, so the cell a unit
            // stands on counts as blocked, even for that unit.
            Cell cell = cells.getAt(areaPoint.getX(), areaPoint.getY());
            return !cell.isWall() && cell.getUnit() == null;
        }

        /**
         * RoomPointCellPoint座標のポイントに移動可能かどうか。
         *
         * @param roomPoint room座標のポイント
         * @param cellPoint 部屋内cell座標のポイント
         * @return 移動可能ならtrue
         */
        @Override
        public boolean isRoomPointMovable(Point roomPoint, Point cellPoint) {
            return isAreaPointMovable(AbstractArea.this.toAreaPoint(roomPoint, cellPoint));
        }

        /**
         * ユニットが移動可能かどうかを判定。
         * 自分が居る位置での移動可能というのも判定する。
         *
         * @param unit 判定したいユニット
         * @param vector ベクトル
         * @return 可能な場合はtrue
         */
        @Override
        public boolean isMovable(Unit unit, Vector vector) {
            // The target is the current point plus the vector, so a zero vector tests the unit's
            // own cell, which its own presence makes not movable.
            Point nowPoint = unit.getAreaPoint();
            Point movePoint = new SimplePoint(
                    nowPoint.getX() + vector.getX(),
                    nowPoint.getY() + vector.getY());

            return isAreaPointMovable(movePoint);
        }

        /**
         * エリアポイントのユニットを返す。
         *
         * @param areaPoint エリア座標のポイントであることに注意
         * @return ユニット。nullになる場合あり
         */
        @Override
        public Unit getUnit(Point areaPoint) {
            return cells.getAt(areaPoint.getX(), areaPoint.getY()).getUnit();
        }

        /**
         * ルームポイントとセルポイントからユニットを取得する。
         *
         * @param roomPoint ルーム座標
         * @param cellPoint  ルーム内セル座標
         * @return ユニット。nullになる場合あり
         */
        @Override
        public Unit getUnit(Point roomPoint, Point cellPoint) {
            return getUnit(AbstractArea.this.toAreaPoint(roomPoint, cellPoint));
        }

        /**
         * ユニット追加。
         *
         * @param unit ユニット
         * @param point エリア座標
         * @return 成功可否
         */
        @Override
        public boolean addUnit(Unit unit, Point point) {
            // Rejects walls and occupied cells before any state changes. On success, the unit's
            // point, the unit list and the cell are all updated, so they agree.
            if (!isAreaPointMovable(point)) {
                return false;
            }

            unit.setAreaPoint(point);
            units.add(unit);
            cells.getAt(point.getX(), point.getY()).setUnit(unit);

            return true;
        }

        /**
         * ユニット追加。
         *
         * @param unit ユニット
         * @return 成功可否
         */
        @Override
        public boolean addUnit(Unit unit) {
            // Places the unit at the point it already stores.
            return addUnit(unit, unit.getAreaPoint());
        }

        /**
         * ユニット追加。
         *
         * @param units ユニット一覧
         */
        @Override
        public void addUnits(Iterable<? extends Unit> units) {
            // The boolean results are dropped, so units whose point is a wall or occupied are
            // skipped silently.
            Observable.from(units).forEach(unit -> addUnit(unit));
        }

        /**
         * 非アクティブユニットの削除。
         *
         * @param onRemoveAction 削除時アクション
         */
        public void removeUnActiveUnits(Consumer<Unit> onRemoveAction) {
            // For each unit that ListUtil.removeIf takes out because its battle unit is inactive,
            // this clears the unit's cell, then publishes the unit on the remove event, then runs
            // the caller's action. The action loops use that action to drop the unit from their
            // live sets.
            ListUtil.removeIf(units, unit -> !unit.getBattleUnit().isActive(), unit -> {
                cells.getAt(unit.getAreaX(), unit.getAreaY()).setUnit(null);
                observableRemoveUnitEvent.onNext(unit);
                onRemoveAction.accept(unit);
            });
        }

        /**
         * ユニットの削除イベントの取得。
         *
         * @return ユニットの削除イベント
         */
        @Override
        public Observable<Unit> getObservableRemoveUnitEvent() {
            // Gives subscribers the stream that removeUnActiveUnits publishes removed units on.
            return observableRemoveUnitEvent.get();
        }

        /**
         * ユニットを移動させる。
         *
         * @param unit 移動させるユニット
         * @param vector ベクトル
         * @return 移動できた場合はtrue
         */
        @Override
        public boolean moveUnit(Unit unit, Vector vector) {
            // Checks the target before touching any cell, so a blocked move leaves the cells and
            // the unit unchanged.
            if (!isMovable(unit, vector)) {
                return false;
            }

            Point nowPoint = unit.getAreaPoint();
            final int nowX = nowPoint.getX();
            final int nowY = nowPoint.getY();
            Cell nowCell = cells.getAt(nowX, nowY);
            // Guards the invariant that the cell at a unit's stored point holds that unit. On a
            // mismatch it logs and throws before anything is changed.
            if (nowCell.getUnit() != unit) {
                final RuntimeException e = new IllegalStateException("含有元件的单元与单元坐标同步造成混乱。");
                LOGGER.error(() -> "", e);
                throw e;
            }

            // Clears the old cell, fills the new one, then lets the unit update its own point, so
            // cells and unit agree again when the method returns.
            nowCell.setUnit(null);

            final int toX = nowPoint.getX() + vector.getX();
            final int toY = nowPoint.getY() + vector.getY();
            cells.getAt(toX, toY).setUnit(unit);
            unit.move(vector);

            return true;
        }

        /**
         * 通過可能ポイント一覧を取得。
         *
         * @return 通過可能ポイント
         */
        @Override
        public List<Point> getPenetratablePoints() {
            // Builds a new list on every call by scanning in row order, y outer and x inner;
            // Cell.isPenetratable alone decides which points are included.
            Array2<Cell> cells = getCells();
            List<Point> penetratablePoints = new ArrayList<>();
            IntStream.range(0, getAreaHeight()).forEach(y -> {
                IntStream.range(0, getAreaWidth()).forEach(x ->  {
                    Cell cell = cells.getAtOrDefault(x, y, null);
                    if (cell != null && cell.isPenetratable()) {
                        penetratablePoints.add(new SimplePoint(x, y));
                    }
                });
            });
            return penetratablePoints;
        }

        /**
         * 視界値の正方形Array2を生成。
         *
         * @param areaX 指定Xポイント
         * @param areaY 指定Yポイント
         * @param range レンジ
         * @param isLinePenetratable 線の貫通可能性
         * @return 視界値の２次元配列
         */
        @Override
        public Array2<Integer> searchSightSquare(int areaX, int areaY, int range, boolean isLinePenetratable) {
            // The square has side 2r+1 and its centre (r,r) is the given point. Sight (x,y) maps
            // to area (x + areaX - r, y + areaY - r); for example, areaX 10 and range 3 put sight
            // x 0 at area x 7. Every entry starts at -2, which means not reached.
            final int squareSize = range * 2 + 1;
            MutableArray2<Integer> result = new SimpleArray2<>(squareSize, squareSize, INITIAL_SIGHT_FACTOR);
            final int center = range;
            AbstractArea.recursiveSearchSightSquare(true, result, center, center, range, cells, areaX - center, areaY - center, isLinePenetratable);
            return result;
        }

        /**
         * 視界値の正方形Array2を生成。
         *
         * @param areaPoint 指定ポイント
         * @param range レンジ
         * @param isLinePenetratable 線の貫通可能性
         * @return 視界値の２次元配列
         */
        @Override
        public Array2<Integer> searchSightSquare(Point areaPoint, int range, boolean isLinePenetratable) {
            return searchSightSquare(areaPoint.getX(), areaPoint.getY(), range, isLinePenetratable);
        }

        /**
         * 視界値のLine_Array2を生成。
         *
         * @param areaX 指定Xポイント
         * @param areaY 指定Yポイント
         * @param range レンジ
         * @param isLinePenetratable 線の貫通可能性
         * @return 視界値の２次元配列
         */
        @Override
        public Array2<Integer> searchSightLine(int areaX, int areaY, int range, boolean isLinePenetratable) {
            // Casts one straight ray per direction from the centre, instead of the flood fill used
            // for the square, with the same 2r+1 layout and -2 fill.
            final int squareSize = range * 2 + 1;
            MutableArray2<Integer> result = new SimpleArray2<>(squareSize, squareSize, INITIAL_SIGHT_FACTOR);
            final int center = range;
            // The centre is set to the full range without checking its cell, so the caster's own
            // cell always counts as visible.
            result.putAt(center, center, range);

            for (DirectionType direction : DIRECTIONS) {
                // Each step writes range minus distance, so with range 4 the first cell gets 3. A
                // wall sets the counter past range, so the cell gets -1 and the ray stops. A
                // blocking unit sets it to range, so the cell gets 0 and stays visible, then the
                // loop exits on the next increment.
                for (int currentRange = 1; currentRange <= range; currentRange++) {
                    final int nowX = center + direction.getX() * currentRange;
                    final int nowY = center + direction.getY() * currentRange;
                    final Cell cell = cells.getAtOrDefault(nowX + areaX - center, nowY + areaY - center, SimpleCell.WALL);
                    if (cell.isWall()) {
                        // 壁を超えてはいけない、break
                        currentRange = range + 1;
                    } else if (!isLinePenetratable && !cell.isUnitEmpty()) {
                        // 視界線を遮るのでここで終了にする。
                        // ユニットの場合、次セルの(x, y) = 0 となる。
                        // つまり ENABLE_MIN_SIGHT_FACTOR と同じ。
                        currentRange = range;
                    }

                    result.putAt(nowX, nowY, range - currentRange);
                }
            }

            return result;
        }

        /**
         * 視界値のLine_Array2を生成。
         *
         * @param areaPoint 指定ポイント
         * @param range レンジ
         * @param isLinePenetratable 線の貫通可能性
         * @return 視界値の２次元配列
         */
        @Override
        public Array2<Integer> searchSightLine(Point areaPoint, int range, boolean isLinePenetratable) {
            return searchSightLine(areaPoint.getX(), areaPoint.getY(), range, isLinePenetratable);
        }

        /**
         * 視界値の２次元配列からユニットの取得。
         *
         * @param areaX 指定Xポイント(視界の中心)
         * @param areaY 指定Yポイント(視界の中心)
         * @param sight 視界
         * @return ユニット一覧
         */
        @Override
        public List<Unit> searchUnitsFromSight(int areaX, int areaY, Array2<Integer> sight) {
            List<Unit> result = new ArrayList<>();

            // The range is recovered as half the column count, so a 7-wide array means range 3
            // around the given point; this assumes the square, centred layout made by the sight
            // builders.
            final int range = sight.getColumnLength() / 2;
            final int baseX = areaX - range;
            final int baseY = areaY - range;

            IntStream.range(0, sight.getRowLength()).forEach(y -> {
                IntStream.range(0, sight.getColumnLength()).forEach(x-> {
                    // Only entries at 0 or above are read. The sight builders treat off-area cells
                    // as walls and mark them -1, so for their arrays getAt stays inside the area.
                    if (sight.getAt(x, y) >= ENABLE_MIN_SIGHT_FACTOR) {
                        final int nowX = baseX + x;
                        final int nowY = baseY + y;
                        // The centre cell is included, so the unit standing at the given point, if
                        // any, is in the result.
                        Cell cell = cells.getAt(nowX, nowY);

                        Unit unit = cell.getUnit();
                        if (unit != null) {
                            result.add(unit);
                        }
                    }
                });
            });

            return result;
        }

        /**
         * 視界値の２次元配列からユニットの取得。
         *
         * @param areaPoint 指定ポイント(視界の中心)
         * @param sight 視界
         * @return ユニット一覧
         */
        @Override
        public List<Unit> searchUnitsFromSight(Point areaPoint, Array2<Integer> sight) {
            return searchUnitsFromSight(areaPoint.getX(), areaPoint.getY(), sight);
        }

        /**
         * 指定のユニット座標から範囲内のユニット取得。
         *
         * @param areaX 指定Xポイント
         * @param areaY 指定Yポイント
         * @param range 範囲
         * @param isLinePenetratable 線の貫通可能性
         * @return ユニット一覧
         */
        @Override
        public List<Unit> searchUnitsSquare(int areaX, int areaY, int range, boolean isLinePenetratable) {
            return searchUnitsFromSight(areaX, areaY,
                    searchSightSquare(areaX, areaY, range, isLinePenetratable));
        }

        /**
         * 指定のユニット座標から範囲内のユニット取得。
         *
         * @param areaPoint 指定ポイント
         * @param range レンジ
         * @param isLinePenetratable 線の貫通可能性
         * @return ユニット一覧
         */
        @Override
        public List<Unit> searchUnitsSquare(Point areaPoint, int range, boolean isLinePenetratable) {
            return searchUnitsSquare(areaPoint.getX(), areaPoint.getY(), range, isLinePenetratable);
        }

        /**
         * 指定のユニット座標からLine範囲内のユニット取得。
         *
         * @param areaX 指定Xポイント
         * @param areaY 指定Yポイント
         * @param range 範囲
         * @param isLinePenetratable 線の貫通可能性
         * @return ユニット一覧
         */
        @Override
        public List<Unit> searchUnitsLine(int areaX, int areaY, int range, boolean isLinePenetratable) {
            return searchUnitsFromSight(areaX, areaY,
                    searchSightLine(areaX, areaY, range, isLinePenetratable));
        }

        /**
         * 指定のユニット座標からLine範囲内のユニット取得。
         *
         * @param areaPoint 指定ポイント
         * @param range レンジ
         * @param isLinePenetratable 線の貫通可能性
         * @return ユニット一覧
         */
        @Override
        public List<Unit> searchUnitsLine(Point areaPoint, int range, boolean isLinePenetratable) {
            return searchUnitsLine(areaPoint.getX(), areaPoint.getY(), range, isLinePenetratable);
        }

        /**
         * 指定のユニット座標に対して、特定方向の視界範囲内のポイントを取得。
         *
         * @param areaX 指定Xポイント
         * @param areaY 指定Yポイント
         * @param sight 視界
         * @param directionType 方向
         * @return ポイントリスト
         */
        @Override
        public List<Point> sightWithDirectionToPoints(int areaX, int areaY, Array2<Integer> sight,
                DirectionType directionType) {
            List<Point> result = new ArrayList<>();

            // Walks from the centre outward, starting at distance 0 so the origin is included, and
            // stops at the first entry below 0. With a line sight, that is the first wall met or
            // the end of the range.
            final int center = sight.getColumnLength() / 2;
            final int range = center;
            final int dx = directionType.getX();
            final int dy = directionType.getY();
            for (int nowRange = 0; nowRange <= range; nowRange++) {
                final int nowDiffX = nowRange * dx;
                final int nowDiffY = nowRange * dy;
                final int nowX = center + nowDiffX;
                final int nowY = center + nowDiffY;
                final int sightFactor = sight.getAt(nowX, nowY);
                if (sightFactor < ENABLE_MIN_SIGHT_FACTOR) {
                    break;
                }

                Point point = new SimplePoint(areaX + nowDiffX, areaY + nowDiffY);
                result.add(point);
            }

            return result;
        }

        /**
         * 指定のユニット座標から特定方向にあるユニットを取得。
         *
         * @param areaX 指定Xポイント
         * @param areaY 指定Yポイント
         * @param sight 視界
         * @param directionType 方向
         * @return ユニット一覧
         */
        public List<Unit> searchUnitsFromSightWithDirection(int areaX, int areaY, Array2<Integer> sight,
                DirectionType directionType) {
            List<Unit> result = new ArrayList<>();

            // Same walk as sightWithDirectionToPoints, but it collects units. Distance 0 is the
            // origin, so a unit standing there, usually the caster, is in the result before any
            // target filtering.
            final int center = sight.getColumnLength() / 2;
            final int range = center;
            final int dx = directionType.getX();
            final int dy = directionType.getY();
            for (int nowRange = 0; nowRange <= range; nowRange++) {
                final int nowDiffX = nowRange * dx;
                final int nowDiffY = nowRange * dy;
                final int nowX = center + nowDiffX;
                final int nowY = center + nowDiffY;
                final int sightFactor = sight.getAt(nowX, nowY);
                if (sightFactor < ENABLE_MIN_SIGHT_FACTOR) {
                    break;
                }

                Cell cell = cells.getAt(areaX + nowDiffX, areaY + nowDiffY);
                Unit unit = cell.getUnit();
                if (unit != null) {
                    result.add(unit);
                }
            }

            return result;
        }

        public List<Unit> searchUnitsFromSightWithDirection(Point areaPoint, Array2<Integer> sight,
                DirectionType directionType) {
            return searchUnitsFromSightWithDirection(areaPoint.getX(), areaPoint.getY(), sight,
                    directionType);
        }

        /**
         * スキルから視界値の２次元配列を取得。
         *
         * @param areaX 指定Xポイント(視界の中心)
         * @param areaY 指定Yポイント(視界の中心)
         * @param skill 指定スキル
         * @return 視界
         */
        @Override
        public Array2<Integer> searchSightFromSkill(int areaX, int areaY, Skill skill) {
            // SQUARE and LINE use the skill's range and penetration flag; any other range type
            // throws AssertionError instead of returning an empty sight.
            Array2<Integer> array;
            RangeType rangeType = skill.getRangeType();
            if (rangeType == RangeType.SQUARE) {
                array = searchSightSquare(areaX, areaY, skill.getRange(), skill.isRangePenetratable());
            } else if (rangeType == RangeType.LINE) {
                array = searchSightLine(areaX, areaY, skill.getRange(), skill.isRangePenetratable());
            } else {
                throw new AssertionError(skill);
            }

            return array;
        }

        /**
         * スキルから視界値の２次元配列を取得。
         *
         * @param areaPoint 指定ポイント(視界の中心)
         * @param skill 指定スキル
         * @return 視界
         */
        @Override
        public Array2<Integer> searchSightFromSkill(Point areaPoint, Skill skill) {
            return searchSightFromSkill(areaPoint.getX(), areaPoint.getY(), skill);
        }

        /**
         * 指定したスキル座標から範囲内のユニット取得。
         *
         * @param unit 指定ユニット(Effective 判定で使う)
         * @param skill 指定スキル
         * @return ユニット一覧
         */
        @Override
        public List<Unit> searchUnitsFromSkill(Unit unit, Skill skill) {
            // Both the sight and the unit lookup are centred on the given unit, and the result is
            // then filtered by that unit's camp and the skill's target type.
            List<Unit> units = searchUnitsFromSight(unit.getAreaPoint(),
                    searchSightFromSkill(unit.getAreaPoint(), skill));
            return filterUnitsFromTargetType(unit, units, skill.getTargetType());
        }

        /**
         * 指定したスキル座標から範囲内のユニット取得。
         *
         * @param campId          陣営ID
         * @param areaX           エリア座標X
         * @param areaY           エリア座標Y
         * @param skill           スキル
         * @param directionType   方向
         * @return ユニット一覧
         */
        public List<Unit> searchUnitsFromSkillWithDirection(int campId, int areaX, int areaY, Skill skill, DirectionType directionType) {
            // Returns null, not an empty list, for skills that do not fire in a direction;
            // applySkillToDirection checks for that null.
            final FirePointType firePointType = skill.getFirePointType();

            List<Unit> list = null;
            if (firePointType != FirePointType.DIRECTION) {
                return null;
            } else {
                final boolean isPenetratable = skill.isRangePenetratable();
                // Always uses a line sight, whatever the skill's range type, because a directional
                // skill only follows one ray.
                Array2<Integer> sight = searchSightLine(areaX, areaY, skill.getRange(), isPenetratable);
                final List<Unit> anyTargets = searchUnitsFromSightWithDirection(areaX, areaY, sight, directionType);
                final TargetType targetType = skill.getTargetType();

                list = filterUnitsFromTargetType(campId, anyTargets, targetType);
           }

            return list;
        }

        public List<Unit> searchUnitsFromSkillWithDirection(
                Unit owner, Skill skill, DirectionType directionType) {
            // Takes the camp and the starting point from the owner, so the ray starts at the
            // owner's own cell.
            return searchUnitsFromSkillWithDirection(
                owner.getBattleUnit().getCampId(), owner.getAreaX(), owner.getAreaY(),
                skill, directionType);
        }

        public List<Unit> filterUnitsFromTargetType(int ownerCampId, List<? extends Unit> targets,
                TargetType targetType) {
            // Filters in place order and collects synchronously; an empty input gives an empty
            // list, which single accepts.
            return Observable.<Unit>from(targets)
                .filter(unit -> targetType.isEffectiveness(ownerCampId, unit.getBattleUnit().getCampId()))
                .toList().toBlocking().single();
        }

        public List<Unit> filterUnitsFromTargetType(Unit owner, List<? extends Unit> targets,
                TargetType targetType) {
            return filterUnitsFromTargetType(owner.getBattleUnit().getCampId(), targets, targetType);
        }

        /**
         * 指定したスキルの影響範囲から範囲内のユニット取得。
         *
         * @param owner スキルのオーナー(Effective 判定で使う)
         * @param skill 指定スキル
         * @param targetX 対象X
         * @param targetY 対象Y
         * @return ユニット一覧
         */
        public List<Unit> searchUnitsFromEffectArea(Unit owner, Skill skill, int targetX, int targetY) {
            // The effect radius is a square sight around the target with penetration on, so units
            // inside do not shield each other, while walls still stop the spread.
            List<Unit> anyTargets = searchUnitsSquare(targetX, targetY, skill.getEffectArea(),
                    true);
            return filterUnitsFromTargetType(owner, anyTargets, skill.getTargetType());
        }
        public List<Unit> searchUnitsFromEffectArea(Unit owner, Skill skill, Point targetPoint) {
            return searchUnitsFromEffectArea(owner, skill, targetPoint.getX(), targetPoint.getY());
        }

        /**
         * スキルをユニットに作用させる。
         *
         * @param owner スキルのオーナー
         * @param skill 指定スキル
         * @param target ターゲットユニット
         * @return 結果詳細
         */
        @Override
        public List<Unit.AppliedSkillDetail> applySkillToUnit(
                Unit owner, Skill skill, Unit target) {
            // Returns null unless the skill fires at a unit and the target is among the units the
            // skill can reach and may affect.
            final FirePointType firePointType = skill.getFirePointType();

            List<Unit.AppliedSkillDetail> list = null;
            if (firePointType == FirePointType.UNIT) {
                final List<Unit> units = searchUnitsFromSkill(owner, skill);
                if (units.contains(target)) {
                    // A positive effect area hits every eligible unit around the target; otherwise
                    // only the target, which has already passed the filter, is affected.
                    List<Unit> effectUnits = skill.getEffectArea() > 0
                        ? searchUnitsFromEffectArea(owner, skill, target.getAreaPoint())
                        : Arrays.asList(target);

                    list = owner.applySkillTo(effectUnits, skill);
                }
            }

            return list;
        }

        /**
         * スキルをセルに作用させる。
         * 効果範囲のユニットに影響する。
         *
         * @param owner スキルのオーナー
         * @param skill 指定スキル
         * @param areaX 指定ポイントX
         * @param areaY 指定ポイントY
         * @return 結果詳細
         */
        @Override
        public List<Unit.AppliedSkillDetail> applySkillToCell(
                Unit owner, Skill skill, int areaX, int areaY) {
            final FirePointType firePointType = skill.getFirePointType();

            List<Unit.AppliedSkillDetail> list = null;
            if (firePointType == FirePointType.CELL) {
                Point ownerPoint = owner.getAreaPoint();
                Array2<Integer> sight = searchSightFromSkill(ownerPoint, skill);
                // Converts the target area point into an index in the owner-centred sight; with
                // range 3 and owner (10,10), target (12,9) maps to (5,2).
                Point sightPoint = areaPointToSightPoint(skill.getRange(), ownerPoint, areaX, areaY);
                // The default of -1 makes a target outside the sight square count as not visible,
                // rather than failing on an out-of-bounds index.
                int firePointFactor = sight.getAtOrDefault(sightPoint.getX(), sightPoint.getY(), -1);

                if (firePointFactor >= ENABLE_MIN_SIGHT_FACTOR) {
                    List<Unit> targets = searchUnitsFromEffectArea(owner, skill, areaX, areaY);
                    list = owner.applySkillTo(targets, skill);
                }
            }

            return list;
        }

        /**
         * スキルをセルに作用させる。
         * 効果範囲のユニットに影響する。
         *
         * @param owner スキルのオーナー
         * @param skill 指定スキル
         * @param areaPoint 指定ポイント
         * @return 結果詳細
         */
        @Override
        public List<Unit.AppliedSkillDetail> applySkillToCell(
                Unit owner, Skill skill, Point areaPoint) {
            return applySkillToCell(owner, skill, areaPoint.getX(), areaPoint.getY());
        }

        /**
         * スキルを方向に作用させる。
         * 視界範囲のユニットに影響する。
         *
         * @param owner スキルのオーナー
         * @param skill 指定スキル
         * @param directionType 方向
         * @return 結果詳細
         */
        @Override
        public List<Unit.AppliedSkillDetail> applySkillToDirection(
                Unit owner, Skill skill, DirectionType directionType) {
            // Returns null for non-directional skills; searchUnitsFromSkillWithDirection gives
            // null under the same condition, so the check below mirrors it.
            final FirePointType firePointType = skill.getFirePointType();

            List<Unit.AppliedSkillDetail> list = null;
            if (firePointType == FirePointType.DIRECTION) {
                final List<Unit> targets = searchUnitsFromSkillWithDirection(owner, skill, directionType);
                if (targets != null) {
                    list = owner.applySkillTo(targets, skill);
                }
            }

            return list;
        }

        /**
         * 汎用スキル使用メソッド。<br>
         *
         * @param owner スキルのオーナー
         * @param skill スキル
         * @param unit 対象ユニット
         * @param areaPoint 対象Point
         * @param directionType 方向選択の場合使うタイプ
         * @return 結果詳細一覧
         */
        @Override
        public List<Unit.AppliedSkillDetail> applySkillToUnitOrCellOrDirection(
                Unit owner, Skill skill, Unit unit, Point areaPoint, DirectionType directionType) {
            final FirePointType firePointType = skill.getFirePointType();
            // Chooses one branch by fire point type and ignores the arguments the other branches
            // would use; an unmatched type returns null.
            return firePointType == FirePointType.UNIT
                    ? applySkillToUnit(owner, skill, unit)
                    : firePointType == FirePointType.CELL
                    ? applySkillToCell(owner, skill, areaPoint)
                    : firePointType == FirePointType.DIRECTION
                    ? applySkillToDirection(owner, skill, directionType)
                    : null;
        }

        /**
         * 有効なターゲットかどうかの判定。<br>
         *
         * @param owner スキルのオーナー
         * @param skill スキル
         * @param areaX 対象valueX
         * @param areaY 対象valueY
         * @return ターゲット情報
         */
        @Override
        public ValidTargetInfo isValidTarget(Unit owner, Skill skill, int areaX, int areaY) {
            final BattleUnit ownerBattleUnit = owner.getBattleUnit();
            ValidTargetInfo info;

            // An unavailable skill is invalid before any range check, so no sight is computed for
            // it.
            if (!ownerBattleUnit.isSkillAvailable(skill)) {
                info = ValidTargetInfo.INVALID;
            } else {
                FirePointType firePointType = skill.getFirePointType();
                if (firePointType == FirePointType.CELL) {
                    Point ownerPoint = owner.getAreaPoint();
                    Array2<Integer> sight = searchSightFromSkill(ownerPoint, skill);
                    Point sightPoint = areaPointToSightPoint(skill.getRange(), ownerPoint, areaX, areaY);
                    // Same sight-index conversion and -1 default as applySkillToCell, so this
                    // check and the later apply agree on which cells are reachable.
                    int firePointFactor = sight.getAtOrDefault(sightPoint.getX(), sightPoint.getY(), -1);

                    if (firePointFactor < ENABLE_MIN_SIGHT_FACTOR) {
                        info = ValidTargetInfo.INVALID;
                    } else {
                        info = ValidTargetInfo.toPoint(new SimplePoint(areaX, areaY));
                    }
                } else if (firePointType == FirePointType.UNIT) {
                    // A point outside the area has no cell and is invalid; an empty cell is
                    // invalid too.
                    Cell cell = cells.getAtOrDefault(areaX, areaY, null);
                    if (cell == null) {
                        info = ValidTargetInfo.INVALID;
                    } else {
                        Unit unit = cell.getUnit();
                        if (unit == null) {
                            info = ValidTargetInfo.INVALID;
                        } else {
                            // Validity uses the same filtered unit search as applySkillToUnit, so
                            // a unit accepted here passes that method's contains check.
                            List<Unit> units = searchUnitsFromSkill(owner, skill);
                            if (!units.contains(unit)) {
                                info = ValidTargetInfo.INVALID;
                            } else {
                                info = ValidTargetInfo.toUnit(unit);
                            }
                        }
                    }
                } else if (firePointType == FirePointType.DIRECTION) {
                    final Point ownerPoint = owner.getAreaPoint();
                    // The owner's own cell is rejected because no direction can be derived from a
                    // zero offset.
                    if (ownerPoint.equals(new SimplePoint(areaX, areaY))) {
                        info = ValidTargetInfo.INVALID;
                    } else {
                        Array2<Integer> sight = searchSightFromSkill(ownerPoint, skill);
                        Point sightPoint = areaPointToSightPoint(skill.getRange(), ownerPoint, areaX, areaY);
                        int firePointFactor = sight.getAtOrDefault(sightPoint.getX(), sightPoint.getY(), -1);

                        if (firePointFactor < ENABLE_MIN_SIGHT_FACTOR) {
                            info = ValidTargetInfo.INVALID;
                        } else {
                            DirectionType directionType = DirectionType.toDirection(owner.getAreaPoint(), areaX, areaY);
                            // When toDirection returns no direction for this offset, the target is
                            // invalid even though the cell is visible.
                            if (directionType == null) {
                                info = ValidTargetInfo.INVALID;
                            } else {
                                info = ValidTargetInfo.toDirection(directionType);
                            }
                        }
                    }
                } else {
                    info = ValidTargetInfo.INVALID;
                }
            }

            return info;
        }

        /**
         * 有効なターゲットかどうかの判定。<br>
         *
         * @param owner スキルのオーナー
         * @param skill スキル
         * @param areaPoint 対象Point
         * @return ターゲット情報
         */
        @Override
        public ValidTargetInfo isValidTarget(Unit owner, Skill skill, Point areaPoint) {
            return isValidTarget(owner, skill, areaPoint.getX(), areaPoint.getY());
        }

        private Point areaPointToSightPoint(int range, int sightAreaX, int sightAreaY, int areaX, int areaY) {
            // Shifts an area point into a sight array centred on the sight point; (areaX - sightX
            // + range) puts the sight point itself at (range, range).
            return new SimplePoint(areaX - sightAreaX + range, areaY - sightAreaY + range);
        }
        private Point areaPointToSightPoint(int range, int sightAreaX, int sightAreaY, Point areaPoint) {
            return areaPointToSightPoint(range, sightAreaX, sightAreaY, areaPoint.getX(), areaPoint.getY());
        }
        private Point areaPointToSightPoint(int range, Point sightAreaPoint, int areaX, int areaY) {
            return areaPointToSightPoint(range, sightAreaPoint.getX(), sightAreaPoint.getY(), areaX, areaY);
        }
        private Point areaPointToSightPoint(int range, Point sightAreaPoint, Point areaPoint) {
            return areaPointToSightPoint(range, sightAreaPoint, areaPoint.getX(), areaPoint.getY());
        }

        @Override
        public List<Unit.UnitActionResult> actionAllUnits() {
            List<Unit.UnitActionResult> results = new ArrayList<>();

            // The list fixes the acting order for the round, while the set tracks which units are
            // still present, so units removed mid-round are skipped rather than acting.
            Set<Unit> unitSet = new HashSet<>(getUnits());
            final List<Unit> allUnits = new ArrayList<>(getUnits());
            for (Unit unit : allUnits) {
                if (unitSet.contains(unit)) {
                    Unit.UnitActionResult result = unit.action(AbstractArea.this);
                    // Every action must report a result; a null is treated as a broken invariant.
                    if (result == null) {
                        throw new AssertionError();
                    }

                    results.add(result);

                    // Inactive units are removed only after SKILL actions; the callback also drops
                    // them from the set, so they lose their remaining turns this round.
                    if (result.getActionType() == Unit.UnitActionResult.ActionType.SKILL) {
                        removeUnActiveUnits(u -> unitSet.remove(u));
                    }
                }
            }

            return results;
        }

        /**
         * コールバック付きで行動開始リクエスト。
         * 各周目一回行動リクエストがあるごとにコールバックされる。
         */
        @Override
        public void startActionAllUnitsWithCallback() {
            // Starting twice without an end is rejected, so one round's snapshot cannot overwrite
            // another's.
            if (isActionStarted) {
                throw new AssertionError();
            }

            isActionStarted = true;
            // Snapshots the current units; the list fixes the order and the set records who is
            // still present. Units added after this call do not act this round.
            tempActionUnitSet = new HashSet<>(getUnits());
            tempActionAllUnits = new ArrayList<>(getUnits());
            nowActionIndex = 0;
        }

        public void endActionAllUnitsWithCallback() {
            if (!isActionStarted) {
                throw new AssertionError();
            }

            // Clears the round state so a new start is allowed and
            // isEndStartActionAllUnitsWithCallback reports true.
            isActionStarted = false;
            tempActionUnitSet = null;
            tempActionAllUnits = null;
            nowActionIndex = 0;
        }

        /**
         * isEndStartActionAllUnitsWithCallback() == false が保証されている時でのみ行動リクエストを行う。
         * 最後のユニットの行動後は、コールバック前に{@link #endActionAllUnitsWithCallback()}が呼ばれるので注意。
         *
         * @param callback コールバック
         * @return コールバックの結果、行動しなかった場合はnull
         */
        @Override
        public BooleanHolder actionAllUnitsWithCallback2(Function<Unit.UnitActionResult, BooleanHolder> callback) {
            // Handles at most one unit per call and returns null when no round is running or when
            // the current unit was already removed.
            BooleanHolder holder = null;

            if (isActionStarted) {
                final Unit unit = tempActionAllUnits.get(nowActionIndex);

                if (!tempActionUnitSet.contains(unit)) {
                    // 除去済みのユニットは飛ばして次へ
                    nowActionIndex++;
                    // Skipping a removed unit still ends the round when it was the last in the
                    // list, and this call then returns null without calling back.
                    if (nowActionIndex >= tempActionAllUnits.size()) {
                        endActionAllUnitsWithCallback();
                    }
                } else {
                    Unit.UnitActionResult result = unit.action(AbstractArea.this);
                    if (result == null) {
                        throw new AssertionError();
                    }

                    // 非アクティブユニット削除
                    if (result.getActionType() == Unit.UnitActionResult.ActionType.SKILL) {
                        // The same removal as in actionAllUnits, except that the removed units are
                        // dropped from the round's live set.
                        removeUnActiveUnits(u -> tempActionUnitSet.remove(u));
                    }

                    // 次へ進めてからコールバック
                    nowActionIndex++;
                    // The round ends before the callback runs, so during the last unit's callback
                    // isEndStartActionAllUnitsWithCallback already returns true.
                    if (nowActionIndex == tempActionAllUnits.size()) {
                        endActionAllUnitsWithCallback();
                    }

                    holder = callback.apply(result);
                }
            }

            return holder;
        }

        @Override
        public boolean isEndStartActionAllUnitsWithCallback() {
            // True both before any round starts and after a round ends.
            return !isActionStarted;
        }
    }

    /**
     * 各部屋のコンフィグ。<br>
     */
    @Data
    public static class RoomConfig {

        /**
         * 通路かどうか。
         */
        private final boolean isAisle;

        /**
         * 部屋の横width。
         */
        private final int innerWidth;

        /**
         * 部屋の縦height。
         */
        private final int innerHeight;

        /**
         * コンストラクタ。
         *
         * @param isAisle 通路かどうか
         * @param innerWidth 部屋の横width
         * @param innerHeight 部屋の縦height
         */
        public RoomConfig(boolean isAisle, int innerWidth, int innerHeight) {
            // Lombok's @Data adds the getters, equals, hashCode and toString for these final
            // fields; generateImpl reads only the inner width and height.
            this.isAisle = isAisle;
            this.innerWidth = innerWidth;
            this.innerHeight = innerHeight;
        }
    }
}
