/*
 * Map-tile image that, after the base init, uses the stone wall texture.
 */
package net.ixbeza.dungeonspike.data.image.maptip;

/**
 * 石壁
 *
 */
public class StoneWallImage extends MapTipImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("map/wall.png");
    }
}
