/*
 * Enemy unit image with the samurai texture, scaled 0.5833334 across and 0.75 down, so it shrinks
 * more in width.
 */
package net.ixbeza.dungeonspike.data.image.uint.enemy;

/**
 * 侍型の敵
 *
 */
public class SamuraiImage extends EnemyUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/samurai.png");
        setScale(0.5833334f, 0.75f);
    }
}
