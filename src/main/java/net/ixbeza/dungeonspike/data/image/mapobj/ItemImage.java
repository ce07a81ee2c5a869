/*
 * Map tip image for an item: runs the MapTipImageBase setup, then sets the item texture.
 */
package net.ixbeza.dungeonspike.data.image.mapobj;

import net.ixbeza.dungeonspike.data.image.maptip.MapTipImageBase;

public class ItemImage extends MapTipImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("map/item.png");
    }
}
