/*
 * Player unit image drawn from the player texture, fitted to 40 by 40 by UnitImageBase.
 */
package net.ixbeza.dungeonspike.data.image.uint.player;

/**
 * 冒険者型のプレイヤー
 *
 */
public class AdventurerImage extends PlayerUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/player.png");
    }
}
