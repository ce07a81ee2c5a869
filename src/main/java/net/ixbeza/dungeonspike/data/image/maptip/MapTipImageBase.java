/*
 * Base for map-tile images; its init does nothing, so each subclass sets only its own texture.
 */
package net.ixbeza.dungeonspike.data.image.maptip;

import net.ixbeza.dungeonspike.gdx.image.base.AbstractCreatableImageData;

/**
 * マップチップのイメージのベースクラス。
 *
 */
public class MapTipImageBase extends AbstractCreatableImageData {

    @Override
    protected void init() {
        // nop
    }
}
