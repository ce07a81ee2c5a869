/*
 * Holds the services and state that scenes share, and switches scenes on a root stage.
 * initializeContext creates the skin and asset manager, which dispose later releases. sceneMove
 * fades out the current scene's group, then adds the next scene and fades it in, and ignores new
 * move requests while this runs. Each move clears the flash data and the return listeners, while
 * session data persists. requestReturn pops the most recently pushed return listener and runs it
 * unless returns are locked.
 */
package net.ixbeza.dungeonspike;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.common.value.MutableBooleanHolder;
import net.ixbeza.dungeonspike.common.value.ReverseBooleanHolder;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.model.type.common.Dictionary;
import net.ixbeza.dungeonspike.model.type.common.SingletonDictionaryProvider;

public class SimpleApplicationContext implements ApplicationContext {

    private final static Logger LOGGER = LoggerFactory.createLogger(SimpleApplicationContext.class);

    private Skin skin;
    private AssetManager assetManager;

    private Stage rootStage;
    private Group nowSceneGroup;
    private Actor nowScene;
    /**
     * Null until the first sceneMove; afterwards it wraps the latest move's completion flag, and
     * sceneMove returns early while it reads true.
     */
    private BooleanHolder isSceneMoving;

    private Runnable pauseListener;
    private Runnable resumeListener;

    private float soundVolume = 1.0f;
    private Map<String, Object> sessionData = new HashMap<>();
    private Map<String, Object> flashData = new HashMap<>();

    /**
     * Used as a stack: push and pop both work at the tail, so the newest listener runs first.
     */
    private LinkedList<Runnable> returnListeners = new LinkedList<>();
    private boolean isReturnLocked = false;

    @Override
    public Group getNowSceneGroup() {
        return nowSceneGroup;
    }

    @Override
    public float getSoundVolume() {
        return soundVolume;
    }

    @Override
    public void setSoundVolume(float soundVolume) {
        this.soundVolume = soundVolume;
    }

    @Override
    public Map<String, Object> getSessionData() {
        return sessionData;
    }

    @Override
    public Map<String, Object> getFlashData() {
        return flashData;
    }

    @Override
    public void setPauseListener(Runnable pauseListener) {
        this.pauseListener = pauseListener;
    }

    @Override
    public void setResumeListener(Runnable resumeListener) {
        this.resumeListener = resumeListener;
    }

    @Override
    public boolean isReturnLocked() {
        return isReturnLocked;
    }

    @Override
    public void setReturnLocked(boolean isBackLocked) {
        this.isReturnLocked = isBackLocked;
    }

    @Override
    public void initializeContext() {
        skin = SkinFactory.createSkin();
        assetManager = new AssetManager();
    }

    @Override
    public Skin getSkin() {
        return skin;
    }

    @Override
    public AssetManager getAssetManager() {
        return assetManager;
    }

    @Override
    public Dictionary getDictionary() {
        // Fetched from the singleton provider on every call rather than held in a field.
        return SingletonDictionaryProvider.getInstance().getDictionary();
    }

    /**
     * Requires initializeContext to have run, since both fields start null.
     */
    @Override
    public void dispose() {
        skin.dispose();
        assetManager.dispose();
    }

    @Override
    public Group getRootStage() {
        // Requires setRootStage first; returns the stage's root group, not the Stage itself.
        return rootStage.getRoot();
    }

    @Override
    public void setRootStage(Stage rootStage) {
        this.rootStage = rootStage;
    }

    @Override
    public void sceneMove(Actor nextScene) {
        if (rootStage == null) {
            throw new IllegalStateException();
        }
        // A call made during a transition is dropped entirely, without clearing the flash data or
        // the listeners.
        if (isSceneMoving != null && isSceneMoving.getAsBoolean()) {
            return;
        }

        // Created once and reused for every scene, sized to the stage; the fades act on this group
        // as well as on the scene.
        if (nowSceneGroup == null) {
            nowSceneGroup = new Group();
            nowSceneGroup.setSize(rootStage.getWidth(), rootStage.getHeight());
            rootStage.addActor(nowSceneGroup);
        }

        // Flash data and return handlers last only as long as one scene.
        flashData.clear();
        returnListeners.clear();

        // covers the current scene so it receives no input during the transition
        Actor guardActor = new Actor();
        guardActor.setSize(rootStage.getWidth(), rootStage.getHeight());
        nowSceneGroup.addActor(guardActor);
        nextScene.setSize(rootStage.getWidth(), rootStage.getHeight());

        // Completion flag for the fade-out; it starts false, and later calls read it through
        // isSceneMoving.
        MutableBooleanHolder booleanHolder = new SimpleBooleanHolder(false);
        isSceneMoving = new ReverseBooleanHolder(booleanHolder);

        // With a current scene, the group fades out over 1.0s, then its children, including the
        // guard actor, are cleared and the flag is set; with no current scene, the flag is set at
        // once.
        if (nowScene != null) {
            nowSceneGroup.addAction(Actions.sequence(Actions.fadeOut(1.0f),
                    Actions.run(() -> {
                        nowSceneGroup.clearChildren();
                        nowScene = null;
                        booleanHolder.set(true);
                    })));
        } else {
            booleanHolder.set(true);
        }

        // The flag is already true only when there was no current scene, so the next scene is
        // added at once; otherwise the subscriber adds it when the fade-out's run action sets the
        // flag, about 1.0s later, for roughly 1.5s of transition in all.
        if (booleanHolder.getAsBoolean()) {
            nowSceneGroup.addAction(Actions.fadeIn(0.5f));
            nowSceneGroup.addActor(nextScene);
            nowScene = nextScene;
            // Starts transparent so that its own 0.5s fade-in runs alongside the group's.
            nextScene.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            nextScene.addAction(Actions.fadeIn(0.5f));
        } else {
            booleanHolder.getObservable()
                    .subscribe(flag -> {
                        nowSceneGroup.addAction(Actions.fadeIn(0.5f));
                        nowSceneGroup.addActor(nextScene);
                        nowScene = nextScene;
                        nextScene.setColor(1.0f, 1.0f, 1.0f, 0.0f);
                        nextScene.addAction(Actions.fadeIn(0.5f));
                    });
        }
    }

    @Override
    public void pause() {
        if (pauseListener != null) {
            pauseListener.run();
        }
    }

    @Override
    public void resume() {
        if (resumeListener != null) {
            resumeListener.run();
        }
    }

    @Override
    public ExtraContext getExtraContext() {
        return null;
    }

    @Override
    public void pushReturnListener(Runnable listener) {
        returnListeners.addLast(listener);
    }

    @Override
    public Runnable popReturnListener() {
        return (returnListeners.isEmpty()) ? null : returnListeners.removeLast();
    }

    @Override
    public void requestReturn() {
        // Does nothing when returns are locked or no listener is waiting; a locked request is not
        // queued for later.
        if (isReturnLocked || returnListeners.isEmpty()) {
            return;
        }
        Runnable returnListener = returnListeners.removeLast();
        // A null pushed as a listener is still popped, but it is not run.
        if (returnListener != null) {
            returnListener.run();
        }
    }
}
