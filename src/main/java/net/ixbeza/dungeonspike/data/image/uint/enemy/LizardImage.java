/*
 * Enemy unit image with the lizard texture, fitted to 40 by 40 by UnitImageBase.
 */
package net.ixbeza.dungeonspike.data.image.uint.enemy;

/**
 * リザード型の敵
 *
 */
public class LizardImage extends EnemyUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/lizard.png");
    }
}
