/*
 * Enemy unit image with the thief texture, scaled 0.5833334 across and 0.75 down, so it shrinks
 * more in width.
 */
package net.ixbeza.dungeonspike.data.image.uint.enemy;

/**
 * 盗賊型の敵
 *
 */
public class ThiefImage extends EnemyUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/thief.png");
        setScale(0.5833334f, 0.75f);
    }
}
