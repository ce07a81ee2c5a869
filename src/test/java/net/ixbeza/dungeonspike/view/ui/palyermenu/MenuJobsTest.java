/*
 * Checks the dungeon menu on a new run by tapping its labels and reading the game's displayed
 * texts. Most tests start a dungeon and open the menu through openMenu. Several then change the
 * model directly (experience, bonus points, owned artifact ids, read tips) before or after
 * tapping, and compare the menu with the model. game.texts() is matched as one string in which
 * consecutive labels are joined by '|'. The two save tests delete the four save files shared by
 * deleteSaves and assertSaved, then check that the menu action wrote them again.
 */
package net.ixbeza.dungeonspike.view.ui.palyermenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import net.ixbeza.dungeonspike.GameDriver;
import net.ixbeza.dungeonspike.TestGdx;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.item.artifact.Artifact;
import net.ixbeza.dungeonspike.model.item.artifact.ArtifactProvider;
import net.ixbeza.dungeonspike.model.skill.Skill;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.model.unit.battle.ManualBattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;
import net.ixbeza.dungeonspike.view.scene.common.skill.levelup.SkillLevelUpListRow;
import net.ixbeza.dungeonspike.view.scene.common.unit.BattleUnitDetailView;
import net.ixbeza.dungeonspike.view.scene.field.DungeonScene;
import net.ixbeza.dungeonspike.view.scene.field.TipsGenerator;
import net.ixbeza.dungeonspike.view.scene.field.menu.bonus.BonusPointView;
import net.ixbeza.dungeonspike.view.scene.title.TitleScene;
import net.ixbeza.dungeonspike.view.ui.FrameWithActor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The dungeon's menu (jobs M1-M10), opened with "菜单" on a new run of the first dungeon with the first character. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {
    /**
     * File names under save/ in local storage; deleteSaves and assertSaved both loop over this
     * array, so a new save file has to be added here to be checked.
     */
    private static final String[] SAVES = {"dungeon_data_", "game_config_data_", "artifact_save_data_", "tips_save_data_"};

    private static DungeonLogic openMenu(GameDriver game) {
        DungeonLogic logic = game.startDungeon().getDungeonLogic();
        tapMenu(game);
        return logic;
    }

    private static void tapMenu(GameDriver game) {
        game.tapText("菜单");
        // The tap alone may not have built the menu yet, so this waits up to 60 for a MenuScene to
        // show before the caller taps any tab.
        game.waitFor(() -> !game.findAll(MenuScene.class).isEmpty(), 60);
    }

    private static void deleteSaves() {
        // Files that are already missing are skipped without error, so this also works on a run
        // that has saved nothing yet.
        for (String name : SAVES) Gdx.files.local("save/" + name).delete();
    }

    private static void assertSaved() {
        for (String name : SAVES) assertTrue(name, Gdx.files.local("save/" + name).exists());
    }

    private static int unknownRows(GameDriver game) {
        // Counts labels whose whole text is the full-width placeholder; catalogue rows for things
        // not yet owned or read show it in place of a name.
        return game.findAll(a -> a instanceof Label && "？？？".equals(((Label) a).getText().toString())).size();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void statusTabShowsPortraitNameGaugesAndOpensDetail() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonLogic logic = openMenu(game);
            game.tapText("状态");
            String name = logic.getPlayerUnitData().getName();
            MenuPlayerStateDetailView view = game.find(MenuPlayerStateDetailView.class);
            Image portrait = ((FrameWithActor<Image>) TestGdx.field(view, "playerImage")).getInner();
            assertNotNull("portrait drawn", portrait.getDrawable());
            // The '|'-joined run pins the order of the labels: name with level, then HP current /
            // max, then SP current / max, on a fresh level-1 unit.
            assertTrue(game.texts(), game.texts().contains(name + "  Lv1|HP:|100 / 100|SP:|10 / 10|"));

            game.tapText("状态详情");
            assertSame(logic.getPlayerBattleUnit(), game.find(BattleUnitDetailView.class).getBattleUnit());
            assertTrue(game.shows("【" + name + "】"));
        }
    }

    @Test
    public void bonusTabPlusAllocatesAPointAndIsRefusedAtZero() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonLogic logic = game.startDungeon().getDungeonLogic();
            ManualBattleUnit unit = logic.getPlayerBattleUnit();
            unit.addExp(103); // level 4: a growth of 0.25 a level has added nothing yet
            tapMenu(game);
            // The menu opens on the bonus tab here; the label is matched without its number
            // because the count is checked separately below.
            assertTrue("opens on the bonus tab", game.shows("奖励属性　剩余: "));
            assertSumsAreTheUnitsAbilities(game, unit);
            game.tap(plus(game, AbilityType.STR));
            // After one point the STR row's first number, which assertSumsAreTheUnitsAbilities
            // ties to the unit's base ability, reads 11.
            assertTrue(game.texts(), game.texts().contains("STR|[?]|11|10|+|1|+|"));
            assertSumsAreTheUnitsAbilities(game, unit);
            // One point spent leaves 22, so there were 23 before the tap; the tab label carries
            // the same count.
            assertTrue(game.texts().contains("剩余: |22|"));
            assertTrue(game.shows("奖励(22)"));

            ManualUnitData data = logic.getPlayerUnitData();
            // Adding the negative of the current points brings them to exactly 0 through the
            // public API.
            data.addBonusPoint(-data.getBonusPoint());
            game.tap(plus(game, AbilityType.STR));
            // At 0 points the tap is refused: the STR row is unchanged from before and the
            // remainder stays 0.
            assertTrue(game.texts(), game.texts().contains("STR|[?]|11|10|+|1|+|"));
            assertTrue(game.texts().contains("剩余: |0|"));
        }
    }

    /** Each row's 合计 is what the unit's status shows for that ability. */
    private static void assertSumsAreTheUnitsAbilities(GameDriver game, ManualBattleUnit unit) {
        for (AbilityType type : AbilityType.getValues()) {
            // HP and SP have no rows on the bonus tab, so they are left out of the comparison.
            if (type == AbilityType.HP || type == AbilityType.SP) continue;
            String row = type.getDisplayName() + "|[?]|" + unit.getBaseAbility().getAt(type) + "|";
            assertTrue(game.texts(), game.texts().contains(row));
        }
    }

    private static BonusPointView.AllocateButton plus(GameDriver game, AbilityType type) {
        for (BonusPointView.AllocateButton b : game.findAll(BonusPointView.AllocateButton.class)) {
            if (b.getAbilityType() == type) return b;
        }
        // Throwing AssertionError makes a missing button fail the test like any other assertion
        // would.
        throw new AssertionError("no + for " + type);
    }

    @Test
    public void itemTabUsesAndConvertsItems() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonLogic logic = openMenu(game);
            // HP drops from 100 to 50, so anything above 50 afterwards proves that the item healed
            // the unit.
            logic.getPlayerBattleUnit().addNowAbility(AbilityType.HP, -50, false);
            int turn = logic.getElapsedTurn();
            String first = logic.getPlayerItems().get(0).getName();
            String second = logic.getPlayerItems().get(1).getName();
            game.tapText("道具(2/4)");
            game.tapText(first);
            game.tapText("使用(消耗1回合)");
            // Using an item costs a turn and closes the menu, so the test waits for the menu to go
            // before checking HP and the turn count.
            game.waitFor(() -> game.findAll(MenuScene.class).isEmpty(), 60);
            assertTrue("HP recovered", logic.getPlayerBattleUnit().getNowAbility().getAt(AbilityType.HP) > 50);
            assertEquals(turn + 1, logic.getElapsedTurn());

            game.tapText("菜单");
            game.tapText("道具(1/4)");
            game.tapText(second);
            game.tapText("转化(奖励属性+1)");
            game.waitFor(() -> game.findAll(MenuScene.class).isEmpty(), 60);
            game.tapText("菜单");
            assertTrue(game.texts(), game.shows("道具(0/4)"));
            // A new run starts with 8 bonus points (see the skill test), and converting the second
            // item adds 1, giving 9; the item count falls to 0 of 4.
            assertTrue(game.shows("奖励(9)"));
        }
    }

    @Test
    public void skillLevelUpRaisesTheLevelOrRefusesWhenPointsAreShort() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonLogic logic = openMenu(game);
            Skill skill = logic.getPlayerUnitData().getSkills().get(0);
            int cost = skill.getRequirePoint();
            game.tapText("升级技能");
            game.tap(row(game, skill));
            assertTrue(game.shows("要提升技能吗？"));
            game.tapText("是");
            // One level-up moves the skill from 1 to 2, the row then offers 2 → 3, and the points
            // drop from the starting 8 by the skill's cost.
            assertEquals(2, skill.getLevel());
            assertTrue(game.texts(), game.texts().contains(skill.getSimpleName() + "|2 → 3|"));
            assertEquals(8 - cost, logic.getPlayerUnitData().getBonusPoint());

            ManualUnitData data = logic.getPlayerUnitData();
            data.addBonusPoint(-data.getBonusPoint());
            game.tap(row(game, skill));
            // With the points at 0 the dialog reports that points are short; backing out leaves
            // the level at 2.
            assertTrue(game.shows("积分不足。"));
            game.tapText("返回");
            assertEquals(2, skill.getLevel());
        }
    }

    private static SkillLevelUpListRow row(GameDriver game, Skill skill) {
        for (SkillLevelUpListRow r : game.findAll(SkillLevelUpListRow.class)) {
            // Rows are matched by identity with the unit's own Skill object, not by name.
            if (r.getSkill() == skill) return r;
        }
        throw new AssertionError("no row for " + skill.getSimpleName());
    }

    @Test
    public void artifactCatalogueNamesOwnedArtifactsOnly() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonLogic logic = openMenu(game);
            // The fourth artifact in the map's iteration order is marked as owned; which one it is
            // does not matter as long as it is exactly one.
            Artifact owned = ArtifactProvider.getAllArtifactMap().values().stream().skip(3).findFirst().get();
            logic.getArtifactIds().add(owned.getId());
            game.tapText("神器一览");
            assertTrue(game.texts(), game.shows("所持神器: 1 / 45"));
            // The catalogue lists 45 artifacts and one is owned, so 44 rows show the placeholder.
            assertEquals(44, unknownRows(game));
            game.tapText(owned.getName());
            assertTrue(game.shows("【" + owned.getName() + "】"));
            assertTrue(game.shows(owned.getExplain()));
        }
    }

    @Test
    public void tipsCatalogueShowsReadTipsOnly() {
        try (GameDriver game = GameDriver.launch()) {
            openMenu(game);
            DungeonScene scene = game.dungeon();
            // Clearing first and then adding one ordinal makes the count exact: 1 of 36 read,
            // hence 35 placeholder rows.
            scene.getTipsOrdinals().clear();
            scene.getTipsOrdinals().add(TipsGenerator.Theme.DUNGEON_4.ordinal());
            game.tapText("TIPS一览");
            assertTrue(game.texts(), game.shows("已读TIPS: 1 / 36"));
            assertTrue(game.shows(TipsGenerator.Theme.DUNGEON_4.getTips()));
            assertFalse(game.shows(TipsGenerator.Theme.DUNGEON_1.getTips()));
            assertEquals(35, unknownRows(game));
        }
    }

    @Test
    public void tweetStartsATwitterIntentWithTheState() throws Exception {
        try (GameDriver game = GameDriver.launch()) {
            openMenu(game);
            game.tapText("在Twitter上\n评论");
            assertTrue(game.shows("【在Twitter上评论】"));
            game.tapText("评论");
            // The URL comes from a view intent that the app started; its text carries the state
            // shown at the start of a run: level 1, turn 0, no artifacts used.
            String url = game.startedViewUrl();
            assertTrue(url, url.startsWith("https://twitter.com/intent/tweet?text="));
            assertTrue(url, url.contains("层探索中……。[到达度=1/5,Lv=1,回合数=0,神器使用数=0]"));
        }
    }

    @Test
    public void manualSaveWritesTheSaveFiles() {
        try (GameDriver game = GameDriver.launch()) {
            openMenu(game);
            // Deleting after the dungeon has started means any file that the start wrote is gone,
            // so assertSaved only passes if the manual save writes it again.
            deleteSaves();
            game.tapText("手动保存");
            assertTrue(game.shows("已保存。"));
            assertSaved();
        }
    }

    @Test
    public void returnToTitleSavesAndShowsTheTitle() {
        try (GameDriver game = GameDriver.launch()) {
            openMenu(game);
            deleteSaves();
            game.tapText("返回主界面");
            game.tapText("是");
            // Going back to the title takes a scene change with fades, so the test waits up to 120
            // for the title before checking the files.
            game.waitFor(() -> game.scene() instanceof TitleScene, 120);
            assertSaved();
        }
    }

    @Test
    public void closeButtonClosesTheMenu() {
        try (GameDriver game = GameDriver.launch()) {
            openMenu(game);
            game.tapText("关闭");
            // Closing must remove the menu and leave the dungeon as the current scene, not go back
            // to the title.
            assertTrue(game.findAll(MenuScene.class).isEmpty());
            assertTrue(game.scene() instanceof DungeonScene);
        }
    }
}
