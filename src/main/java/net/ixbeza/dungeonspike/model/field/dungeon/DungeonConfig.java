/*
 * Serializable holder of a dungeon's floor count and two per-floor factories: one produces the
 * Area for a floor value, the other produces that floor's unit generator config. The setters are
 * protected, so only subclasses assign the values. SimpleDungeonConfig fixes them in its
 * constructor, and MutableDungeonConfig exposes the setters publicly.
 */
package net.ixbeza.dungeonspike.model.field.dungeon;

import java.io.Serializable;

import net.ixbeza.dungeonspike.common.function.IntFunction;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;

public class DungeonConfig implements Serializable {

    private IntFunction<Area> areaFactory;
    private IntFunction<AreaUnitGenerator.AreaUnitGeneratorConfig> areaUnitGeneratorConfigFactory;
    private int floorNum;

    public int getFloorNum() {
        return floorNum;
    }

    protected void setFloorNum(int floorNum) {
        this.floorNum = floorNum;
    }

    public IntFunction<Area> getAreaFactory() {
        return areaFactory;
    }

    protected void setAreaFactory(IntFunction<Area> areaFactory) {
        this.areaFactory = areaFactory;
    }

    public IntFunction<AreaUnitGenerator.AreaUnitGeneratorConfig> getAreaUnitGeneratorConfigFactory() {
        return areaUnitGeneratorConfigFactory;
    }

    protected void setAreaUnitGeneratorConfigFactory(IntFunction<AreaUnitGenerator.AreaUnitGeneratorConfig> areaUnitGeneratorConfigFactory) {
        this.areaUnitGeneratorConfigFactory = areaUnitGeneratorConfigFactory;
    }

}
