/*
 * Enemy unit image drawn from the enemy2 texture, fitted to 40 by 40 by UnitImageBase.
 */
package net.ixbeza.dungeonspike.data.image.uint.enemy;

/**
 * ゴブリン型の敵
 *
 */
public class GoblinImage extends EnemyUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/enemy2.png");
    }
}
