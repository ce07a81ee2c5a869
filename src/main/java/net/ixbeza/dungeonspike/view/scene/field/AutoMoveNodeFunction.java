package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.model.field.cell.RouteSearchNodeCell;

final class AutoMoveNodeFunction implements Function {

  /**
   * Holds no state, so a single shared instance is reused for every call.
   */
  private static final AutoMoveNodeFunction INSTANCE = new AutoMoveNodeFunction();

  private AutoMoveNodeFunction() {

  }

  public static Function lambdaFactory$() {
    return INSTANCE;
  }

  /**
   * Input must be a RouteSearchNodeCell; anything else throws.
   */
  @Override public Object apply(Object node) {
    return DungeonScene._lambda$startAutoMove$7efb13a4$1((RouteSearchNodeCell) node);
  }
}
