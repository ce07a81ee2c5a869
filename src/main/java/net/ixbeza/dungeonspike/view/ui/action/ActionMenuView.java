/*
 * Lays out a vertical column of three icon buttons (skill, stand, examine) in a table sized from
 * the given width and height. Each icon texture is loaded through AssetManagerUtil from the asset
 * manager in the context. The nested listener classes are public static and are not attached to
 * the buttons here. Each one reacts to a long press of 0.75 seconds by opening a cancelable popup.
 * The popup holds a SimpleDetailView with a fixed title and help text, centered and shown on the
 * context's current scene group. The buttons are exposed through getters.
 */
package net.ixbeza.dungeonspike.view.ui.action;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.scene.common.detail.SimpleDetailView;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;

/**
 * The table stacks its three buttons top to bottom, one per row.
 */
public class ActionMenuView extends Table {
  private ApplicationContext context;

  public ApplicationContext getContext() {
    return context;
  }

  private ImageButton skillButton;

  public ImageButton getSkillButton() {
    return skillButton;
  }

  private ImageButton standButton;

  public ImageButton getStandButton() {
    return standButton;
  }

  private ImageButton examineButton;

  public ImageButton getExamineButton() {
    return examineButton;
  }

  /**
   * Padding applied on every side of each button cell.
   */
  private static final float PAD_SIZE = 4;

  static public final String ICON_SKILL = "ui/icon_skill.png";
  static public final String ICON_STAND = "ui/icon_stand.png";
  static public final String ICON_EXAMINE = "ui/icon_examine.png";

  public ActionMenuView(ApplicationContext context, float width, float height) {
    this.context = context;
    AssetManager assetManager = context.getAssetManager();
    Texture skillButtonTexture = AssetManagerUtil.loadTexture(assetManager, ICON_SKILL);
    Texture standButtonTexture = AssetManagerUtil.loadTexture(assetManager, ICON_STAND);
    Texture examineButtonTexture = AssetManagerUtil.loadTexture(assetManager, ICON_EXAMINE);
    skillButton = createImageButton(skillButtonTexture);
    standButton = createImageButton(standButtonTexture);
    examineButton = createImageButton(examineButtonTexture);
    // Subtracts the left and right padding from the full width.
    float buttonWidth = width - PAD_SIZE * 2;
    // Three rows each have top and bottom padding, so six pads are removed before dividing by
    // three. A height of 300 gives (300 - 24) / 3 = 92.
    float buttonHeight = (height - PAD_SIZE * 3 * 2) / 3f;
    // Sizes the image cell inside each button so the icon fills the space its row gives it.
    skillButton.getImageCell().size(buttonWidth, buttonHeight);
    standButton.getImageCell().size(buttonWidth, buttonHeight);
    examineButton.getImageCell().size(buttonWidth, buttonHeight);
    // Each row gets the fixed button height before its cell is added, so all three rows match.
    row().height(buttonHeight);
    add(skillButton).width(buttonWidth).pad(PAD_SIZE);
    row().height(buttonHeight);
    add(standButton).width(buttonWidth).pad(PAD_SIZE);
    row().height(buttonHeight);
    add(examineButton).width(buttonWidth).pad(PAD_SIZE);
    // Shrinks the table to its preferred size, which is the computed button sizes plus padding.
    pack();
  }

  private ImageButton createImageButton(Texture texture) {
    ImageButton button = new ImageButton(new SpriteDrawable(new Sprite(texture)));
    ImageButton.ImageButtonStyle style = button.getStyle();
    // While pressed, the icon shifts down by one unit as visual press feedback.
    style.pressedOffsetY = -1f;
    button.setStyle(style);
    return button;
  }

  /**
   * Shared base for the three help listeners; it keeps the context they need to build the popup.
   */
  private static class MyActorGestureListener extends ActorGestureListener {
    private final ApplicationContext context;

    public ApplicationContext getContext() {
      return context;
    }

    public MyActorGestureListener(ApplicationContext context) {
      this.context = context;
      // A press must be held 0.75 seconds before longPress fires.
      getGestureDetector().setLongPressSeconds(0.75f);
    }
  }

  public static class SkillListener extends MyActorGestureListener {
    public SkillListener(ApplicationContext context) {
      super(context);
    }

    /**
     * Builds a fresh popup and detail view on every long press.
     */
    @Override
    public boolean longPress(Actor actor, float x, float y) {
      CancelablePopUp popUp = new CancelablePopUp(getContext());
      // The first string is the detail title and the second the body, with line breaks between its
      // sentences.
      SimpleDetailView detailView = new SimpleDetailView(getContext(), "\u6280\u80fd\u6309\u94ae",
          "\u4f7f\u7528\u9009\u62e9\u7684\u6280\u80fd\u3002\n" +
              "\u4f7f\u7528\u6280\u80fd\u5fc5\u987b\u9009\u62e9\u4f7f\u7528\u5bf9\u8c61\u3002\n" +
              "\u5c04\u7a0b\u5185\u7684\u5bf9\u8c61\u81ea\u52a8\u88ab\u9009\u62e9\uff0c\u6216\u8005\u53ef\u4ee5\u5207\u6362\u4e3a\u5728\u5730\u56fe\u4e0a\u76f4\u63a5\u70b9\u51fb\u3002\n" +
              "\u5bf9\u8c61\u663e\u793a\u4e3a\u9ec4\u8272\u3002");
      // Centers the detail view at half of both axes.
      GroupBase.setActorPositionCenter(detailView, 0.5f, 0.5f);
      // The popup is placed on the scene group that is current at the moment of the press.
      popUp.showPopUp(getContext().getNowSceneGroup(), detailView, null);
      // Returning true tells the gesture detector the long press was handled.
      return true;
    }
  }

  public static class StandListener extends MyActorGestureListener {
    public StandListener(ApplicationContext context) {
      super(context);
    }

    /**
     * Same flow as the skill listener, with a single-line body text.
     */
    @Override
    public boolean longPress(Actor actor, float x, float y) {
      CancelablePopUp popUp = new CancelablePopUp(getContext());
      SimpleDetailView detailView = new SimpleDetailView(getContext(), "\u5f85\u673a\u6309\u94ae",
          "1\u56de\u5408\u4ec0\u4e48\u90fd\u4e0d\u505a\u7684\u5f85\u673a\u6309\u94ae\u3002");
      GroupBase.setActorPositionCenter(detailView, 0.5f, 0.5f);
      popUp.showPopUp(getContext().getNowSceneGroup(), detailView, null);
      return true;
    }
  }

  public static class ExamineListener extends MyActorGestureListener {
    public ExamineListener(ApplicationContext context) {
      super(context);
    }

    /**
     * Same flow as the skill listener, with a two-line body text.
     */
    @Override
    public boolean longPress(Actor actor, float x, float y) {
      CancelablePopUp popUp = new CancelablePopUp(getContext());
      SimpleDetailView detailView = new SimpleDetailView(getContext(), "\u8c03\u67e5\u6309\u94ae",
          "\u8c03\u67e5\u9644\u8fd1\u7684\u6309\u94ae\u3002\n" +
              "\u62fe\u53d6\u9053\u5177\u6216\u4e0b\u697c\u3002");
      GroupBase.setActorPositionCenter(detailView, 0.5f, 0.5f);
      popUp.showPopUp(getContext().getNowSceneGroup(), detailView, null);
      return true;
    }
  }
}
