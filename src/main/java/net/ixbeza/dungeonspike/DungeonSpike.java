/*
 * Application class with a 480 by 720 size in two constants; it passes an optional context up to
 * AbstractApplication and supplies SimpleRootScene as the root scene for that context.
 */
package net.ixbeza.dungeonspike;

import net.ixbeza.dungeonspike.view.scene.SimpleRootScene;
import net.ixbeza.dungeonspike.view.scene.common.AbstractApplication;
import net.ixbeza.dungeonspike.view.scene.common.RootScene;

public class DungeonSpike extends AbstractApplication {

    public static final int WIDTH = 480;
    public static final int HEIGHT = 720;

    public DungeonSpike(ApplicationContext context) {
        super(context);
    }

    public DungeonSpike() {
        super();
    }

    @Override
    protected RootScene createRootScene(ApplicationContext ctx) {
        return new SimpleRootScene(ctx);
    }

}
