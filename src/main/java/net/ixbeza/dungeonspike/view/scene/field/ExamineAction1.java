package net.ixbeza.dungeonspike.view.scene.field;

/**
 * Runs the first examine step on the scene; takes no input.
 */
final class ExamineAction1 implements Runnable {

  private final DungeonScene scene;

  private ExamineAction1(DungeonScene scene) {
    this.scene = scene;
  }

  public static Runnable lambdaFactory$(DungeonScene scene) {
    return new ExamineAction1(scene);
  }

  @Override public void run() {
    scene._lambda$commandExecuteExamine$92();
  }
}
