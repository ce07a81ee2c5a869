/*
 * Base root scene holding an ordered list of scene2d stages, where the first one added sits at the
 * bottom. Each frame it clears the screen, advances every stage by the frame time, then draws them
 * in insertion order. Input runs the other way, from the last-added stage down, and stops at the
 * first stage that handles it. Pause and resume go to the context, and dispose frees every stage
 * and then the context.
 */
package net.ixbeza.dungeonspike.view.scene.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.common.function.Function;

import rx.Observable;

public abstract class AbstractRootScene implements RootScene {
    private List<Stage> stages = new ArrayList<Stage>();
    private ApplicationContext context;

    public AbstractRootScene(ApplicationContext context) {
        this.context = context;
    }

    protected ApplicationContext getContext() {
        return context;
    }

    protected List<Stage> getStages() {
        return stages;
    }

    /**
     * Appends the stage above those already added and returns it with its own type, so a caller
     * can add and keep a reference in one expression.
     */
    protected <T extends Stage> T addThrough(T stage) {
        stages.add(stage);
        return stage;
    }

    @Override public void pause() {
        context.pause();
    }

    @Override public void resume() {
        context.resume();
    }

    @Override public void render() {
        // Clears with whatever clear color is current; the black set next applies from the
        // following frame's clear.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);

        // Every stage acts before any is drawn, so drawing sees the whole frame's updates.
        Observable.from(stages).forEach(stage -> stage.act(Gdx.graphics.getDeltaTime()));
        Observable.from(stages).forEach(stage -> stage.draw());
    }

    @Override public void resize(int width, int height) {
        // false keeps each camera where it is instead of centering it on the new size.
        Observable.from(stages).forEach(stage -> stage.getViewport().update(width, height, false));
    }

    @Override public void dispose() {
        Observable.from(stages).forEach(stage -> stage.dispose());
        context.dispose();
    }

    @Override public boolean keyDown(int keycode) {
        return processInput(stage -> stage.keyDown(keycode));
    }

    @Override public boolean keyUp(int keycode) {
        return processInput(stage -> stage.keyUp(keycode));
    }

    @Override public boolean keyTyped(char character) {
        return processInput(stage -> stage.keyTyped(character));
    }

    @Override public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return processInput(stage -> stage.touchDown(screenX, screenY, pointer, button));
    }

    @Override public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return processInput(stage -> stage.touchUp(screenX, screenY, pointer, button));
    }

    @Override public boolean touchDragged(int screenX, int screenY, int pointer) {
        return processInput(stage -> stage.touchDragged(screenX, screenY, pointer));
    }

    @Override public boolean mouseMoved(int screenX, int screenY) {
        return processInput(stage -> stage.mouseMoved(screenX, screenY));
    }

    @Override public boolean scrolled(float amountX, float amountY) {
        return processInput(stage -> stage.scrolled(amountX, amountY));
    }

    // Topmost stage first; stops at the first stage that handles the input
    private boolean processInput(Function<Stage, Boolean> processor) {
        // Starts past the end so previous() yields the topmost stage first; with no stages the
        // loop is skipped and false is returned.
        ListIterator<Stage> it = stages.listIterator(stages.size());
        while (it.hasPrevious()) {
            Stage stage = it.previous();
            // With stages [base, dialog], a touch the dialog handles returns true here and base
            // never sees it.
            if (processor.apply(stage)) {
                return true;
            }
        }
        return false;
    }
}
