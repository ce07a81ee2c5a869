/*
 * Shows short-lived log messages that slide in and fade out by themselves. Each message becomes a
 * label that starts transparent at the horizontal center. It fades in while sliding to the left
 * edge, waits five seconds, fades out, and then removes itself. Each new message pushes every
 * label still shown up by that label's height. existsLabels tracks which labels still take part in
 * that shift.
 */
package net.ixbeza.dungeonspike.view.ui.actionlog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.actor.LabelUtil;

import rx.Observable;

public class ActionLogView extends GroupBase {

  private float width;
  private float height;
  private Group group;
  private List<Label> existsLabels = new LinkedList<>();

  public ActionLogView(ApplicationContext context, float width, float height) {
    super(context);
    this.width = width;
    this.height = height;
    getContents().setSize(width, height);
    setSize(width, height);
    group = new Group();
    group.setSize(width, height);
    addContents(group);
  }

  public void addActionLog(List<String> messages, Color color) {
    Observable.from(messages).forEach(message -> {
      Label label = new Label(message, getSkin());
      label.setFontScale(0.6875f);
      // Messages over 20 characters get the view's width, and then LabelUtil.clumpXIfOver is
      // applied with ratio 0.65625.
      if (message.length() > 20) {
        label.setWidth(width);
        LabelUtil.clumpXIfOver(label, 0.65625f);
      }
      // Alpha starts at zero so the fadeIn in inAction has something to raise.
      label.setColor(color.cpy().mul(1f, 1f, 1f, 0f));
      // The label starts at the center and inAction moves it left by width / 2 - 4, so it ends at
      // x = 4. A width of 400 starts it at 200.
      label.setPosition(width / 2, 0);
      label.pack();
      // The moveBy actions add together, so labels that receive several pushes in quick succession
      // still rise one row per push.
      Observable.from(existsLabels).forEach(existsLabel -> {
        existsLabel.addAction(Actions.moveBy(0, existsLabel.getPrefHeight(),
            0.5f, Interpolation.swingOut));
      });
      // The fade lasts 0.5 seconds and the slide lasts 1 second, so the label reaches its place
      // after 1 second and disappears after 1 + 5 + 1 = 7 seconds.
      Action inAction = Actions.parallel(Actions.fadeIn(0.5f),
          Actions.moveBy(-(width / 2) + 4f, 0, 1f, Interpolation.circleOut));
      // Also removes the label from existsLabels, so later messages no longer push a label that is
      // already gone.
      Action removeAction = Actions.run(() -> {
        group.removeActor(label);
        existsLabels.remove(label);
      });
      label.addAction(Actions.sequence(inAction, Actions.delay(5f),
          Actions.fadeOut(1f), removeAction));
      group.addActor(label);
      existsLabels.add(label);
    });
  }

  public void addActionLog(List<String> messages) {
    addActionLog(messages, Color.WHITE);
  }

  public void addActionLog(String message, Color color) {
    addActionLog(Arrays.asList(message), color);
  }

  public void addActionLog(String message) {
    addActionLog(message, Color.WHITE);
  }

}
