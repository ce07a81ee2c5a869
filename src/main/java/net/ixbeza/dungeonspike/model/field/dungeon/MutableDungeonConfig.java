/*
 * Re-declares the three protected setters of DungeonConfig as public without changing what they
 * do. Code outside the hierarchy can then build a config step by step, with each call storing
 * straight into the base fields.
 */
package net.ixbeza.dungeonspike.model.field.dungeon;

import net.ixbeza.dungeonspike.common.function.IntFunction;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;

public class MutableDungeonConfig extends DungeonConfig {

    @Override
    public void setAreaFactory(IntFunction<Area> areaFactory) {
        super.setAreaFactory(areaFactory);
    }

    @Override
    public void setAreaUnitGeneratorConfigFactory(IntFunction<AreaUnitGenerator.AreaUnitGeneratorConfig> areaUnitGeneratorConfigFactory) {
        super.setAreaUnitGeneratorConfigFactory(areaUnitGeneratorConfigFactory);
    }

    @Override
    public void setFloorNum(int floorNum) {
        super.setFloorNum(floorNum);
    }
}
