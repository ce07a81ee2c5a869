package net.ixbeza.dungeonspike.view.scene.field;

import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.skill.Skill;

import rx.functions.Action1;

/**
 * Holds one unit fixed; every skill emitted goes to the scene with that same unit.
 */
final class InitializeSkillViewAction implements Action1 {

  private final DungeonScene scene;

  private final Unit unit;

  private InitializeSkillViewAction(DungeonScene scene, Unit unit) {
    this.scene = scene;
    this.unit = unit;
  }

  public static Action1 lambdaFactory$(DungeonScene scene, Unit unit) {
    return new InitializeSkillViewAction(scene, unit);
  }

  @Override public void call(Object skill) {
    scene._lambda$initializeSkillView$88(unit, (Skill) skill);
  }
}
