package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.Supplier;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;

final class HolderSupplier implements Supplier {

  /**
   * Keeps the holder object itself, not its value; every get() passes that same object.
   */
  private final BooleanHolder holder;

  private HolderSupplier(BooleanHolder holder) {
    this.holder = holder;
  }

  public static Supplier lambdaFactory$(BooleanHolder holder) {
    return new HolderSupplier(holder);
  }

  @Override public Object get() {
    return DungeonScene._lambda$null$31ed4d55$1(holder);
  }
}
