package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.IntConsumer;
import net.ixbeza.dungeonspike.model.item.artifact.Artifact;

/**
 * Pairs a fixed artifact with each index it receives; the artifact is chosen at construction.
 */
final class ArtifactIndexConsumer implements IntConsumer {

  private final DungeonScene scene;

  private final Artifact artifact;

  private ArtifactIndexConsumer(DungeonScene scene, Artifact artifact) {
    this.scene = scene;
    this.artifact = artifact;
  }

  public static IntConsumer lambdaFactory$(DungeonScene scene,
      Artifact artifact) {
    return new ArtifactIndexConsumer(scene, artifact);
  }

  @Override public void accept(int index) {
    scene._lambda$null$b6e1e313$1(artifact, index);
  }
}
