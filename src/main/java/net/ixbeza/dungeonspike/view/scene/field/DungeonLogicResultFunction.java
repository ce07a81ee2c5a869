package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.common.function.Function;
import net.ixbeza.dungeonspike.model.field.unit.SimpleActionLogGenerator;
import net.ixbeza.dungeonspike.model.field.unit.Unit;

final class DungeonLogicResultFunction implements Function {

  private final DungeonScene scene;

  /**
   * Fixed when built; every result applied reuses this same generator.
   */
  private final SimpleActionLogGenerator generator;

  private DungeonLogicResultFunction(DungeonScene scene,
      SimpleActionLogGenerator generator) {
    this.scene = scene;
    this.generator = generator;
  }

  public static Function lambdaFactory$(DungeonScene scene,
      SimpleActionLogGenerator generator) {
    return new DungeonLogicResultFunction(scene, generator);
  }

  /**
   * Result must be a Unit.UnitActionResult; the scene's return value is passed back as is.
   */
  @Override public Object apply(Object result) {
    return scene._lambda$setUpDungeonLogicCallback$f2a10eaa$1(generator, (Unit.UnitActionResult) result);
  }
}
