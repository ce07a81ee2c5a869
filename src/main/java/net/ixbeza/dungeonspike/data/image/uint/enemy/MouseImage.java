/*
 * Enemy unit image drawn from the enemy texture, fitted to 40 by 40 by UnitImageBase.
 */
package net.ixbeza.dungeonspike.data.image.uint.enemy;

/**
 * マウス型の敵
 *
 */
public class MouseImage extends EnemyUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/enemy.png");
    }
}
