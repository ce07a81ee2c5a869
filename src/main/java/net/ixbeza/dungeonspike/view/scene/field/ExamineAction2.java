package net.ixbeza.dungeonspike.view.scene.field;

/**
 * Runs the second examine step on the scene; takes no input.
 */
final class ExamineAction2 implements Runnable {

  private final DungeonScene scene;

  private ExamineAction2(DungeonScene scene) {
    this.scene = scene;
  }

  public static Runnable lambdaFactory$(DungeonScene scene) {
    return new ExamineAction2(scene);
  }

  @Override public void run() {
    scene._lambda$commandExecuteExamine$93();
  }
}
