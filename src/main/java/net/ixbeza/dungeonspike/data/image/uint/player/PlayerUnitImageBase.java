package net.ixbeza.dungeonspike.data.image.uint.player;

import net.ixbeza.dungeonspike.data.image.uint.UnitImageBase;

/**
 * プレイヤーユニットイメージのベースクラス。
 *
 */
public class PlayerUnitImageBase extends UnitImageBase {

}
