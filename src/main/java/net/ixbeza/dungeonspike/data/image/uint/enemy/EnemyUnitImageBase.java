package net.ixbeza.dungeonspike.data.image.uint.enemy;

import net.ixbeza.dungeonspike.data.image.uint.UnitImageBase;

/**
 * 敵ユニットイメージのベースクラス。
 *
 */
public class EnemyUnitImageBase extends UnitImageBase {

}
