/*
 * Shows an actor over a parent group on a full-size mask image that fades in. It closes on a tap
 * on the mask, a tap on an optional return actor, or through the context's return listener.
 * showPopUp saves the context's return-lock flag and fireReturnImpl restores it, so the lock state
 * from before the pop-up comes back when it closes. When return is forbidden, no listener is
 * pushed and a mask tap does not close it.
 */
package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;

/**
 * キャンセル可能なポップアップ
 */
public class CancelablePopUp extends Group {
  private Group parent;
  private Actor view;
  private Actor returnActor;
  private boolean isReturnForbidden;

  private Image cancelTriggerBackground;

  public Image getCancelTriggerBackground() {
    return cancelTriggerBackground;
  }

  private Color maskColor = new Color(0, 0, 0, 0.875f);

  private float fadeInTime = 0.25f;

  private ActorGestureListener returnActorListener;

  private boolean isPrevReturnLocked;

  private ApplicationContext context;

  public CancelablePopUp(ApplicationContext context) {
    this.context = context;

    cancelTriggerBackground = new Image(
        AssetManagerUtil.loadTexture(context.getAssetManager(), "ui/white.png"));
    cancelTriggerBackground.setFillParent(true);
    // The group starts fully transparent and hidden until showPopUp makes it visible and fades it
    // in.
    setColor(1, 1, 1, 0);
    setVisible(false);
    addActor(cancelTriggerBackground);
  }

  public Color getMaskColor() {
    return maskColor;
  }

  /**
   * 色を変更します。
   * @param maskColor 色
   */
  public void setMaskColor(Color maskColor) {
    this.maskColor = maskColor;
  }

  public float getFadeInTime() {
    return fadeInTime;
  }

  /**
   * フェードインする時間を変更します。
   * @param fadeInTime フェードインする時間
   */
  public void setFadeInTime(float fadeInTime) {
    this.fadeInTime = fadeInTime;
  }

  /**
   * このメソッドは呼ぶ前にviewにはサイズとポジションが設定されているものとします。
   * @param parent 親
   * @param view 表示するActor
   * @param returnActor 閉じるルートとして追加する場合は非null
   * @param isReturnForbidden 閉じる方法が他にない場合true
   */
  public void showPopUp(Group parent, final Actor view, Actor returnActor, boolean isReturnForbidden) {
    // The mask colour is applied on every show, so a colour set after construction still takes
    // effect.
    cancelTriggerBackground.setColor(maskColor);
    this.parent = parent;
    this.view = view;
    this.returnActor = returnActor;
    this.isReturnForbidden = isReturnForbidden;

    float width = parent.getWidth();
    float height = parent.getHeight();
    setSize(width, height);

    addActor(view);

    parent.addActor(this);

    setVisible(true);

    addAction(Actions.fadeIn(fadeInTime));

    isPrevReturnLocked = context.isReturnLocked();

    // The pushed listener calls fireReturnImpl, skipping the pop that fireReturn performs.
    if (!isReturnForbidden) {
      context.setReturnLocked(false);
      context.pushReturnListener(this::fireReturnImpl);
      cancelTriggerBackground.addListener(new ActorGestureListener() {
        @Override
        public void tap(InputEvent event, float x, float y, int count, int button) {
          fireReturn();
          // After firing, this handler removes itself, so it runs only once.
          cancelTriggerBackground.removeListener(this);
        }
      });
    }
    else {
      context.setReturnLocked(true);
    }

    if (returnActor != null) {
      returnActorListener = new ActorGestureListener() {
        @Override
        public void tap(InputEvent event, float x, float y, int count, int button) {
          fireReturn();
        }
      };
      returnActor.addListener(returnActorListener);
    }
  }

  public void fireReturn() {
    // Pops only when showPopUp pushed a listener, which keeps the context's listener stack
    // balanced.
    if (!isReturnForbidden) {
      context.popReturnListener();
    }
    fireReturnImpl();
  }

  final void fireReturnImpl() {
    context.setReturnLocked(isPrevReturnLocked);
    parent.removeActor(this);
    removeActor(view);
    if (returnActor != null) {
      returnActor.removeListener(returnActorListener);
    }
  }

  /**
   * Defaults to allowing return, so both the mask tap and the context listener close the pop-up.
   */
  public void showPopUp(Group parent, final Actor view, Actor returnActor) {
    showPopUp(parent, view, returnActor, false);
  }
}
