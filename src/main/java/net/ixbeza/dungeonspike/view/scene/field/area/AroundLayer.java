/*
 * Draws a dark frame around an area of cellNumX by cellNumY cells, built once in the constructor
 * from one texture, with one image for each cell in the ring just outside the area.
 */
package net.ixbeza.dungeonspike.view.scene.field.area;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;

/**
 * エリアの外枠を暗くするレイヤー
 */

public class AroundLayer extends Group {

    private final static String ASSET_DARK = "map/dark64_2.png";

    private final static Logger LOGGER = LoggerFactory.createLogger(AroundLayer.class);

    private ApplicationContext context;
    private float cellSize;
    private int cellNumX;
    private int cellNumY;

    public AroundLayer(ApplicationContext context, float cellSize, int cellNumX, int cellNumY) {
        this.context = context;
        this.cellSize = cellSize;
        this.cellNumX = cellNumX;
        this.cellNumY = cellNumY;

        // 暗くするセルの追加
        addDark();
    }

    private void addDark() {
        // テクスチャの取得
        Texture texture = AssetManagerUtil.loadTexture(context.getAssetManager(), ASSET_DARK);

        int sx = -1;
        int sy = -1;

        // レイヤーに対して追加（レイヤー上の位置を持つ）
        for (int y = sy; y <= cellNumY; y++) {
            // Cells -1 to cellNum are visited on each axis, and only the interior 0 to cellNum-1
            // is skipped, so a 4 by 3 area gets 6·5 − 12 = 18 images.
            for (int x = sx; x <= cellNumX; x++) {

                // 中身は明るく
                if (sx < x && x < cellNumX && sy < y && y < cellNumY) {
                    // pass
                } else {
                    // 外枠は暗く
                    Image image = new Image(texture);
                    image.setSize(cellSize * 3, cellSize * 3);
                    // Each image is three cells wide and shifted back one cell so it is centred on
                    // its ring cell; the one at x = -1 spans cells -2 to 1.
                    image.setPosition((x - 1) * cellSize, (y - 1) * cellSize);

                    addActor(image);
                }

            }
        }
    }

}
