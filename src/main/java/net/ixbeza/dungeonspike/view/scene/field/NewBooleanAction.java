package net.ixbeza.dungeonspike.view.scene.field;

import rx.functions.Action1;

/**
 * Forwards each emitted Boolean to the scene; a non-Boolean value fails the cast.
 */
final class NewBooleanAction implements Action1 {

  private final DungeonScene scene;

  private NewBooleanAction(DungeonScene scene) {
    this.scene = scene;
  }

  public static Action1 lambdaFactory$(DungeonScene scene) {
    return new NewBooleanAction(scene);
  }

  @Override public void call(Object value) {
    scene._lambda$new$82((Boolean) value);
  }
}
