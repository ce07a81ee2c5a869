package net.ixbeza.dungeonspike.view.scene.field;

/**
 * Runs the third examine step on the scene; takes no input.
 */
final class ExamineAction3 implements Runnable {

  private final DungeonScene scene;

  private ExamineAction3(DungeonScene scene) {
    this.scene = scene;
  }

  public static Runnable lambdaFactory$(DungeonScene scene) {
    return new ExamineAction3(scene);
  }

  @Override public void run() {
    scene._lambda$commandExecuteExamine$94();
  }
}
