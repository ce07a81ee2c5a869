/*
 * Player unit image with the swordman texture, fitted to 40 by 40 by UnitImageBase.
 */
package net.ixbeza.dungeonspike.data.image.uint.player;

/**
 * 剣豪型のプレイヤー
 *
 */
public class SwordManImage extends PlayerUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/swordman.png");
    }
}
