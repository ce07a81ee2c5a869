package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.BiConsumer;
import net.ixbeza.dungeonspike.model.item.Item;

/**
 * Same item and flag shape as DungeonLogicItemFlagAction1, but reaches the third scene handler.
 */
final class DungeonLogicItemFlagAction3 implements BiConsumer {

  private final DungeonScene scene;

  private DungeonLogicItemFlagAction3(DungeonScene scene) {
    this.scene = scene;
  }

  public static BiConsumer lambdaFactory$(DungeonScene scene) {
    return new DungeonLogicItemFlagAction3(scene);
  }

  @Override public void accept(Object item, Object flag) {
    scene._lambda$setUpDungeonLogicCallback$42ff3e31$3((Item) item, (Boolean) flag);
  }
}
