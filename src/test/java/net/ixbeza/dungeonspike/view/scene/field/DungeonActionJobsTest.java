/*
 * Drives the dungeon screen through taps and long presses on a launched game, via the DungeonPlay
 * helper that exposes the player, map cells, turn count and the scene's private fields. Each test
 * sets state directly (SP, HP, a cell's event, an item on a free neighbouring cell, enemies near
 * the player), performs the touch, then checks the shown text, the turn count and the model.
 * Comparing turn counts before and after separates actions that commit from previews, help and
 * dialogs.
 */
package net.ixbeza.dungeonspike.view.scene.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.List;

import net.ixbeza.dungeonspike.GameDriver;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.cell.CellEventType;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.item.Item;
import net.ixbeza.dungeonspike.model.item.ItemFactory.GradeRecoverItem;
import net.ixbeza.dungeonspike.model.item.artifact.ArtifactItem;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.type.vector.DirectionType;
import net.ixbeza.dungeonspike.model.unit.battle.BattleUnit;
import net.ixbeza.dungeonspike.save.impl.DungeonSaveData;
import net.ixbeza.dungeonspike.view.scene.common.detail.SimpleDetailView;
import net.ixbeza.dungeonspike.view.scene.common.skill.SkillDetailView;
import net.ixbeza.dungeonspike.view.scene.common.unit.BattleUnitDetailView;
import net.ixbeza.dungeonspike.view.ui.SimpleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs D4, D6, D7, D8, D9, D11, D20 and D21: skills, examining cells, help and items on the dungeon screen. */
@RunWith(RobolectricTestRunner.class)
public class DungeonActionJobsTest {

    /**
     * The player's current value of one ability, as opposed to its maximum.
     */
    private static int now(DungeonPlay play, AbilityType type) {
        return play.player().getBattleUnit().getNowAbility().getAt(type);
    }

    /** The player's skills: 剑攻击, 强力射击, 炎, 回复. */
    private static Skill skill(DungeonPlay play, int index) {
        return play.player().getBattleUnit().getUnitData().getSkills().get(index);
    }

    @Test
    public void skillPreviewsOnFirstTapFiresOnSecondAndNeedsSp() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            List<Unit> enemies = new ArrayList<>();
            // Scans the 5×5 square around the player row by row and stops after two free cells,
            // putting an enemy on each, so there is always an enemy other than the one
            // auto-targeted.
            for (int dy = -2; dy <= 2 && enemies.size() < 2; dy++) {
                for (int dx = -2; dx <= 2 && enemies.size() < 2; dx++) {
                    if (play.free(play.x() + dx, play.y() + dy)) enemies.add(play.addEnemy(play.x() + dx, play.y() + dy));
                }
            }
            // Two taps on the right arrow move from skill 0 to skill 2, the spell 炎.
            game.tapText(">");
            game.tapText(">");
            assertEquals(skill(play, 2), play.skills().getSkill());
            // The target chosen automatically on selecting the skill; the test taps the other
            // enemy so a change of target is visible.
            Object auto = play.field("nowTargetPoint");
            Unit other = enemies.get(0).getAreaPoint().equals(auto) ? enemies.get(1) : enemies.get(0);
            Actor otherCell = play.cellActor(other.getAreaX(), other.getAreaY());
            int turn = play.turn();

            // Draining SP makes the tap on the other enemy fail with the insufficient-SP message
            // and leaves the automatic target as it was.
            play.player().getBattleUnit().addNowAbility(AbilityType.SP, -100, true);
            play.tap(otherCell);
            assertTrue(game.shows("【无效】SP不足！"));
            assertEquals(auto, play.field("nowTargetPoint"));

            // Adding 100 back refills SP; with the maximum of 10 that the HUD test shows, the
            // expected 9 after firing means this spell costs 1 SP.
            play.player().getBattleUnit().addNowAbility(AbilityType.SP, 100, true);
            play.tap(otherCell);
            // The first tap on a new target only moves the preview there: no turn passes.
            assertEquals("first tap: a preview only", turn, play.turn());
            assertEquals(other.getAreaPoint(), play.field("nowTargetPoint"));
            BattleUnit target = other.getBattleUnit();
            int hp = target.getNowAbility().getAt(AbilityType.HP);

