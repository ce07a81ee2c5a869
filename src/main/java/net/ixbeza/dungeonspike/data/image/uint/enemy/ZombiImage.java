/*
 * Enemy unit image with the zombi texture, fitted to 40 by 40 by UnitImageBase.
 */
package net.ixbeza.dungeonspike.data.image.uint.enemy;

/**
 * ゾンビ型の敵
 *
 */
public class ZombiImage extends EnemyUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/zombi.png");
    }
}
