package net.ixbeza.dungeonspike.data.image.maptip;

/**
 * 木床タイル
 *
 */
public class WoodTileImage extends MapTipImageBase {

    @Override
    protected void init() {
        super.init();
        // The file name ends in 2.
        setTextureName("map/wood_tile2.png");
    }
}
