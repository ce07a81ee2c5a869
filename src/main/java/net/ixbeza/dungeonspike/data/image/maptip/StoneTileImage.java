/*
 * Map-tile image that, after the base init, uses the stone tile texture.
 */
package net.ixbeza.dungeonspike.data.image.maptip;

/**
 * 石タイル
 *
 */
public class StoneTileImage extends MapTipImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("map/tile.png");
    }
}
