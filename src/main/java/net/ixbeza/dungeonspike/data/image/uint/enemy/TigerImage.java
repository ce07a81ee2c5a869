/*
 * Enemy unit image with the tiger texture and an extra uniform scale of 1.125.
 */
package net.ixbeza.dungeonspike.data.image.uint.enemy;

/**
 * タイガー型の敵
 *
 */
public class TigerImage extends EnemyUnitImageBase {

    @Override
    protected void init() {
        super.init();
        setTextureName("unit/tiger.png");
        setScale(1.125f, 1.125f);
    }
}
