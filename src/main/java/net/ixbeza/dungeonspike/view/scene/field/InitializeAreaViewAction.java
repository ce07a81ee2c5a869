package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.model.field.area.Area;

import rx.functions.Action1;

/**
 * Binds an area and an array when built; each emitted Integer goes to the scene with them.
 */
final class InitializeAreaViewAction implements Action1 {

  private final DungeonScene scene;

  private final Area area;

  private final Array2 array;

  private InitializeAreaViewAction(DungeonScene scene, Area area,
      Array2 array) {
    this.scene = scene;
    this.area = area;
    this.array = array;
  }

  public static Action1 lambdaFactory$(DungeonScene scene, Area area,
      Array2 array) {
    return new InitializeAreaViewAction(scene, area, array);
  }

  @Override public void call(Object value) {
    // A non-Integer value throws before the scene is called.
    scene._lambda$initializeAreaView$85(area, array, (Integer) value);
  }
}
