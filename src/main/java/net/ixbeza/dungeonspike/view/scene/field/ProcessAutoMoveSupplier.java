package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.Supplier;

final class ProcessAutoMoveSupplier implements Supplier {

  private final DungeonScene scene;

  private ProcessAutoMoveSupplier(DungeonScene scene) {
    this.scene = scene;
  }

  public static Supplier lambdaFactory$(DungeonScene scene) {
    return new ProcessAutoMoveSupplier(scene);
  }

  /**
   * Each get() asks the scene afresh; no value is remembered between calls.
   */
  @Override public Object get() {
    return scene._lambda$processAutoMove$d7aa2b22$1();
  }
}
