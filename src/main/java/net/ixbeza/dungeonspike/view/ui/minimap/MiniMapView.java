/*
 * Draws a minimap of an area as a table of small tinted tiles, one per non-wall cell, and
 * highlights the cell the unit stands on. initializeMiniMapView builds the grid, and getCellImages
 * returns null until it has been called. Each tile stays hidden until its cell has been in sight
 * once and appears when that changes. A subscription to the unit's position moves the white
 * highlight and gives each tile back its own color when the unit leaves it.
 */
package net.ixbeza.dungeonspike.view.ui.minimap;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.array.MutableArray2;
import net.ixbeza.dungeonspike.common.array.SimpleArray2;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.tuple.Point;

import rx.Subscription;

public class MiniMapView extends Table {

    private static final String ASSET_TIP = "map/tip.png";
    private static final Color STAIR_COLOR = Color.RED.cpy();
    private static final Color EVENT_COLOR = Color.GREEN.cpy();
    private static final Color TILE_COLOR = Color.BLUE.cpy();
    private static final Color ON_PLAYER_COLOR = Color.WHITE.cpy();

    private Array2<MyImage> images;
    /**
     * Tile currently tinted white; kept across rebuilds so the old highlight is reset first.
     */
    private MyImage prevImage;

    private Subscription subscription;

    private ApplicationContext context;

    public MiniMapView(ApplicationContext context) {
        super();
        this.context = context;
    }

    public Array2<MyImage> getCellImages() {
        return images;
    }

    public void initializeMiniMapView(Area areaModel, Unit unit, float miniCellSize) {
        // Only the position subscription is dropped on a rebuild, so the old grid stops reacting
        // to unit moves.
        if (subscription != null) { subscription.unsubscribe(); }
        clearChildren();
        MutableArray2<MyImage> images = new SimpleArray2<>(areaModel.getAreaWidth(), areaModel.getAreaHeight());
        Array2<Cell> cells = areaModel.getCells();

        // The size is truncated to whole pixels, so 6.67 becomes 6.
        final int innerCellSize = (int) miniCellSize;
        // Rows are added in increasing y, so y 0 is the top row of the table.
        IntStream.range(0, areaModel.getAreaHeight()).forEach(y -> {
            row().height(innerCellSize);
            IntStream.range(0, areaModel.getAreaWidth()).forEach(x -> {
                Cell cell = cells.getAt(x, y);
                MyImage cellView = createImage(cell);
                if (cellView != null) {
                    add(cellView).width(innerCellSize);
                    images.putAt(x, y, cellView);
                    cellView.setVisible(cell.wasInsightEvenOnce());
                    cell.getWasInsightEvenOnce().getObservable().subscribe(flag -> {
                        if (flag && !cellView.isVisible()) {
                            cellView.setVisible(true);
                        }
                    });
                } else {
                    // Walls get an empty table cell of the same width so later columns stay
                    // aligned.
                    add().width(innerCellSize);
                }
            });
        });
        pack();
        this.images = images;

        if (prevImage != null) {
            prevImage.changeColor(false);
        }
        Point point = unit.getAreaPoint();
        // Null if the unit stands on a cell with no tile, and then nothing is highlighted.
        MyImage image = images.getAt(point.getX(), point.getY());
        if (image != null) {
            image.changeColor(true);
        }
        prevImage = image;

        // プレイヤーの移動に合わせて現在地の表示を更新する
        this.subscription = unit.getObservableAreaPointEvent().subscribe(simplePoint -> {
            if (prevImage != null) {
                prevImage.changeColor(false);
            }
            // A missing tile gives null, so the old highlight is cleared and no new one is set.
            MyImage pointImage = images.getAtOrDefault(simplePoint.getX(), simplePoint.getY(), null);
            if (pointImage != null) {
                pointImage.changeColor(true);
            }
            prevImage = pointImage;
        });
    }

    public void initializeMiniMapViewFromSquareSize(Area areaModel, Unit unit, float sizeSquare) {
        // Fits the map into a square: sizeSquare 200 over a 40x25 area gives 5 per cell, which
        // makes a 200x125 map.
        initializeMiniMapView(areaModel, unit, sizeSquare / Math.max(areaModel.getAreaWidth(), areaModel.getAreaHeight()));
    }

    private MyImage createImage(Cell cellModel) {
        Color color = getTipColor(cellModel);
        return color == null ? null : new MyImage(context, cellModel);
    }

    private static Color getTipColor(Cell cellModel) {
        // The order sets priority: a stair cell is red even if it has an event, and walls get
        // null, so no tile is made for them.
        return (cellModel.isWall()) ? null :
                (cellModel.isStair()) ? STAIR_COLOR :
                (cellModel.hasEvent()) ? EVENT_COLOR :
                TILE_COLOR;
    }

    public static class MyImage extends Image {
        private Cell cellModel;
        private Color color;

        public MyImage(ApplicationContext context, Cell cellModel) {
            super(AssetManagerUtil.loadTexture(context.getAssetManager(), ASSET_TIP));
            this.cellModel = cellModel;
            this.color = getTipColor(cellModel);
            if (cellModel.getCellEventType() != null) {
                // Only cells that have an event at creation listen; when the event clears, the
                // base color falls back to blue and is applied at once unless the tile is showing
                // the white player highlight.
                cellModel.getObservableCellEventType().subscribe(cellEventType -> {
                    if (cellEventType == null) {
                        this.color = TILE_COLOR;
                        if (!getColor().equals(ON_PLAYER_COLOR)) {
                            setColor(this.color);
                        }
                    }
                });
            }
            setColor(this.color);
        }

        /**
         * White while the unit is on this tile, otherwise the cell's current base color.
         */
        public void changeColor(boolean isOnPlayer) {
            if (isOnPlayer) {
                this.setColor(ON_PLAYER_COLOR);
            } else {
                this.setColor(this.color);
            }
        }
    }
}