            play.tap(otherCell);
            assertEquals("second tap: fired", turn + 1, play.turn());
            assertEquals(9, now(play, AbilityType.SP));
            assertTrue("a spell always hits", target.getNowAbility().getAt(AbilityType.HP) < hp);
        }
    }

    /**
     * Standing on a marked stair, examine asks, yes descends, and the descent writes the run save.
     */
    @Test
    public void stairsAskThenDescendAndSave() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            play.logic.getPlayerCell().setStair(true);

            play.tap(play.actionMenu().getExamineButton());
            assertTrue(game.shows("去下一层吗？"));
            game.tapText("是");
            play.idle();

            // Floor numbers count from zero, so 1 is the second floor, shown as 2/5.
            assertEquals(1, play.logic.getNowFloorNum());
            assertTrue(game.shows("2/5层"));
            assertTrue(game.shows("2层到达了。"));
            assertTrue("the next floor's message", game.shows("【详情说明】"));
            // A fresh DungeonSaveData reads the new floor from disk, so the save was written
            // during the descent, not later.
            DungeonSaveData save = new DungeonSaveData();
            assertTrue(save.load());
            assertEquals(1, save.getDungeonLogic().getNowFloorNum());
            int x = play.x(), y = play.y();
            // A step toward a free neighbouring cell must move the player, so input still works on
            // the new floor.
            play.tap(play.pad(play.freeDirection(false)));
            assertTrue("the new floor takes steps", x != play.x() || y != play.y());
        }
    }

    /**
     * Sets the event on the player's cell, examines, picks the choice, and checks that the event
     * is used up and exactly one turn passed.
     */
    private static void examine(DungeonPlay play, CellEventType type, String title, String choice) {
        play.logic.getPlayerCell().setCellEventType(type);
        int turn = play.turn();
        play.tap(play.actionMenu().getExamineButton());
        assertTrue(play.game.shows("【" + title + "】"));
        play.game.tapText(choice);
        play.idle();
        assertNull("used up", play.logic.getPlayerCell().getCellEventType());
        assertEquals(turn + 1, play.turn());
    }

    @Test
    public void circleBookTorchAndCrystalDoWhatTheySay() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            BattleUnit unit = play.player().getBattleUnit();
            // HP and SP are lowered from 100 and 10 to 60 and 2, so the circle's recovery of 25 HP
            // and 2 SP stays below the maximums and shows in full.
            unit.addNowAbility(AbilityType.HP, -40, true);
            unit.addNowAbility(AbilityType.SP, -8, true);

            examine(play, CellEventType.RECOVER_SPRING, "魔方阵", "使用");
            assertEquals(60 + 25, now(play, AbilityType.HP));
            assertEquals(2 + 2, now(play, AbilityType.SP));
            assertTrue(game.shows("使用了魔方阵。"));

            int points = play.logic.getPlayerUnitData().getBonusPoint();
            examine(play, CellEventType.BONUS_POINT, "魔导书", "使用");
            assertEquals(points + 1, play.logic.getPlayerUnitData().getBonusPoint());

            // Takes (1, 1) unless it is a wall, else (9, 9), and clears its seen flag so the
            // torch's reveal of the map can be observed.
            Cell unseen = play.cell(1, 1).isWall() ? play.cell(9, 9) : play.cell(1, 1);
            unseen.setInsightEvenOnce(false);
            examine(play, CellEventType.FLASH_MAP, "魔法火炬", "使用");
            assertTrue("the map is revealed", unseen.wasInsightEvenOnce());

            // The crystal's full-SP choice restores SP from 4 after the circle to its maximum 10.
            examine(play, CellEventType.WILD_CONVENIENCE, "水晶", "SP全回复");
            assertEquals(10, now(play, AbilityType.SP));
            assertTrue(game.shows("使用了水晶。（SP全回复）"));
        }
    }

    /**
     * A long press on each of the three action icons opens a help view, and BACK closes it within
     * 30 frames.
     */
    @Test
    public void longPressOnActionIconsShowsHelp() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            int turn = play.turn();
            for (Actor icon : new Actor[] {play.actionMenu().getSkillButton(), play.actionMenu().getStandButton(),
                    play.actionMenu().getExamineButton()}) {
                game.press(icon, 60);
                assertFalse(game.findAll(SimpleDetailView.class).isEmpty());
                game.device.back();
                game.device.frames(30);
                assertTrue(game.findAll(SimpleDetailView.class).isEmpty());
            }
            assertEquals("a long press is no tap: no turn passed", turn, play.turn());
        }
    }

    @Test
    public void arrowsAndListSwitchTheSkill() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            // One right arrow gives skill 1; then two left arrows go 1 to 0 to 3, wrapping past
            // the first skill to the last.
            game.tapText(">");
            assertEquals(skill(play, 1), play.skills().getSkill());
            assertTrue(game.shows("强力射击"));
            game.tapText("<");
            game.tapText("<");
            assertEquals("wraps round", skill(play, 3), play.skills().getSkill());

            // Tapping the skill label opens the list; picking 炎 selects index 2 both in the skill
            // display and in the scene's nowSelectSkill.
            game.tap(play.skills().getSkillLabel());
            game.tapText("炎");
            assertEquals(skill(play, 2), play.skills().getSkill());
            assertEquals(skill(play, 2), play.field("nowSelectSkill"));
        }
    }

    @Test
    public void longPressOnSkillShowsItsDetail() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            // A long press on the label shows the detail of the selected skill, still skill 0,
            // with its own description.
            game.press(play.skills().getSkillLabel(), 60);
            assertFalse(game.findAll(SkillDetailView.class).isEmpty());
            assertTrue(game.shows("物理攻击。使用剑进行攻击。"));
            game.device.back();
            game.device.frames(30);

            game.tap(play.skills().getSkillLabel());
            // With the list open, a long press on the 回复 entry shows that skill's description
            // although the selection is still skill 0.
            game.press(game.findText("回复"), 60);
            assertTrue("the entry's skill, not the chosen one", game.shows("回复魔法。应急回复。"));
        }
    }

    @Test
    public void longPressOnAUnitShowsItsStatus() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            int turn = play.turn();
            // A long press on the player's own cell opens its status view without spending a turn.
            game.press(play.cellActor(play.x(), play.y()), 60);
            assertFalse(game.findAll(BattleUnitDetailView.class).isEmpty());
            assertTrue(game.shows("【冒险家】"));
            assertEquals(turn, play.turn());
        }
    }

    /**
     * Puts the item on a free neighbouring cell and marks the cell with the ITEM event; the
     * direction is returned so the pad can step onto it.
     */
    private static DirectionType putItem(DungeonPlay play, Item item) {
        DirectionType d = play.freeDirection(false);
        Cell cell = play.cell(play.x() + d.getX(), play.y() + d.getY());
        cell.setItem(item);
        cell.setCellEventType(CellEventType.ITEM);
        return d;
    }

    @Test
    public void steppingOnAnArtifactShowsTheFindDialog() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            int owned = play.logic.getArtifactIds().size();
            // Stepping onto the artifact adds it to the owned ids at once, before the dialog is
            // closed.
            play.tap(play.pad(putItem(play, new ArtifactItem())));

            assertTrue(game.shows("【发现神器】"));
            assertEquals(owned + 1, play.logic.getArtifactIds().size());
            // BACK is ignored by this dialog; only its close button removes it, after which the
            // log shows the find.
            game.device.back();
            game.device.frames(10);
            assertTrue("BACK does not close it", game.shows("【发现神器】"));
            game.tapText("关闭");
            assertTrue(game.findAll(SimpleDialog.class).isEmpty());
            assertTrue(game.shows("发现了。"));
        }
    }

    @Test
    public void steppingOnItemsPicksThemUpUntilTheBagIsFull() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonPlay play = new DungeonPlay(game);
            // The counts imply the run starts with two items: picking one up gives 3, and with a
            // fourth added the bag is full.
            Item first = new GradeRecoverItem(GradeRecoverItem.Grade.LOW, AbilityType.HP);
            play.tap(play.pad(putItem(play, first)));
            assertTrue(game.shows(first.getName() + "拾起。"));
            assertEquals(3, play.logic.getPlayerItems().size());

            play.logic.getPlayerItems().add(new GradeRecoverItem(GradeRecoverItem.Grade.LOW, AbilityType.SP));
            Item second = new GradeRecoverItem(GradeRecoverItem.Grade.MIDDLE, AbilityType.SP);
            play.tap(play.pad(putItem(play, second)));
            assertTrue(game.shows("包裹已满" + second.getName() + "没拾。"));
            assertEquals(4, play.logic.getPlayerItems().size());
            // The unpicked item stays on the cell under the player.
            assertEquals(second, play.logic.getPlayerCellItem());
        }
    }
}
