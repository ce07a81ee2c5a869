package net.ixbeza.dungeonspike.view.scene.field;

import com.badlogic.gdx.scenes.scene2d.Actor;

import rx.functions.Action1;

final class ActorVisibilityAction implements Action1 {

  /**
   * The same flag applies to every actor received; a different flag needs a new instance.
   */
  private final boolean flag;

  private ActorVisibilityAction(boolean flag) {
    this.flag = flag;
  }

  public static Action1 lambdaFactory$(boolean flag) {
    return new ActorVisibilityAction(flag);
  }

  @Override public void call(Object actor) {
    DungeonScene._lambda$null$81(flag, (Actor) actor);
  }
}
