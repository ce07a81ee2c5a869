package net.ixbeza.dungeonspike.view.scene.field;

final class RecreateDungeonAction implements Runnable {

  private final DungeonScene scene;

  private RecreateDungeonAction(DungeonScene scene) {
    this.scene = scene;
  }

  public static Runnable lambdaFactory$(DungeonScene scene) {
    return new RecreateDungeonAction(scene);
  }

  /**
   * Takes no input; every run makes the same scene call.
   */
  @Override public void run() {
    scene._lambda$recreateDungeon$83();
  }
}
