package net.ixbeza.dungeonspike;

import java.util.ArrayList;
import java.util.List;

import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.data.stage.TutorialStageData;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.NormalMouse;
import net.ixbeza.dungeonspike.data.unit.player.Player;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.unit.AutoUnit;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.unit.battle.AutoBattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;

/**
 * A seeded run on the tutorial stage. Floors 0-2 there are one open 9x9 room (cells 1..9) with no
 * enemies; the floor is cleared of stairs, events and items so tests place what they need.
 */
public final class TestGame {
    public final DungeonLogic logic = new DungeonLogic();
    /** Every unit action reported to the action callback, in order. */
    public final List<Unit.UnitActionResult> actions = new ArrayList<>();
    /** Item callbacks as "pick|use|trash:true|false" and artifact pickups as "artifact:id". */
    public final List<String> events = new ArrayList<>();

    public TestGame(ManualUnitData player, List<Integer> artifactIds, boolean useArtifacts) {
        TestGdx.install();
        TestGdx.seed(logic, 7);
        logic.setActionCallback(r -> {
            actions.add(r);
            return SimpleBooleanHolder.TRUE;
        });
        logic.setPickUpItemCallback((item, ok) -> events.add("pick:" + ok));
        logic.setUseItemCallback((item, ok) -> events.add("use:" + ok));
        logic.setTrashItemCallback((item, ok) -> events.add("trash:" + ok));
        logic.setPickUpArtifactCallback(a -> events.add("artifact:" + a.getId()));
        logic.start(player, new TutorialStageData(), artifactIds, useArtifacts);
        clearFloor();
    }

    public TestGame() {
        this(new Player(), new ArrayList<>(), false);
    }

    public void clearFloor() {
        area().getCells().forEach(c -> {
            c.setStair(false);
            c.setCellEventType(null);
            c.setItem(null);
        });
    }

    public Area area() {
        return logic.getArea();
    }

    public Cell cell(int x, int y) {
        return area().getCells().getAt(x, y);
    }

    /** Moves a unit already on the floor to (x, y), keeping cell and unit in step. */
    public void put(Unit unit, int x, int y) {
        cell(unit.getAreaX(), unit.getAreaY()).setUnit(null);
        unit.setAreaPoint(x, y);
        cell(x, y).setUnit(unit);
    }

    /** Adds a seeded level-1 mouse at (x, y) with the given HP. */
    public AutoUnit addMouse(int x, int y, int hp) {
        return addMouse(x, y, 1, hp);
    }

    public AutoUnit addMouse(int x, int y, int level, int hp) {
        AutoBattleUnit battleUnit = new AutoBattleUnit(new NormalMouse(), level);
        battleUnit.getNowAbility().putAt(AbilityType.HP, hp);
        AutoUnit mouse = TestGdx.seed(new AutoUnit(battleUnit), 3);
        if (!area().getAreaController().addUnit(mouse, new SimplePoint(x, y))) {
            throw new IllegalStateException("cell taken");
        }
        return mouse;
    }
}
