/*
 * Base for unit images: after the parent builds the Image, it rescales it so the image is drawn at
 * 40 by 40.
 */
package net.ixbeza.dungeonspike.data.image.uint;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.ixbeza.dungeonspike.gdx.image.base.AbstractCreatableImageData;

/**
 * 作成時にサイズ調整を行う、ユニットイメージのベースクラス。
 *
 */
public class UnitImageBase extends AbstractCreatableImageData {

    private static final float BASE_SIZE = 40f;

    @Override
    protected void init() {
        // nop
    }

    @Override
    public Image createImage(AssetManager assetManager) {
        Image image = super.createImage(assetManager);
        // Each factor multiplies the Image's current scale instead of replacing it; for an 80 by
        // 40 texture, scaleX is 0.5 and scaleY is 1.
        float scaleX = BASE_SIZE / image.getImageWidth();
        float scaleY = BASE_SIZE / image.getImageHeight();
        image.setScale(image.getScaleX() * scaleX, image.getScaleY()  * scaleY);
        return image;
    }
}
