/*
 * Draws one field cell as a scene2d group: a base image chosen from the stage data by the cell's
 * kind, plus an optional overlay image for the cell's event. The constructor builds both images
 * and subscribes to the cell's observable event type so the overlay is swapped whenever the event
 * changes. It adds the base before the overlay and finally links the group to the cell's
 * visibility through the area layer.
 */
package net.ixbeza.dungeonspike.view.scene.field.cell;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import lombok.Getter;
import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.data.image.mapobj.BookImage;
import net.ixbeza.dungeonspike.data.image.mapobj.ItemImage;
import net.ixbeza.dungeonspike.data.image.mapobj.MagicCircleImage;
import net.ixbeza.dungeonspike.data.image.mapobj.MagicStoneImage;
import net.ixbeza.dungeonspike.data.image.mapobj.TorchImage;
import net.ixbeza.dungeonspike.gdx.image.ImageData;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.cell.CellEventType;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.view.scene.field.area.AreaLayerBase;

public class TileView extends Group {

    private static Logger LOGGER
            = LoggerFactory.createLogger(TileView.class);

    private final ApplicationContext context;

    @Getter
    private final Cell cellModel;

    private final StageData stageData;

    private final Image tileImage;

    private Image eventImage;

    public TileView(ApplicationContext context, StageData stageData, Cell cellModel) {
        this.context = context;
        this.stageData = stageData;
        this.cellModel = cellModel;

        // タイルの生成
        tileImage = getAnyImage(cellModel);
        tileImage.setFillParent(true);

        // セルイベントの生成
        eventImage = getAnyEventImage(cellModel.getCellEventType());
        cellModel.getObservableCellEventType().subscribe(cellEventType -> {
            // セルイベントが変化したら、ビューを置き換える
            if (eventImage != null) {
                // セルイベントを削除
                removeActor(eventImage);
            }
            // A null event type leaves the old overlay removed and adds nothing in its place.
            if (cellEventType != null) {
                // セルイベントを生成
                eventImage = getAnyEventImage(cellEventType);
                if (eventImage != null) {
                    eventImage.setFillParent(true);
                    addActor(eventImage);
                }
            }
        });

        // タイルとセルイベントを追加
        addActor(tileImage);
        if (eventImage != null) {
            eventImage.setFillParent(true);
            addActor(eventImage);
        }

        // セルが不可視になった場合に非表示にする
        AreaLayerBase.addVisibleChangeListener(this, cellModel);
    }

    private Image getAnyImage(Cell cell) {
        AssetManager assetManager = context.getAssetManager();
        // Checks stair before wall, so a cell reporting both shows the stair image; every other
        // cell gets the plain tile image.
        return cell.isStair()
                ? stageData.getStairImageData().createImage(assetManager)
                : cell.isWall()
                ? stageData.getWallImageData().createImage(assetManager)
                : stageData.getTileImageData().createImage(assetManager);
    }

    private Image getAnyEventImage(CellEventType cellEventType) {
        // Maps each event type to a fresh image data object; a null type or a type without a
        // branch here yields null, which callers must check.
        Image image = null;

        if (cellEventType != null) {
            AssetManager assetManager = context.getAssetManager();

            ImageData imageData = null;
            if (cellEventType == CellEventType.RECOVER_SPRING) {
                imageData = new MagicCircleImage();
            }
            if (cellEventType == CellEventType.FLASH_MAP) {
                imageData = new TorchImage();
            }
            if (cellEventType == CellEventType.WILD_CONVENIENCE) {
                imageData = new MagicStoneImage();
            }
            if (cellEventType == CellEventType.BONUS_POINT) {
                imageData = new BookImage();
            }
            if (cellEventType == CellEventType.ITEM) {
                imageData = new ItemImage();
            }

            if (imageData != null) {
                image = imageData.createImage(assetManager);
            }
        }

        return image;
    }
}
