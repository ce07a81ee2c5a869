/*
 * Fills the player menu's tab view with three pages, state, bonus and items, each sized to the
 * inner area the base class computes. The bonus tab label follows the player's bonus point holder
 * through a subscription, while the item tab label is set once from the item count at
 * construction. The starting page is bonus if points are left, else items if any are held, else
 * the state page that the first addTab selected.
 */
package net.ixbeza.dungeonspike.view.ui.palyermenu;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.view.scene.field.menu.bonus.BonusPointView;

public class MenuTabView extends SimpleTabView
{
    public static final String TAB_STATE = "状態";
    public static final String TAB_BONUS = "ボーナス";
    public static final String TAB_ITEM = "アイテム";

    private MenuPlayerStateDetailView menuPlayerStateDetailView;

    public MenuPlayerStateDetailView getMenuPlayerStateDetailView()
    {
        return menuPlayerStateDetailView;
    }

    private BonusPointView bonusPointView;
    private ItemListView itemListView;

    private DungeonLogic dungeonLogic;

    public MenuTabView(ApplicationContext context,
                       DungeonLogic dungeonLogic,
                       float width,
                       float height,
                       float tabWidth,
                       float tabHeight,
                       Runnable closeProcess)
    {
        super(context, width, height, tabWidth, tabHeight);

        this.dungeonLogic = dungeonLogic;

        menuPlayerStateDetailView = new MenuPlayerStateDetailView(context,
                                                                  dungeonLogic,
                                                                  getInnerWidth(),
                                                                  getInnerHeight());

        bonusPointView = new BonusPointView(context,
                                            dungeonLogic.getPlayerBattleUnit(),
                                            getInnerWidth(),
                                            getInnerHeight());

        // The bonus view's own frame is hidden; the tab view's back window is drawn behind every
        // page.
        bonusPointView.getFrameParent().setVisible(false);

        itemListView = new ItemListView(context, dungeonLogic, getInnerWidth(), getInnerHeight(), closeProcess);

        // Call order sets the tab strip order; the first call selects 状态 and later calls keep it,
        // and these names are the keys setTabDisplay and selectTab use below.
        addTab("状态", menuPlayerStateDetailView);
        addTab("奖励", bonusPointView);
        addTab("道具", itemListView);

        int nowBonusPoint = dungeonLogic.getPlayerUnitData().getBonusPoint();
        // Must come after the bonus tab is added, since setTabDisplay looks the label up by name
        // and fails on a missing one.
        updateBonusPointTabDisplay(nowBonusPoint);

        // Each new point value rewrites the label, e.g. 3 points shows 奖励(3).
        dungeonLogic.getPlayerUnitData()
                    .getBonusPointHolder()
                    .observable()
                    .subscribe(point -> updateBonusPointTabDisplay(point));

        int nowItemSize = dungeonLogic.getPlayerItems().size();

        // Computed once here, e.g. 3 of 20 items gives 道具(3/20); this class does not update it
        // when items change.
        setTabDisplay("道具", "道具(" + nowItemSize + "/" + dungeonLogic.getPlayerItemMax() + ")");

        // Bonus outranks items: with 2 points and 5 items the bonus page opens; with none of
        // either the state page stays selected.
        if (nowBonusPoint > 0)
            selectTab("奖励");
        else if (nowItemSize > 0)
            selectTab("道具");
    }

    private void updateBonusPointTabDisplay(final int point)
    {
        setTabDisplay("奖励", createBonusTabDisplay(point));
    }

    private String createBonusTabDisplay(final int point)
    {
        return "奖励(" + point + ")";
    }
}
