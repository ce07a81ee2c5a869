package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.model.type.vector.DirectionType;

import rx.functions.Action1;

final class DirectionPadDirectionAction implements Action1 {

  private final DungeonScene scene;

  private DirectionPadDirectionAction(DungeonScene scene) {
    this.scene = scene;
  }

  public static Action1 lambdaFactory$(DungeonScene scene) {
    return new DirectionPadDirectionAction(scene);
  }

  /**
   * Each emitted value must be a DirectionType; the scene gets one direction per call.
   */
  @Override public void call(Object direction) {
    scene._lambda$setUpDirectionPad$87((DirectionType) direction);
  }
}
