/*
 * Bottom stage that registers itself as the context's root stage, then asks the context to move to
 * a new title scene.
 */
package net.ixbeza.dungeonspike.view.scene;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.view.scene.common.StageBase;
import net.ixbeza.dungeonspike.view.scene.title.TitleScene;

public class SimpleRootStage extends StageBase {
    private final ApplicationContext context;

    public SimpleRootStage(ApplicationContext context) {
        this.context = context;
        // Set before sceneMove is called, so the context already holds this stage as root during
        // that call.
        context.setRootStage(this);
        final TitleScene titleScene = new TitleScene(context);
        context.sceneMove(titleScene);
    }

}
