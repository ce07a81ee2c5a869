/*
 * Overlays tinted copies of one tip texture onto the tile views of an area to highlight chosen
 * tiles. The base layer builds one TileView per cell through the factory passed in the
 * constructor. Each mask method looks tiles up by area coordinates, adds a full-size tinted Image
 * to each tile it finds, and collects those images in a controller. The caller keeps that
 * controller to later hide, recolor or detach the whole set at once.
 */
package net.ixbeza.dungeonspike.view.scene.field.area;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.function.IntFunction;
import net.ixbeza.dungeonspike.common.function.IntStream;
import net.ixbeza.dungeonspike.common.value.SerializableLazyPublishSubject;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.view.scene.field.cell.TileView;

import rx.Observable;

/**
 * Layer to render {@link TileView}.
 */
public class TileLayer extends AreaLayerBase<TileView> {

    // region private constants

    private static final String ASSET_TIP = "map/tip.png";

    // endregion

    // region public fields

    public final SerializableLazyPublishSubject<Cell> observableTouchEvent = new SerializableLazyPublishSubject<>();

    // endregion

    // region private fields

    private final Texture tipTexture;

    // endregion

    // region constructors

    public TileLayer(ApplicationContext context, StageData stageData, Area areaModel, float cellSize) {
        // Each cell of the area gets its own TileView, built with the stage data captured here.
        super(context, areaModel, cellSize, (cell) -> new TileView(context, stageData, cell));
        // Loaded once, and every mask image created below shares this texture.
        tipTexture = AssetManagerUtil.load(getContext().getAssetManager(), ASSET_TIP, Texture.class);
    }

    // endregion

    // region public methods

    public TileMaskController applyTileMask(
            int areaX, int areaY,
            Array2<Integer> maskFactor, IntFunction<Color> maskColor, int factorMin) {

        // The mask is read as a square, using its column length for both axes, and is centered on
        // (areaX, areaY). For example, a 5-wide mask gives range 2, so with center (10, 7) the
        // start is (8, 5) and mask cell (2, 2) lands on the center tile.
        int size = maskFactor.getColumnLength();
        int range = size / 2;
        int sx = areaX - range;
        int sy = areaY - range;

        SimpleTileMaskController tileMaskController = new SimpleTileMaskController();
        IntStream.range(0, size).forEach(y -> {
            IntStream.range(0, size).forEach(x -> {
                int factor = maskFactor.getAt(x, y);
                // Only factors at or above factorMin get a mask, tinted with the color the
                // function returns for that factor.
                if (factor >= factorMin) {
                    Color color = maskColor.apply(factor);
                    Image tipImage = new Image(tipTexture);
                    tipImage.setColor(color);
                    tipImage.setFillParent(true);
                    // Mask cells whose area position yields no tile view are skipped, so they are
                    // neither drawn nor tracked by the controller.
                    TileView tileView = getCellActors().getAtOrDefault(x + sx, y + sy, null);
                    if (tileView != null) {
                        tileView.addActor(tipImage);
                        tileMaskController.getMasks().add(tipImage);
                    }
                }
            });
        });
        return tileMaskController;
    }

    public TileMaskController applyTileMask(
            int areaX, int areaY,
            Array2<Integer> maskFactor, Color maskColor) {

        // With factorMin 0, every cell whose factor is non-negative is marked, all in the same
        // color.
        return applyTileMask(areaX, areaY, maskFactor, i -> maskColor, 0);
    }

    /**
     * Marks each given point, read as area coordinates, in one color; points with no tile view are
     * skipped.
     */
    public TileMaskController applyTileMaskFromPoints (Collection<? extends Point> points, Color colorMask) {
        SimpleTileMaskController tileMaskController = new SimpleTileMaskController();
        Observable.from(points).forEach(p -> {
            Image tipImage = new Image(tipTexture);
            tipImage.setColor(colorMask);
            tipImage.setFillParent(true);
            TileView tileView = getCellActors().getAtOrDefault(p.getX(), p.getY(), null);
            if (tileView != null) {
                tileView.addActor(tipImage);
                tileMaskController.getMasks().add(tipImage);
            }
        });

        return tileMaskController;
    }

    // endregion

    // region classes

    public interface TileMaskController {

        void removeAll();

        void setColorAll(Color color);

        void setVisibleAll(boolean condition);
    }

    // endregion

    // region private classes

    static class SimpleTileMaskController implements TileMaskController {

        /**
         * Holds the images added by one apply call, in the order they were attached.
         */
        private List<Image> masks = new LinkedList<>();

        private SimpleTileMaskController(){}

        public List<Image> getMasks() {
            return masks;
        }

        @Override
        public void setVisibleAll(boolean condition) {
            Observable.from(masks).forEach(m -> m.setVisible(condition));
        }

        @Override
        public void setColorAll(Color color) {
            Observable.from(masks).forEach(m -> m.setColor(color));
        }

        @Override
        public void removeAll() {
            // Detaches each image from its tile view; the list still keeps its references.
            Observable.from(masks).forEach(m -> m.remove());
        }
    }

    // endregion
}
