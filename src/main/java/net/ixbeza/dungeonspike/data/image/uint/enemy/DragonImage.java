/*
 * Enemy unit image with the dragon texture and an extra uniform scale of 1.25.
 */
package net.ixbeza.dungeonspike.data.image.uint.enemy;

/**
 * ドラゴン型の敵
 *
 */
public class DragonImage extends EnemyUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/dragon.png");
        setScale(1.25f, 1.25f);
    }
}
