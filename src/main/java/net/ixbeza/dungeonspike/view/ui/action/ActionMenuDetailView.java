/*
 * Builds a centered detail panel made of three pieces: a back frame, a header table, and a framed
 * info table. The header table holds the bracketed name and the wrapped description. The info
 * table sits in a half-transparent gray frame and holds one centered label per detail string.
 * Heights come from a rough line estimate for the description plus one row per detail, so longer
 * text gives a taller panel. The view's own size is set to the back frame at the end.
 */
package net.ixbeza.dungeonspike.view.ui.action;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;
import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameParent;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;

import rx.Observable;

public class ActionMenuDetailView extends GroupBase {

  private static final float INNER_WIDTH_RATIO = 0.85f;
  private static final float INNER_HEIGHT_RATIO = 0.6f;
  private FrameParent backFrame;
  private Table headerTable;
  private FrameWithWidget<Table> infoTableFrame;

  public ActionMenuDetailView(ApplicationContext context, String name, String description, List<? extends String> details) {
    super(context);
    // Estimates one wrapped line per 10 characters, plus one. A 25-character description counts as
    // 3 lines.
    int descriptionLineNum = description.length() / 10 + 1;
    int detailsNum = details.size();
    backFrame = new FrameParent(context);
    // Each estimated line adds 0.03125 to the height ratio. Three description lines and two
    // details give 0.375 + 0.03125 * 5 = 0.53125.
    setActorSize(backFrame, 0.9f, 0.375f + 0.03125f * (descriptionLineNum+detailsNum));
    setActorPositionCenter(backFrame, 0.5f, 0.5f);
    headerTable = new Table();
    headerTable.row().padBottom(8f);
    headerTable.add(createDetailLabel("【" + name + "】"));
    headerTable.row();
    Label descriptionLabel = createDetailLabel(description);
    descriptionLabel.setWrap(true);
    descriptionLabel.setFontScale(0.984375f);
    descriptionLabel.setAlignment(Align.left);
    descriptionLabel.pack();
    // The wrap width depends on backFrame's size, so backFrame must be sized before this line. A
    // wrapped label also needs a fixed cell width to break its lines.
    headerTable.add(descriptionLabel).width(backFrame.getWidth() * 0.8f);
    headerTable.pack();
    setWidgetSize(headerTable, INNER_WIDTH_RATIO, 0.125f + 0.03125f * descriptionLineNum);
    setWidgetPositionCenter(headerTable, 0.5f, 0.625f);
    Table infoTable = new Table();
    Observable.from(details).forEach(detail -> {
      infoTable.row().padBottom(2f);
      infoTable.add(createDetailLabel(detail));
    });
    infoTable.pack();
    infoTableFrame = new FrameWithWidget<>(context, infoTable);
    infoTableFrame.mulFrameColor(Color.GRAY.cpy().mul(1f, 1f, 1f, 0.5f));
    setActorSize(infoTableFrame, 0.75f, 0.125f + 0.03125f * detailsNum);
    setActorPositionCenter(infoTableFrame, 0.5f, 0.45f);
    addContents(backFrame, headerTable, infoTableFrame);
    // The group takes the back frame's size, which is the outer bound of all three pieces.
    setSize(backFrame.getWidth(), backFrame.getHeight());
  }

  /**
   * Varargs convenience overload that wraps the details as a fixed-size list.
   */
  public ActionMenuDetailView(ApplicationContext context, String name, String description, String... details) {
    this(context, name, description, Arrays.asList(details));
  }

  /**
   * Concatenating with an empty string turns any object into its text, so a null argument shows as
   * the text "null".
   */
  private Label createDetailLabel(Object str) {
    Label label = new Label(str + "", getContext().getSkin());
    label.setAlignment(Align.center);
    return label;
  }
}
