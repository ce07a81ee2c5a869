package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.Supplier;

final class FinishPlayerTurnSupplier implements Supplier {

  private final DungeonScene scene;

  private FinishPlayerTurnSupplier(DungeonScene scene) {
    this.scene = scene;
  }

  public static Supplier lambdaFactory$(DungeonScene scene) {
    return new FinishPlayerTurnSupplier(scene);
  }

  /**
   * Calls the scene again on every get(); nothing is cached between calls.
   */
  @Override public Object get() {
    return scene._lambda$finishPlayerTurn$e96748d9$1();
  }
}
