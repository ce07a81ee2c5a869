/*
 * Preset config whose constructor fills in the floor count and both factories from four numbers.
 * The no-argument form passes floorNum 3, roomNum 3, roomSize 11 and enemyNum 10.
 */
package net.ixbeza.dungeonspike.model.field.dungeon;

import net.ixbeza.dungeonspike.data.unit.enemy.ArmyAnt;
import net.ixbeza.dungeonspike.model.field.area.AreaUnitGenerator;
import net.ixbeza.dungeonspike.model.field.area.RandomArea;

public class SimpleDungeonConfig extends DungeonConfig {

    public SimpleDungeonConfig(int floorNum, int roomNum, int roomSize, int enemyNum) {

        // -------- Set Floors -------------------
        setFloorNum(floorNum);

        // -------- Set Area-Factory -------------------
        setAreaFactory((floor) -> {
            // The floor argument is ignored, so every floor gets the same dimensions, though each
            // call builds a new area object.
            return new RandomArea(
                    roomNum, roomNum,
                    roomSize, roomSize);
        });

        // -------- Set AreaUnitGeneratorConfig-Factory -------------------
        setAreaUnitGeneratorConfigFactory((floor) -> {
            // Builds a fresh config on each call, with floor + 1 as its first argument (e.g. 1 for
            // floor 0) and ArmyAnt added to its unit list.
            AreaUnitGenerator.MutableAreaUnitGeneratorConfig config = new AreaUnitGenerator.MutableAreaUnitGeneratorConfig(
                    floor + 1,
                    enemyNum);
            config.getUnitDatas().add(new ArmyAnt());
            return config;
        });

    }

    public SimpleDungeonConfig() {
        this(
                3,
                3,
                11,
                10);
    }

}
