package net.ixbeza.dungeonspike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.ixbeza.dungeonspike.device.Device;
import net.ixbeza.dungeonspike.view.scene.field.DungeonScene;
import net.ixbeza.dungeonspike.view.scene.title.TitleScene;
import net.ixbeza.dungeonspike.view.scene.title.playerlist.PlayerDataRow;
import net.ixbeza.dungeonspike.view.scene.title.stagelist.StageDataRow;

/**
 * Plays the game as a person does: finds what the screen shows and taps it on the device.
 */
public class GameDriver implements AutoCloseable {
    public final Device device;

    private GameDriver(Device device) {
        this.device = device;
        waitFor(() -> scene() instanceof TitleScene, 120);
        device.frames(40);
    }

    /** Launches the app with empty storage and waits for the title. */
    public static GameDriver launch() {
        return new GameDriver(Device.launch());
    }

    /** Launches the app on the given storage folder and waits for the title. */
    public static GameDriver launch(Path storage) {
        return new GameDriver(Device.launch(storage));
    }

    @Override
    public void close() {
        device.close();
    }

    public ApplicationContext context() {
        return TestGdx.field(Gdx.app.getApplicationListener(), "context");
    }

    public Stage stage() {
        return context().getRootStage().getStage();
    }

    /** The scene shown now (pop-ups lie above it in the same group). */
    public Actor scene() {
        for (Actor actor : context().getNowSceneGroup().getChildren()) {
            if (!(actor instanceof net.ixbeza.dungeonspike.view.ui.CancelablePopUp)
                    && actor instanceof net.ixbeza.dungeonspike.view.actor.GroupBase) {
                return actor;
            }
        }
        return null;
    }

    public DungeonScene dungeon() {
        return (DungeonScene) scene();
    }

    /** Every visible actor of the stage that matches, in drawing order. */
    public List<Actor> findAll(Predicate<Actor> predicate) {
        List<Actor> found = new ArrayList<>();
        collect(stage().getRoot(), predicate, found);
        return found;
    }

    private static void collect(Actor actor, Predicate<Actor> predicate, List<Actor> found) {
        if (!actor.isVisible()) return;
        if (predicate.test(actor)) found.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) collect(child, predicate, found);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Actor> List<T> findAll(Class<T> type) {
        return (List<T>) (List<?>) findAll(type::isInstance);
    }

    /** The topmost visible actor of the type. */
    public <T extends Actor> T find(Class<T> type) {
        List<T> all = findAll(type);
        assertTrue("shown: " + type.getSimpleName(), !all.isEmpty());
        return all.get(all.size() - 1);
    }

    /** The topmost visible label or button that reads the text. */
    public Actor findText(String text) {
        List<Actor> all = findAll(a -> text.equals(text(a)));
        if (all.isEmpty()) fail("shown: " + text + "; the screen shows " + texts());
        return all.get(all.size() - 1);
    }

    public boolean shows(String text) {
        return !findAll(a -> text(a) != null && text(a).contains(text)).isEmpty();
    }

    /** Every text on the screen, joined by '|'. */
    public String texts() {
        StringBuilder builder = new StringBuilder();
        for (Actor actor : findAll(a -> a instanceof Label)) builder.append(text(actor)).append('|');
        return builder.toString();
    }

    private static String text(Actor actor) {
        if (actor instanceof Label) return ((Label) actor).getText().toString();
        if (actor instanceof TextButton) return ((TextButton) actor).getText().toString();
        return null;
    }

    /** The actor's centre in game-view pixels. */
    public Vector2 screenCenter(Actor actor) {
        Vector2 point = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        return stage().stageToScreenCoordinates(point);
    }

    public void tap(Actor actor) {
        Vector2 point = screenCenter(actor);
        device.tap(point.x, point.y);
        device.frames(20);
    }

    public void tapText(String text) {
        tap(findText(text));
    }

    /** Holds a finger on the actor for the given frames (60 a second). */
    public void press(Actor actor, int frames) {
        Vector2 point = screenCenter(actor);
        device.touchDown(point.x, point.y);
        device.frames(frames);
        device.touchUp(point.x, point.y);
        device.frames(20);
    }

    public void waitFor(BooleanSupplier condition, int maxFrames) {
        for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) device.frame();
        assertTrue("reached within " + maxFrames + " frames; the screen shows " + texts(), condition.getAsBoolean());
    }

    /** The address of the ACTION_VIEW intent that the app started last, decoded. */
    public String startedViewUrl() {
        Intent intent = shadowOf(device.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return URLDecoder.decode(intent.getDataString(), StandardCharsets.UTF_8);
    }

    /** From the title, picks the first dungeon and the first character (rows below the headers) and enters the dungeon. */
    public DungeonScene startDungeon() {
        tapText("选择地下城");
        tap(findAll(StageDataRow.class).get(1)); // 0 is the header
        tapText("选择\n角色");
        tap(findAll(PlayerDataRow.class).get(1));
        tapText("挑战\n地下城！");
        waitFor(() -> scene() instanceof DungeonScene, 200);
        device.frames(60);
        return dungeon();
    }
}
