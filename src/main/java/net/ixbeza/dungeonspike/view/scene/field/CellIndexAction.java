package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.array.Array2;

import rx.functions.Action1;

final class CellIndexAction implements Action1 {

  private final DungeonScene scene;

  private final Array2 array;

  /**
   * Fixed when built; only the value argument varies between calls.
   */
  private final Integer index;

  private CellIndexAction(DungeonScene scene, Array2 array,
      Integer index) {
    this.scene = scene;
    this.array = array;
    this.index = index;
  }

  public static Action1 lambdaFactory$(DungeonScene scene, Array2 array,
      Integer index) {
    return new CellIndexAction(scene, array, index);
  }

  @Override public void call(Object value) {
    // Value must be an Integer; other types throw.
    scene._lambda$null$84(array, index, (Integer) value);
  }
}
