package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.Predicate;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;

final class ControlEnablePredicate implements Predicate {

  /**
   * Holds no state, so one shared instance serves all callers.
   */
  private static final ControlEnablePredicate INSTANCE = new ControlEnablePredicate();

  private ControlEnablePredicate() {

  }

  public static Predicate lambdaFactory$() {
    return INSTANCE;
  }

  /**
   * Input must be a BooleanHolder; anything else throws.
   */
  @Override public boolean test(Object holder) {
    return DungeonScene._lambda$checkControlEnable$23552fbf$1((BooleanHolder) holder);
  }
}
