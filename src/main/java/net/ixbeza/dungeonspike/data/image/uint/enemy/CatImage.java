/*
 * Enemy unit image with the cat texture, fitted to 40 by 40 by UnitImageBase.
 */
package net.ixbeza.dungeonspike.data.image.uint.enemy;

/**
 * 猫型の敵
 *
 */
public class CatImage extends EnemyUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/cat.png");
    }
}
