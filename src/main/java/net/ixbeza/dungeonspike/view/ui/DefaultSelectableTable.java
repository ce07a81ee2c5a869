/*
 * Sets up a selectable table whose selected-row background is the skin's selection drawable, and
 * keeps the application context for reading through its getter.
 */
package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.view.actor.SelectableTable;

/**
 * 選択時の背景にスキンの「selection」を使う{@link SelectableTable}です。
 */
public class DefaultSelectableTable<T> extends SelectableTable<T> {

  private static final String BACK_SKIN = "selection";

  private final ApplicationContext context;

  public ApplicationContext getContext() {
    return context;
  }

  public DefaultSelectableTable(ApplicationContext context) {
    this.context = context;
    // Skin.getDrawable throws if the skin has no drawable of this name.
    setSelectedMaskBack(new Image(context.getSkin().getDrawable(BACK_SKIN)));
  }
}
