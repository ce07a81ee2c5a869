/*
 * Player unit image with the magic texture, fitted to 40 by 40 by UnitImageBase.
 */
package net.ixbeza.dungeonspike.data.image.uint.player;

/**
 * 魔法使い型のプレイヤー
 *
 */
public class MagicImage extends PlayerUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/magic.png");
    }
}
