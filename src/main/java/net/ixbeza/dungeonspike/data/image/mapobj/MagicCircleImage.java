/*
 * Map tip image for a magic circle: runs the MapTipImageBase setup, then sets its texture.
 */
package net.ixbeza.dungeonspike.data.image.mapobj;

import net.ixbeza.dungeonspike.data.image.maptip.MapTipImageBase;

public class MagicCircleImage extends MapTipImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("map/magic_circle.png");
    }
}
