/*
 * Common parent for enemy units; its init adds nothing, so each subclass's own init does all the
 * setup.
 */
package net.ixbeza.dungeonspike.data.unit.enemy;

import net.ixbeza.dungeonspike.model.type.common.Dictionary;
import net.ixbeza.dungeonspike.model.unit.data.base.AbstractCreatableAutoUnitData;

/**
 * 敵モンスター
 */
public class EnemyUnitBase extends AbstractCreatableAutoUnitData {

    @Override
    protected void init(Dictionary dictionary) {
    }

}
