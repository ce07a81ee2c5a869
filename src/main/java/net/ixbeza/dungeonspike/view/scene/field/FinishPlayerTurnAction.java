package net.ixbeza.dungeonspike.view.scene.field;

import rx.functions.Action1;

/**
 * Receives Boolean values while finishing the player turn; other types fail the cast.
 */
final class FinishPlayerTurnAction implements Action1 {

  private final DungeonScene scene;

  private FinishPlayerTurnAction(DungeonScene scene) {
    this.scene = scene;
  }

  public static Action1 lambdaFactory$(DungeonScene scene) {
    return new FinishPlayerTurnAction(scene);
  }

  @Override public void call(Object value) {
    scene._lambda$finishPlayerTurn$90((Boolean) value);
  }
}
