package net.ixbeza.dungeonspike.view.scene.field;

/**
 * Runs the fourth examine step on the scene; takes no input.
 */
final class ExamineAction4 implements Runnable {

  private final DungeonScene scene;

  private ExamineAction4(DungeonScene scene) {
    this.scene = scene;
  }

  public static Runnable lambdaFactory$(DungeonScene scene) {
    return new ExamineAction4(scene);
  }

  @Override public void run() {
    scene._lambda$commandExecuteExamine$95();
  }
}
