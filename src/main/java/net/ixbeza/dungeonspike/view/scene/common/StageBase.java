/*
 * Sets up the shared stage: a fixed 480 by 720 world that a FitViewport scales to the screen
 * without changing its aspect ratio. It also has helpers that turn a fraction of that world into
 * coordinates, so ratioToX(0.5f) gives 240.
 */
package net.ixbeza.dungeonspike.view.scene.common;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;

public class StageBase extends Stage {

    public StageBase() {
        super(new FitViewport(STAGE_WIDTH, STAGE_HEIGHT));
    }

    public final static float STAGE_WIDTH = 480.0f;
    public final static float STAGE_HEIGHT = 720.0f;

    public float ratioToX(float ratio) {
        return STAGE_WIDTH * ratio;
    }

    public float ratioToY(float ratio) {
        return STAGE_HEIGHT * ratio;
    }
}
