/*
 * Map-tile image that, after the base init, uses the stone stair texture.
 */
package net.ixbeza.dungeonspike.data.image.maptip;

/**
 * 石階段
 *
 */
public class StoneStairImage extends MapTipImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("map/stair.png");
    }
}
