/*
 * Checks the texts TweetMessageProvider builds to share a run's state or result, on a tutorial run
 * set up without a launched game, and the error dialog shown when a tweet cannot be sent. Private
 * fields of DungeonLogic and StageResult are set by reflection to reach the last floor or to fake
 * the blow that ended a run. Each tweet variant is the shown text with line breaks and spaces
 * removed, plus a bracketed suffix of reach, level, turns and artifacts used.
 */
package net.ixbeza.dungeonspike.view.scene.common.tweet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.GameDriver;
import net.ixbeza.dungeonspike.data.stage.TutorialStageData;
import net.ixbeza.dungeonspike.data.unit.player.Player;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.stage.StageResult;
import net.ixbeza.dungeonspike.model.item.artifact.ArtifactProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share texts (job J1) and the error path of J2, on a run of the tutorial stage (5 floors) with the first character. */
@RunWith(RobolectricTestRunner.class)
public class TweetMessageProviderTest {
    /**
     * The suffix for a fresh run on floor 1 of 5: level 1, no turns taken, no artifacts used.
     */
    private static final String INFO_FLOOR_1 = "[到达度=1/5,Lv=1,回合数=0,神器使用数=0]";
    private final TweetMessageProvider provider = new TweetMessageProvider();

    private static DungeonLogic run(boolean withArtifact) {
        // A proxy Application answers getLogLevel with LOG_NONE and every other call with null, so
        // code that logs through Gdx.app can run without a launched game.
        Gdx.app = (Application) Proxy.newProxyInstance(Application.class.getClassLoader(), new Class<?>[] {Application.class},
                (p, m, a) -> "getLogLevel".equals(m.getName()) ? Application.LOG_NONE : null);
        List<Integer> ids = new ArrayList<>();
        // Takes whichever artifact id the map's key iterator yields first; withArtifact is also
        // passed as start's last argument, and the state tweet then counts one artifact used.
        if (withArtifact) ids.add(ArtifactProvider.getAllArtifactMap().keySet().iterator().next());
        DungeonLogic logic = new DungeonLogic();
        logic.start(new Player(), new TutorialStageData(), ids, withArtifact);
        return logic;
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field inherited from a
     * superclass is not found here.
     */
    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /**
     * The result of a plain run whose last enemy, skill and damage are overwritten; the damages 34
     * and 33 below fall on either side of where the heavy-blow text replaces the plain defeat.
     */
    private StageResult lastHit(String skill, int damage) throws ReflectiveOperationException {
        StageResult result = new StageResult(run(false));
        set(result, "lastEnemyName", "小老鼠 Lv3");
        set(result, "lastSkillName", skill);
        set(result, "lastSkillDamage", damage);
        return result;
    }

    @Test
    public void stateTweetIsOneLineWithFloorFromOneAndAppliedArtifacts() {
        assertEquals("冒险家在初学者之馆第1/5层探索中……。[到达度=1/5,Lv=1,回合数=0,神器使用数=1]",
                provider.createNowStateTextTweet(run(true)));
    }

    @Test
    public void stateOnTheLastFloorIsTheBattleText() throws Exception {
        // nowFloorNum counts from zero: setting 4 gives reach 5/5 on the tutorial's five floors,
        // the last floor, where the state text becomes the battle text.
        DungeonLogic logic = run(false);
        set(logic, "nowFloorNum", 4);
        assertEquals("冒险家是\n初学者之馆的\n最深处交战中！！", provider.createNowStateText(logic));
        assertTrue(provider.createNowStateTextTweet(logic).endsWith("！！[到达度=5/5,Lv=1,回合数=0,神器使用数=0]"));
    }

    @Test
    public void resultTweetOfAHeavyBlowHasNoSpacesNorLineBreaks() throws Exception {
        // The skill is given as "撕 咬" with a space, and the enemy name contains one; the tweet
        // must drop both, along with the line breaks.
        assertEquals("悲剧……。冒险家在初学者之馆1层遭遇小老鼠Lv3受到撕咬的原因34受到伤害精疲力竭。" + INFO_FLOOR_1,
                provider.createResultMessageTweet(lastHit("撕 咬", 34)));
    }

    @Test
    public void resultOfABlowUpToAThirdOfHpIsThePlainDefeat() throws Exception {
        assertEquals("悲剧……。冒险家在\n初学者之馆1层\n遭遇小老鼠Lv3受到撕咬\n倒下了。",
                provider.createResultMessage(lastHit("撕咬", 33)));
    }

    @Test
    public void resultOfAClearCongratulatesWithTheReachedFloor() throws Exception {
        DungeonLogic logic = run(false);
        set(logic, "nowFloorNum", 4);
        // A result taken on the last floor counts as a clear, so the congratulation replaces the
        // defeat text and the suffix shows 5/5.
        assertEquals("恭喜！冒险家！初学者之馆攻略成功！Sample汉化组汉化作品[到达度=5/5,Lv=1,回合数=0,神器使用数=0]",
                provider.createResultMessageTweet(new StageResult(logic)));
    }

    /**
     * Without an extra context, tweeting must show the error dialog instead of starting any
     * activity.
     */
    @Test
    public void withoutExtraContextTheTweetShowsTheErrorDialog() {
        try (GameDriver game = GameDriver.launch()) {
            ApplicationContext live = game.context();
            // The proxy answers getExtraContext with null and forwards every other call to the
            // live context, rethrowing the cause of an InvocationTargetException so callers see
            // the real exception.
            ApplicationContext desktop = (ApplicationContext) Proxy.newProxyInstance(ApplicationContext.class.getClassLoader(),
                    new Class<?>[] {ApplicationContext.class}, (p, m, a) -> {
                        if ("getExtraContext".equals(m.getName())) return null;
                        try {
                            return m.invoke(live, a);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    });
            provider.tweetWithDialog(desktop, "x");
            game.device.frames(20);
            game.tapText("评论");
            assertTrue(game.shows("【错误】"));
            assertTrue(game.shows("不是对应机种。"));
            // No activity was started, so nothing was handed to a sharing app.
            assertNull(shadowOf(game.device.activity()).getNextStartedActivity());
            game.tapText("关闭");
            assertFalse(game.shows("不是对应机种。"));
        }
    }
}
