package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.view.scene.field.area.AreaLayerBase;

/**
 * Adapts the untyped Function to the scene's area touch handler.
 */
final class AreaTouchFunction implements Function {

  private final DungeonScene scene;

  private AreaTouchFunction(DungeonScene scene) {
    this.scene = scene;
  }

  public static Function lambdaFactory$(DungeonScene scene) {
    return new AreaTouchFunction(scene);
  }

  /**
   * The event must be an AreaLayerBase.TouchEvent, and the scene's return value is passed back
   * unchanged.
   */
  @Override public Object apply(Object event) {
    return scene._lambda$setUpAreaViewController$d0a5f296$1((AreaLayerBase.TouchEvent) event);
  }
}
