/*
 * Keeps a scrollable history of log messages inside a framed ScrollPane. New lines sit at the
 * bottom, and every existing line moves up by one label height. The list is capped so old lines
 * drop off the top. The constructor measures one label's height and the scroll bar size.
 * addActionLog then grows the inner group's height once the lines exceed the visible rows. It
 * widens the group to the widest line when a line exceeds the available width. Scrolling always
 * returns to the bottom left after a batch.
 */
package net.ixbeza.dungeonspike.view.ui.actionlog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameParent;

import rx.Observable;

public class ActionLogArchiveView extends GroupBase {
  private static final Logger LOGGER = LoggerFactory.createLogger(ActionLogArchiveView.class);

  private float width;
  private float height;

  /**
   * Height of one line at font scale 0.6875, measured from a single-space label.
   */
  private float labelHeight;
  /**
   * Number of lines that fit in the view, plus one. A height of 200 with 15-unit lines gives 14.
   */
  private int displayNum;

  private Group group;

  private float innerWidth;
  private float innerHeight;

  private ScrollPane scrollPane;

  private float scrollBarWidth;
  private float scrollBarHeight;

  private float innerGroupWidth;
  private float innerGroupHeight;

  private static final float FRAME_PAD = 4f;
  private static final int LOG_ROW_MAX = 100;

  private float maxWidth = 0;
  /**
   * Width available to a line without horizontal scrolling; lines wider than this are recorded in
   * overLabels.
   */
  private float overWidth;
  private Label maxWidthLabel = null;
  /**
   * Ordered oldest first, so removeFirst drops the oldest line.
   */
  private LinkedList<Label> existsLabels = new LinkedList<>();

  public LinkedList<Label> getExistsLabels() {
    return existsLabels;
  }

  /**
   * Keeps insertion order and allows no duplicates; updateMaxWidthLabel scans it when the widest
   * line is dropped.
   */
  private LinkedHashSet<Label> overLabels = new LinkedHashSet<>();

  public ActionLogArchiveView(ApplicationContext context, float width, float height) {
    super(context);
    this.width = width;
    this.height = height;
    getContents().setSize(width, height);
    setSize(width, height);
    Label label = new Label(" ", getSkin());
    label.setFontScale(0.6875f);
    label.pack();
    labelHeight = label.getPrefHeight();
    displayNum = (int) (height / labelHeight) + 1;
    group = new Group();
    innerWidth = width - FRAME_PAD * 2;
    innerHeight = (height - FRAME_PAD * 2);
    scrollPane = new ScrollPane(group, getSkin());
    scrollPane.setSize(innerWidth, innerHeight);
    scrollPane.moveBy(FRAME_PAD, FRAME_PAD);
    scrollPane.setOverscroll(false, false);
    scrollPane.setFadeScrollBars(false);
    // Gives the group a provisional size so the pane can lay out and report its scroll bar sizes.
    group.setSize(width, height);
    scrollPane.layout();
    scrollBarWidth = scrollPane.getScrollBarWidth();
    scrollBarHeight = scrollPane.getScrollBarHeight();
    innerGroupWidth = innerWidth - scrollBarWidth;
    innerGroupHeight = innerHeight - scrollBarHeight;
    // Re-sizes the group to the pane's inner area minus the scroll bars, then lays out again.
    group.setSize(innerGroupWidth, innerGroupHeight);
    scrollPane.layout();
    // Both limits start equal. maxWidth only grows past this value when a wider line arrives.
    overWidth = maxWidth = group.getWidth() - scrollBarWidth;
    FrameParent frame = new FrameParent(context);
    frame.setSize(width, height);
    addContents(frame, scrollPane);
  }

  public void addActionLog(List<String> messages, Color color) {
    Observable.from(messages).forEach(message -> {
      Label label = new Label(message, getSkin());
      label.setFontScale(0.6875f);
      label.setColor(color);
      label.pack();
      label.setTouchable(Touchable.disabled);
      // Moves every older line up one row, so the new label stays at y = 0.
      Observable.from(existsLabels).forEach(existsLabel -> {
        existsLabel.moveBy(0f, labelHeight);
      });
      group.addActor(label);
      existsLabels.add(label);
      float labelWidth = label.getPrefWidth();
      if (labelWidth > overWidth) {
        overLabels.add(label);
      }
      if (labelWidth > maxWidth) {
        maxWidth = labelWidth;
        maxWidthLabel = label;
        group.setWidth(labelWidth);
      }
      int labelNum = existsLabels.size();
      // When the count reaches 100 the oldest line is dropped, so at most 99 lines remain after
      // each message. The group height then stays at the value set on an earlier message.
      if (labelNum >= LOG_ROW_MAX) {
        Label removeLabel = existsLabels.removeFirst();
        group.removeActor(removeLabel);
        overLabels.remove(removeLabel);
        // The widest width is recomputed only when the dropped line was the widest one.
        if (removeLabel == maxWidthLabel) {
          updateMaxWidthLabel();
        }
      } else if (labelNum >= displayNum) {
        group.setHeight(labelNum * labelHeight);
        // This runs once, on reaching displayNum lines, and only if no line has widened the group;
        // it shrinks the group to width 1 and relays out.
        if (labelNum == displayNum && maxWidthLabel == null) {
          group.setWidth(1f);
          layout();
        }
      }
    });
    resetScrollPosition();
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

  /**
   * Lays out first so the new sizes apply, then jumps to the bottom left. updateVisualScroll skips
   * the smooth scroll animation.
   */
  public void resetScrollPosition() {
    scrollPane.layout();
    scrollPane.setScrollPercentX(0f);
    scrollPane.setScrollPercentY(1f);
    scrollPane.updateVisualScroll();
  }

  private void updateMaxWidthLabel() {
    Label maxLabel = null;
    // Starting from overWidth means a line must be strictly wider than the limit to become the
    // widest.
    float max = overWidth;
    // Only labels that once exceeded the width limit are scanned. When none remain the limit is
    // restored and the group width falls back to 1.
    for(Label label : overLabels) {
      float width = label.getPrefWidth();
      if (width > max) {
        max = width;
        maxLabel = label;
      }
    }
    maxWidth = max;
    maxWidthLabel = maxLabel;
    if (maxWidthLabel != null) {
      group.setWidth(max);
    } else {
      group.setWidth(1f);
      scrollPane.layout();
    }
  }
}
