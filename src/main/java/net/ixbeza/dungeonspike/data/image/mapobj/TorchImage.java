/*
 * Map tip image for a torch: runs the MapTipImageBase setup, then sets the torch texture.
 */
package net.ixbeza.dungeonspike.data.image.mapobj;

import net.ixbeza.dungeonspike.data.image.maptip.MapTipImageBase;

public class TorchImage extends MapTipImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("map/torch.png");
    }
}
