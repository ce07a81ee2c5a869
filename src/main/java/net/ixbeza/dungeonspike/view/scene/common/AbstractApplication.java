/*
 * Entry point for libGDX that takes the application lifecycle and raw input and forwards nearly
 * all of it to one RootScene, which subclasses build in createRootScene. create must run first: it
 * claims input, initializes the context, then builds and creates the root scene, and every later
 * callback dereferences rootScene. The back key is the one input not forwarded; it asks the
 * context to return instead. dispose releases the root scene before the context.
 */
package net.ixbeza.dungeonspike.view.scene.common;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.SimpleApplicationContext;

public abstract class AbstractApplication implements ApplicationListener, InputProcessor {
    private static final Logger LOGGER = LoggerFactory.createLogger(AbstractApplication.class);
    private boolean isAndroid;
    private RootScene rootScene;
    private ApplicationContext context;

    public AbstractApplication(ApplicationContext context) {
        this.context = context;
    }

    public AbstractApplication() {
        this(new SimpleApplicationContext());
    }

    @Override
    public void create() {
        // Silences libGDX's own log output.
        Gdx.app.setLogLevel(Application.LOG_NONE);

        // Makes this object the input processor, so every input event arrives at the forwarding
        // methods below.
        Gdx.input.setInputProcessor(this);
        // Stops the back key from closing the app on Android, so keyDown can handle it.
        Gdx.input.setCatchBackKey(true);

        // Initialized before createRootScene, so the root scene is built against a ready context.
        context.initializeContext();
        rootScene = this.createRootScene(this.context);
        rootScene.create();
    }

    @Override
    public void resize(final int width, final int height) {
        rootScene.resize(width, height);
    }

    @Override
    public void render() {
        rootScene.render();
    }

    @Override
    public void pause() {
        rootScene.pause();
    }

    @Override
    public void resume() {
        rootScene.resume();
    }

    @Override
    public void dispose() {
        rootScene.dispose();
        context.dispose();
    }

    @Override
    public boolean keyDown(final int keycode) {
        final boolean result;
        // Back is consumed here and reported as handled; no stage ever sees it.
        if (keycode == Keys.BACK) {
            context.requestReturn();
            result = true;
        } else {
            result = rootScene.keyDown(keycode);
        }
        return result;
    }

    @Override
    public boolean keyUp(final int keycode) {
        return rootScene.keyUp(keycode);
    }

    @Override
    public boolean keyTyped(final char character) {
        return rootScene.keyTyped(character);
    }

    @Override
    public boolean touchDown(final int screenX, final int screenY, final int pointer, final int button) {
        return rootScene.touchDown(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchUp(final int screenX, final int screenY, final int pointer, final int button) {
        return rootScene.touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(final int screenX, final int screenY, final int pointer) {
        return rootScene.touchDragged(screenX, screenY, pointer);
    }

    @Override
    public boolean mouseMoved(final int screenX, final int screenY) {
        return rootScene.mouseMoved(screenX, screenY);
    }

    @Override
    public boolean scrolled(final float amountX, final float amountY) {
        return rootScene.scrolled(amountX, amountY);
    }

    /**
     * Returns the scene that receives all later callbacks; called once, from create.
     */
    protected abstract RootScene createRootScene(ApplicationContext context);

}
