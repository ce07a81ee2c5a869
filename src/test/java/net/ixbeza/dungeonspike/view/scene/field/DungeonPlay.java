package net.ixbeza.dungeonspike.view.scene.field;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.ixbeza.dungeonspike.GameDriver;
import net.ixbeza.dungeonspike.TestGdx;
import net.ixbeza.dungeonspike.data.unit.enemy.mouse.NormalMouse;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.unit.AutoUnit;
import net.ixbeza.dungeonspike.model.field.unit.ManualUnit;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.model.unit.battle.AutoBattleUnit;
import net.ixbeza.dungeonspike.view.scene.field.area.AreaView;
import net.ixbeza.dungeonspike.view.scene.field.area.ScrollableAreaView;
import net.ixbeza.dungeonspike.view.scene.title.playerlist.PlayerDataRow;
import net.ixbeza.dungeonspike.view.scene.title.stagelist.StageDataRow;
import net.ixbeza.dungeonspike.view.ui.DirectionPad;
import net.ixbeza.dungeonspike.view.ui.action.ActionMenuView;
import net.ixbeza.dungeonspike.view.ui.skill.SkillSelector;

/**
 * A started run and the controls of its screen. The first dungeon's first floor is one room of 9 x 9 cells
 * without enemies; its stairs, items and other events are taken away so that walks take no detour.
 */
final class DungeonPlay {
    final GameDriver game;
    final DungeonScene scene;
    final DungeonLogic logic;

    DungeonPlay(GameDriver game) {
        this(game, game.startDungeon());
        logic.getArea().getCells().forEach(cell -> {
            cell.setStair(false);
            cell.setItem(null);
            cell.setCellEventType(null);
        });
    }

    DungeonPlay(GameDriver game, DungeonScene scene) {
        this.game = game;
        this.scene = scene;
        this.logic = scene.getDungeonLogic();
    }

    /** From the title: the dungeon of the given row of the list (1 is the first), the first character. */
    static DungeonPlay start(GameDriver game, int stageRow) {
        game.tapText("选择地下城");
        game.tap(game.findAll(StageDataRow.class).get(stageRow));
        game.tapText("选择\n角色");
        game.tap(game.findAll(PlayerDataRow.class).get(1));
        game.tapText("挑战\n地下城！");
        return entered(game);
    }

    /** From the title: continues the saved run. */
    static DungeonPlay resume(GameDriver game) {
        game.tapText("继续");
        return entered(game);
    }

    private static DungeonPlay entered(GameDriver game) {
        game.waitFor(() -> game.scene() instanceof DungeonScene, 200);
        game.device.frames(60);
        return new DungeonPlay(game, game.dungeon());
    }

    ManualUnit player() {
        return logic.getPlayerUnit();
    }

    int x() {
        return player().getAreaX();
    }

    int y() {
        return player().getAreaY();
    }

    int turn() {
        return logic.getElapsedTurn();
    }

    Cell cell(int x, int y) {
        return logic.getArea().getCells().getAt(x, y);
    }

    /** A floor cell with no unit and no event. */
    boolean free(int x, int y) {
        Cell cell = logic.getArea().getCells().getAtOrDefault(x, y, null);
        return cell != null && !cell.isWall() && cell.getUnit() == null && !cell.hasEvent();
    }

    /** The first direction (straight or slanting) whose neighbour is free. */
    DirectionType freeDirection(boolean slanting) {
        for (DirectionType d : DirectionType.values()) {
            if (d != DirectionType.CENTER && d.isSlanting() == slanting && free(x() + d.getX(), y() + d.getY())) return d;
        }
        throw new AssertionError("no free neighbour");
    }

    Object field(String name) {
        return TestGdx.field(scene, name);
    }

    @SuppressWarnings("unchecked")
    Actor pad(DirectionType d) {
        DirectionPad pad = (DirectionPad) field("directionPad");
        return ((Map<DirectionType, Actor>) TestGdx.field(pad, "directionButtons")).get(d);
    }

    ActionMenuView actionMenu() {
        return (ActionMenuView) field("actionMenuView");
    }

    SkillSelector skills() {
        return (SkillSelector) field("skillSelector");
    }

    AreaView areaView() {
        return ((ScrollableAreaView) field("scrollableAreaView")).getAreaView();
    }

    Actor cellActor(int x, int y) {
        return areaView().getTouchEventLayer().getCellActor(x, y);
    }

    /** Waits until the screen takes input again (the turn's animations are done). */
    void idle() {
        game.waitFor(scene::checkControlEnable, 240);
    }

    void tap(Actor actor) {
        game.tap(actor);
        idle();
    }

    /** A mouse put on the floor through the model, with its figure on the map. */
    AutoUnit addEnemy(int x, int y) {
        AutoUnit enemy = new AutoUnit(new AutoBattleUnit(new NormalMouse(), 1));
        enemy.setAreaPoint(x, y);
        logic.getArea().getAreaController().addUnit(enemy);
        areaView().addUnitView(enemy);
        return enemy;
    }

    static boolean saved(String name) {
        return Gdx.files.local("save/" + name).exists();
    }

    /** The objects written to a save file of the given storage, after its version. */
    static Object[] readSave(Path storage, String name, int count) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(storage.resolve("save").resolve(name)))) {
            in.readObject();
            Object[] items = new Object[count];
            for (int i = 0; i < count; i++) items[i] = in.readObject();
            return items;
        }
    }
}
