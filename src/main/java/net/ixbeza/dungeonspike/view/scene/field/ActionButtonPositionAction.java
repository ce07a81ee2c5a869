package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.Consumer;

/**
 * Forwards a Boolean to setActionButtonPosition.
 */
final class ActionButtonPositionAction implements Consumer {

  private final DungeonScene scene;

  private ActionButtonPositionAction(DungeonScene scene) {
    this.scene = scene;
  }

  public static Consumer lambdaFactory$(DungeonScene scene) {
    return new ActionButtonPositionAction(scene);
  }

  /**
   * A non-Boolean value throws before the button position changes.
   */
  @Override public void accept(Object value) {
    scene.setActionButtonPosition((Boolean) value);
  }
}
