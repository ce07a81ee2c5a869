/*
 * Map tip image for a magic stone: runs the MapTipImageBase setup, then sets its texture.
 */
package net.ixbeza.dungeonspike.data.image.mapobj;

import net.ixbeza.dungeonspike.data.image.maptip.MapTipImageBase;

public class MagicStoneImage extends MapTipImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("map/magic_stone.png");
    }
}
