package net.ixbeza.dungeonspike.view.scene.field;

import rx.functions.Action1;

final class FinishPlayerTurnResultAction implements Action1 {

  private final DungeonScene scene;

  private FinishPlayerTurnResultAction(DungeonScene scene) {
    this.scene = scene;
  }

  public static Action1 lambdaFactory$(DungeonScene scene) {
    return new FinishPlayerTurnResultAction(scene);
  }

  /**
   * Kept apart from FinishPlayerTurnAction because it routes to a different scene handler.
   */
  @Override public void call(Object value) {
    scene._lambda$finishPlayerTurn$91((Boolean) value);
  }
}
