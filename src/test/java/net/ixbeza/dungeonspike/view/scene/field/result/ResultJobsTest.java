/*
 * Checks the result screen that follows a lost run. loseRun starts the first dungeon, lowers the
 * player's HP by 1000, taps the stand button for one turn and waits for a StageResultScene to
 * appear. The tests then read the shown texts or tap the screen's buttons by their labels to check
 * the summary, the delayed final status, the sharing dialog and the return to the title scene.
 */
package net.ixbeza.dungeonspike.view.scene.field.result;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import net.ixbeza.dungeonspike.GameDriver;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.type.ability.AbilityType;
import net.ixbeza.dungeonspike.view.scene.common.unit.BattleUnitDetailView;
import net.ixbeza.dungeonspike.view.scene.title.TitleScene;
import net.ixbeza.dungeonspike.view.ui.action.ActionMenuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The result screen after a run (jobs E1-E4): the player's HP is set to 0, then one turn is taken with the stand icon. */
@RunWith(RobolectricTestRunner.class)
public class ResultJobsTest {
    private static DungeonLogic loseRun(GameDriver game) {
        DungeonLogic logic = game.startDungeon().getDungeonLogic();
        logic.getPlayerBattleUnit().addNowAbility(AbilityType.HP, -1000, false);
        game.tap(game.find(ActionMenuView.class).getStandButton());
        // The lambda is re-evaluated while the game runs, up to the limit of 120 that
        // GameDriver.waitFor takes, and loseRun returns only once a result scene exists.
        game.waitFor(() -> !game.findAll(StageResultScene.class).isEmpty(), 120);
        return logic;
    }

    @Test
    public void resultScreenShowsTheRun() {
        try (GameDriver game = GameDriver.launch()) {
            String name = loseRun(game).getPlayerUnitData().getName();
            assertTrue(game.shows("【探索结果】"));
            assertTrue(game.texts(), game.shows("悲剧……。" + name + "在"));
            // The turn count of 1 comes from the single stand tap in loseRun. Floor 1/5 and level
            // 1 follow from losing on the first floor of a five-floor dungeon before gaining any
            // level.
            assertTrue(game.texts(), game.texts().contains("角色: |" + name + "|到达层: |1/5|经过回合: |1|最终等级: |1|"));
        }
    }

    @Test
    public void finalStatusOpensAfterTwoSeconds() {
        try (GameDriver game = GameDriver.launch()) {
            DungeonLogic logic = loseRun(game);
            game.tapText("最终\n状态");
            // A tap right after the screen opens must open nothing, and the same tap after 120
            // more frames must open the detail view.
            assertTrue("not yet enabled", game.findAll(BattleUnitDetailView.class).isEmpty());
            game.device.frames(120);
            game.tapText("最终\n状态");
            // assertSame requires the detail view to show the lost run's own battle unit object,
            // not a copy.
            assertSame(logic.getPlayerBattleUnit(), game.find(BattleUnitDetailView.class).getBattleUnit());
        }
    }

    @Test
    public void tweetStartsATwitterIntentWithTheResult() throws Exception {
        try (GameDriver game = GameDriver.launch()) {
            String name = loseRun(game).getPlayerUnitData().getName();
            game.tapText("在Twitter\n评论");
            assertTrue(game.shows("【在Twitter上评论】"));
            game.tapText("评论");
            // startedViewUrl gives the URL of the view intent the dialog's button started. Its
            // text must start with the same defeat line as the screen and carry the bracketed
            // summary, with 0 artifacts used.
            String url = game.startedViewUrl();
            assertTrue(url, url.startsWith("https://twitter.com/intent/tweet?text=悲剧……。" + name + "在"));
            assertTrue(url, url.contains("[到达度=1/5,Lv=1,回合数=1,神器使用数=0]"));
        }
    }

    @Test
    public void backToTitle() {
        try (GameDriver game = GameDriver.launch()) {
            loseRun(game);
            game.tapText("回到\n主界面");
            // The title scene is waited for rather than checked at once, since the change of scene
            // happens over frames after the tap.
            game.waitFor(() -> game.scene() instanceof TitleScene, 120);
            assertFalse(game.shows("【探索结果】"));
        }
    }
}
