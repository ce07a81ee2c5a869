/*
 * Player unit image with the tourist texture, scaled 0.5833334 across and 0.75 down, so it shrinks
 * more in width.
 */
package net.ixbeza.dungeonspike.data.image.uint.player;

/**
 * 観光客型のプレイヤー
 *
 */
public class TouristImage extends PlayerUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/tourist.png");
        setScale(0.5833334f, 0.75f);
    }
}
