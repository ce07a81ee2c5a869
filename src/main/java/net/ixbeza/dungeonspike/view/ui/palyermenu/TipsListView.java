/*
 * Builds a scrollable list with one label per tips theme, in theme order, where themes whose
 * ordinal is in the given list show their tip text and the rest show a gray placeholder. The
 * constructor puts the labels in table rows, wraps the table in a fixed-size scroll pane, and adds
 * a close button below and a read-count label above. Callers get the close button through its
 * getter to attach their own handling.
 */
package net.ixbeza.dungeonspike.view.ui.palyermenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.scene.field.TipsGenerator;
import net.ixbeza.dungeonspike.view.ui.FrameLabel;

import rx.Observable;

/**
 * TipsをリストアップしてあるView。
 */
public class TipsListView extends GroupBase {
    /** Table。 */
    private Table table = new Table();

    /** ScrollPane。 */
    private ScrollPane scrollPane;

    /** 復帰ボタン。 */
    private FrameLabel returnButton;

    /**
     * 復帰ボタンの取得。
     *
     * @return 復帰ボタン
     */
    public FrameLabel getReturnButton() {
        return returnButton;
    }

    /**
     * コンストラクタ。
     *
     * @param context ApplicationContext
     * @param tipsOrdinals 読んだトピックの序数
     */
    public TipsListView(ApplicationContext context, List<Integer> tipsOrdinals) {
        super(context);
        List<Label> labels = createLabels(tipsOrdinals);
        for (Label label : labels) {
            table.row();
            table.add(label).align(Align.left).pad(2f);
        }
        // Packing gives the table its preferred size from the labels, which the scroll pane needs
        // to know how far it can scroll.
        table.pack();

        scrollPane = new ScrollPane(table, getContext().getSkin());
        scrollPane.setSize(432f, 540f);
        setActorPositionCenter(scrollPane, 0.5f, 0.55f);
        // The scroll bar stays visible, and overscroll is on only for the vertical axis.
        scrollPane.setFadeScrollBars(false);
        scrollPane.setOverscroll(false, true);

        returnButton = createFrameLabelButton("关闭");
        returnButton.setSize(200f, 50f);
        setActorPositionCenterBottom(returnButton, 0.5f, 0.05f);

        // Shows how many ordinals were passed in against the number of themes, for example 3 read
        // out of 20 themes gives 3 / 20.
        Label numLabel = createLabel("已读TIPS: "
                + tipsOrdinals.size() + " / " + TipsGenerator.Theme.values().length);
        numLabel.setFontScale(0.85f);
        numLabel.pack();
        setActorPositionCenterTop(numLabel, 0.5f, 0f);
        numLabel.moveBy(0, -16f);

        addContents(scrollPane, returnButton, numLabel);
        getContents().setSize(WIDTH, HEIGHT);
        setSize(WIDTH, HEIGHT);
    }

    /**
     * 文字列を作る。
     *
     * @return 文字列
     */
    private String createString() {
        // Joins every theme's tip with newlines; reduce without a seed has nothing to emit when
        // there are no themes, so the blocking single call then fails.
        return Observable.from(TipsGenerator.Theme.values())
                .map(t -> t.getTips())
                .reduce((l, r) -> l + "\n" + r)
                .toBlocking().single();
    }

    /**
     * Labelを列挙する。
     *
     * @param tipsOrdinals 読んだトピックの序数
     * @return Label
     */
    private List<Label> createLabels(List<Integer> tipsOrdinals) {
        // A set gives a quick lookup for each theme; an ordinal that matches no theme is never
        // looked up.
        final Set<Integer> ordinalSet = new HashSet<>(tipsOrdinals);
        final List<Label> labels = new ArrayList<>();
        // Iterating an array-backed Observable runs synchronously, so the list is complete when it
        // is returned.
        Observable.from(TipsGenerator.Theme.values()).forEach((theme) -> {
            Label label;
            if (ordinalSet.contains(theme.ordinal())) {
                label = createLabel(theme.getTips());
            } else {
                label = createLabel("？？？");
                label.setColor(Color.LIGHT_GRAY);
            }
            label.setAlignment(Align.left);
            label.setFontScale(0.6875f);
            labels.add(label);
        });
        return labels;
    }

}
