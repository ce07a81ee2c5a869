/*
 * Map-tile image that, after the base init, uses the wood wall texture.
 */
package net.ixbeza.dungeonspike.data.image.maptip;

/**
 * 木壁
 *
 */
public class WoodWallImage extends MapTipImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("map/wood_wall.png");
    }
}
