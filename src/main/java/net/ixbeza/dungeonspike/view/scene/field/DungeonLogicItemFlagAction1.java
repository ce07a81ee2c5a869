package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.BiConsumer;
import net.ixbeza.dungeonspike.model.item.Item;

/**
 * Passes an item and flag pair to the scene; the three ItemFlag classes differ only in handler.
 */
final class DungeonLogicItemFlagAction1 implements BiConsumer {

  private final DungeonScene scene;

  private DungeonLogicItemFlagAction1(DungeonScene scene) {
    this.scene = scene;
  }

  public static BiConsumer lambdaFactory$(DungeonScene scene) {
    return new DungeonLogicItemFlagAction1(scene);
  }

  @Override public void accept(Object item, Object flag) {
    scene._lambda$setUpDungeonLogicCallback$42ff3e31$1((Item) item, (Boolean) flag);
  }
}
