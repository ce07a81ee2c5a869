/*
 * Map-tile image that, after the base init, uses the wood stair texture.
 */
package net.ixbeza.dungeonspike.data.image.maptip;

/**
 * 木階段
 *
 */
public class WoodStairImage extends MapTipImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("map/wood_stair.png");
    }
}
