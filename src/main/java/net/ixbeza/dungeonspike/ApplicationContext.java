/*
 * Shared services for scenes: an asset manager, a UI skin, a dictionary, sound volume, per-session
 * and per-scene key-value maps, scene switching on a root stage, pause and resume hooks, and a
 * stack of return handlers that a return lock can block. In the shown implementation,
 * initializeContext and setRootStage must run before the skin, asset and scene methods are used.
 */
package net.ixbeza.dungeonspike;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;

import java.util.Map;

import net.ixbeza.dungeonspike.model.type.common.Dictionary;

public interface ApplicationContext extends Disposable {

    AssetManager getAssetManager();

    Dictionary getDictionary();

    Skin getSkin();

    Map<String, Object> getSessionData();

    Map<String, Object> getFlashData();

    float getSoundVolume();

    void setSoundVolume(float soundVolume);

    void initializeContext();

    Group getRootStage();

    void setRootStage(Stage rootStage);

    void sceneMove(Actor nextScene);

    Group getNowSceneGroup();

    void pause();

    void resume();

    void setPauseListener(Runnable pauseListener);

    void setResumeListener(Runnable resumeListener);

    boolean isReturnLocked();

    void setReturnLocked(boolean isBackLocked);

    ExtraContext getExtraContext();

    void pushReturnListener(Runnable listener);

    Runnable popReturnListener();

    void requestReturn();

}
