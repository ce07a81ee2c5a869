package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.IntConsumer;

final class ExamineIndexConsumer implements IntConsumer {

  private final DungeonScene scene;

  private ExamineIndexConsumer(DungeonScene scene) {
    this.scene = scene;
  }

  public static IntConsumer lambdaFactory$(DungeonScene scene) {
    return new ExamineIndexConsumer(scene);
  }

  /**
   * Receives a primitive int, so no null or unboxing occurs here.
   */
  @Override public void accept(int index) {
    scene._lambda$commandExecuteExamine$ddf3a9ad$1(index);
  }
}
