/*
 * Root scene with one layer: create adds a SimpleRootStage, which then draws and takes input
 * through the inherited stage list.
 */
package net.ixbeza.dungeonspike.view.scene;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.view.scene.common.AbstractRootScene;

public class SimpleRootScene extends AbstractRootScene {

    public SimpleRootScene(ApplicationContext context) {
        super(context);
    }

    @Override public void create() {
        addThrough(new SimpleRootStage(this.getContext()));
    }
}
