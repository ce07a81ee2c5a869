package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.Consumer;
import net.ixbeza.dungeonspike.model.item.artifact.Artifact;

/**
 * Forwards each artifact to the scene; a value of another type throws ClassCastException before
 * the scene runs.
 */
final class DungeonLogicArtifactAction implements Consumer {

  private final DungeonScene scene;

  private DungeonLogicArtifactAction(DungeonScene scene) {
    this.scene = scene;
  }

  public static Consumer lambdaFactory$(DungeonScene scene) {
    return new DungeonLogicArtifactAction(scene);
  }

  @Override public void accept(Object artifact) {
    scene._lambda$setUpDungeonLogicCallback$bfeee638$1((Artifact) artifact);
  }
}
