package net.ixbeza.dungeonspike.view.scene.field;

import rx.functions.Action1;

final class DirectionPadToggleAction implements Action1 {

  private final DungeonScene scene;

  private DirectionPadToggleAction(DungeonScene scene) {
    this.scene = scene;
  }

  public static Action1 lambdaFactory$(DungeonScene scene) {
    return new DirectionPadToggleAction(scene);
  }

  /**
   * Fires once per Boolean toggle from the direction pad; other types throw.
   */
  @Override public void call(Object value) {
    scene._lambda$setUpDirectionPad$86((Boolean) value);
  }
}
