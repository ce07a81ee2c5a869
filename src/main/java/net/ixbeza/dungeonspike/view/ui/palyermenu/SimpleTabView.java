/*
 * Lays out a window with equally wide tab labels along the bottom strip and a content stack above
 * it, where each page is scaled to fill the stack and only the selected one is visible. Two
 * insertion-ordered maps keyed by tab name hold the pages and their labels; addTab and setSize
 * rebuild both the stack and the label table from them, and selectTab toggles visibility and
 * recolours the labels. Tapping a label selects the tab whose key equals the label's initial text,
 * and setTabDisplay needs the tab to exist first.
 */
package net.ixbeza.dungeonspike.view.ui.palyermenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import java.util.LinkedHashMap;
import java.util.Map;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.actor.LabelUtil;
import net.ixbeza.dungeonspike.view.ui.FrameLabel;
import net.ixbeza.dungeonspike.view.ui.FrameParent;

/**
 * タブを持つ簡素なビュー
 *
 * タブの大きさは均等
 */
public class SimpleTabView extends GroupBase
{
    private static final Logger LOGGER = LoggerFactory.createLogger(SimpleTabView.class);

    private float width;
    private float height;
    private float tabWidth;
    private float tabHeight;

    /**
     * Page area size: full width and the height left after the tab strip, recomputed by both
     * setSize and packStack.
     */
    private float innerWidth;

    public float getInnerWidth()
    {
        return innerWidth;
    }

    private float innerHeight;

    public float getInnerHeight()
    {
        return innerHeight;
    }

    /**
     * Insertion order fixes the tab order in the label table; re-adding an existing name replaces
     * its entry but keeps its position.
     */
    private Map<String, Actor> tabActors = new LinkedHashMap<>();

    private Map<String, FrameLabel> tabLabels = new LinkedHashMap<>();

    private FrameParent backWindow;
    private Group tabStack;

    /**
     * タブを格納するテーブル
     */
    private Table tabLabelTable;

    /**
     * The three children are built before setSize because it sizes the back window and repacks the
     * stack and table; adding them in this order draws the back window behind the rest.
     */
    public SimpleTabView(ApplicationContext context, float width, float height, float tabWidth, float tabHeight)
    {
        super(context);

        backWindow = new FrameParent(context);
        tabStack = new Group();
        tabLabelTable = new Table();

        setSize(width, height, tabWidth, tabHeight);

        addContents(backWindow, tabStack, tabLabelTable);
    }

    public FrameParent getBackWindow()
    {
        return backWindow;
    }

    /**
     * Can be called again later; it recomputes the inner size and rebuilds the stack and label
     * table with the current tabs, e.g. 400 by 450 with tab height 50 gives pages of 400 by 400.
     */
    public void setSize(float width, float height, float tabWidth, float tabHeight)
    {
        this.width = width;
        this.height = height;
        this.tabWidth = tabWidth;
        this.tabHeight = tabHeight;

        this.innerWidth = width;
        this.innerHeight = height - tabHeight;

        setSize(width, height);

        getContents().setSize(width, height);

        backWindow.setSize(width, height);

        packStack();
        packLabelTable();
    }

    /**
     * Rebuilds everything after each addition; the first tab added becomes selected, and later
     * ones keep the current selection, so the reselect hides the new page.
     */
    public void addTab(String tabName, String tabDisplay, Actor tabActor)
    {
        tabActors.put(tabName, tabActor);

        FrameLabel tabLabel = createFrameLabel(tabDisplay);
        tabLabels.put(tabName, tabLabel);

        packStack();
        packLabelTable();

        if (nowSelectTabName != null)
        {
            selectTab(nowSelectTabName);
        }
        else selectTab(tabName);
    }

    public void addTab(String tabName, Actor tabActor)
    {
        addTab(tabName, tabName, tabActor);
    }

    /**
     * Null until the first addTab or selectTab call.
     */
    private String nowSelectTabName;

    /**
     * A name with no tab hides every page and dims every label.
     */
    public void selectTab(String tabName)
    {
        nowSelectTabName = tabName;

        for (Map.Entry<String, Actor> e : tabActors.entrySet())
        {
            if (e.getKey().equals(tabName))
                e.getValue().setVisible(true);
            else e.getValue().setVisible(false);
        }

        //ウィンドウの背景色がアクティブ色
        Color activeColor = backWindow.getBack().getColor();
        // Multiplying by gray roughly halves each RGB channel and keeps alpha, on a copy so the
        // window's own colour is untouched.
        Color unactiveColor = activeColor.cpy().mul(Color.GRAY);

        for (Map.Entry<String, FrameLabel> e : tabLabels.entrySet())
        {
            FrameLabel label = e.getValue();
            label.getBack().setColor(e.getKey().equals(tabName) ? activeColor : unactiveColor);

            // Inactive label text is white at 0.375 alpha.
            label.getInner().setColor(e.getKey().equals(tabName) ? Color.WHITE : new Color(1, 1, 1, 0.375f));
        }
    }

    /**
     * 要素を整理
     */
    private void packStack()
    {
        float stackWidth = width;
        float stackHeight = height - tabHeight;

        innerWidth = stackWidth;
        innerHeight = stackHeight;

        Group stack = tabStack;

        stack.clearChildren();

        stack.setSize(stackWidth, stackHeight);
        // The stack starts above the tab strip, which sits at the bottom.
        stack.setPosition(0, tabHeight);

        for (Actor actor : tabActors.values())
        {
            float nowWidth = actor.getWidth();
            float nowHeight = actor.getHeight();

            // X,Y方向の拡大率
            float rx = stackWidth / nowWidth;
            float ry = stackHeight / nowHeight;

            // scalleするときの基準位置もセットする
            actor.setOrigin(nowWidth / 2, nowHeight / 2);

            actor.setPosition(stackWidth / 2 - nowWidth / 2, stackHeight / 2 - nowHeight / 2);

            actor.setScale(rx, ry);

            //追加
            stack.addActor(actor);
        }
    }

    /**
     * The stored tab width is not used for layout; labels split the full width evenly, e.g. 400 /
     * 3 ≈ 133.3 each. With no tabs yet the float division gives infinity, but the empty loop adds
     * nothing.
     */
    private void packLabelTable()
    {
        float tabWidth = width / tabLabels.size();
        float tabHeight = this.tabHeight;

        Table table = tabLabelTable;
        table.clearChildren();

        table.row();

        for (FrameLabel label : tabLabels.values())
        {
            table.add(label).size(tabWidth, tabHeight);
        }

        table.pack();
    }

    @Override
    public FrameLabel createFrameLabel(String text)
    {
        FrameLabel label = super.createFrameLabel(text);

        label.getFrame().setVisible(false);

        label.addListener(new ActorGestureListener()
        {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button)
            {
                selectTab(text);
            }
        });

        return label;
    }

    /**
     * タブの表示を設定
     * 
     * @param tabName
     * @param newTabDisplay
     */
    public void setTabDisplay(String tabName, String newTabDisplay)
    {
        FrameLabel label = tabLabels.get(tabName);

        // Resetting to scale 1 keeps a scale from an earlier call from carrying into this one
        // before clumpX runs with 0.875; an unknown tab name gives a null label and a
        // NullPointerException.
        label.getInner().setFontScale(1f);

        label.setText(newTabDisplay);
        LabelUtil.clumpX(label.getInner(), 0.875f);
    }
}
