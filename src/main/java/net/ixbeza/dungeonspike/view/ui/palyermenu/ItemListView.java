/*
 * Shows the player's inventory slots and the item lying on the player's cell as a table of
 * tappable rows, and turns a tap into a use or trash action on the current player turn. The
 * constructor sizes the rows from the inventory capacity and pads the item list with nulls so
 * every slot gets a row. It then builds a header row, one row per slot and a final row for the
 * cell item. Each row's listener comes from createListener and opens a SimpleDialog. Picking an
 * action calls into dungeonLogic and then runs the caller-supplied closeProcess.
 */
package net.ixbeza.dungeonspike.view.ui.palyermenu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.item.Item;
import net.ixbeza.dungeonspike.model.item.ItemType;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.FrameParent;
import net.ixbeza.dungeonspike.view.ui.SimpleDialog;

public class ItemListView extends GroupBase {
    private static final float LIST_HEIGHT_RATIO = 0.9f;
    private static final float ROW_WIDTH_RATIO = 0.9f;
    private static final float ROW_PAD = 4;
    /**
     * The name, type and effect column ratios sum to 1, so the three label cells together fill
     * exactly rowWidth.
     */
    private static final float ROW_NAME_WIDTH_RATIO = 0.65f;
    private static final float ROW_TYPE_WIDTH_RATIO = 0.175f;
    private static final float ROW_FALLEN_WIDTH_RATIO = 0.175f;

    private float width;
    private float height;
    private float rowWidth;
    private float rowHeight;
    /**
     * Runs after an item is used or converted; it does not run when the dialog's return choice is
     * picked.
     */
    Runnable closeProcess;
    DungeonLogic dungeonLogic;

    public ItemListView(ApplicationContext context, DungeonLogic dungeonLogic, float width, float height, Runnable closeProcess) {
        super(context);
        this.width = width;
        this.height = height;
        this.closeProcess = closeProcess;
        getContents().setSize(width, height);
        setSize(width, height);

        int playerItemMax = dungeonLogic.getPlayerItemMax();

        rowWidth = width * ROW_WIDTH_RATIO;
        float listHeight = height * LIST_HEIGHT_RATIO;
        // The rows are the inventory slots plus the header plus the cell-item row, and each has
        // its own pad. Example: height 800 and a capacity of 8 give listHeight 720, 10 rows, 40 of
        // padding and rowHeight (720 - 40) / 10 = 68.
        rowHeight = (listHeight - ROW_PAD * (playerItemMax + 1 + 1)) / (playerItemMax + 1 + 1);

        this.dungeonLogic = dungeonLogic;
        // Works on a new list so the null padding below does not change the list held by
        // dungeonLogic.
        List<Item> items = new ArrayList<>(dungeonLogic.getPlayerItems());
        // Empty slots become null entries, which createItemRow shows as 无 in a light grey frame
        // and createListener gives an inert listener. If the player already holds the maximum,
        // nothing is added.
        for (int i = items.size(); i < playerItemMax; i++) {
            items.add(null);
        }

        Item fallenItem = dungeonLogic.getPlayerCellItem();

        Table rootTable = new Table();

        // The header row is three quarters as high as a slot row, e.g. 51 when rowHeight is 68.
        rootTable.row().height(3 * rowHeight / 4).pad(ROW_PAD);
        rootTable.add(createItemRowHeader()).width(rowWidth);

        int count = 0;
        for (Item item : items) {
            rootTable.row().height(rowHeight).pad(ROW_PAD);
            Actor row = createItemRow(item, true);
            // count is the slot index later passed to useItem and trashItem, so it must advance in
            // list order.
            row.addListener(createListener(row, count, item));
            rootTable.add(row).width(rowWidth);
            count++;
        }

        rootTable.row().pad(ROW_PAD);
        Actor row = createItemRow(fallenItem, false);
        // After the loop, count equals items.size(), so the cell item is addressed by the index
        // just past the last slot.
        row.addListener(createListener(row, count, fallenItem));
        rootTable.add(row).width(rowWidth);

        rootTable.pack();
        // Centres the packed table inside the width by height area given to the constructor.
        rootTable.setPosition(
                (width  - rootTable.getWidth())  / 2,
                (height - rootTable.getHeight()) / 2);

        addContents(rootTable);
    }

    private Actor createItemRow(Item item, boolean isInventory) {
        Stack stack = new Stack();
        stack.setSize(rowWidth, rowHeight);

        FrameParent fp = new FrameParent(getContext());
        fp.setSize(rowWidth, rowHeight);
        // The frame tint marks the row kind: no tint for a held item, a yellowish tint for the
        // cell item, and light grey for an empty row.
        if (item != null) {
            if (!isInventory) {
                fp.mulFrameColor(new Color(1, 1, 0.75f, 1));
            }
        } else {
            fp.mulFrameColor(Color.LIGHT_GRAY);
        }

        Table table = new Table();
        table.row().height(rowHeight);
        table.add(createLabel(getTypeString(isInventory))).width(rowWidth * ROW_TYPE_WIDTH_RATIO);
        table.add(createLabel(item != null ? item.getName() : "无")).width(rowWidth * ROW_NAME_WIDTH_RATIO);
        // The effect column uses the ROW_FALLEN ratio and shows blank text for an empty row.
        table.add(createLabel(item != null ? getEffectTypeString(item.getItemType()) : "")).width(rowWidth * ROW_FALLEN_WIDTH_RATIO);
        table.pack();

        stack.addActor(fp);
        stack.addActor(table);

        return stack;
    }

    private Actor createItemRowHeader() {
        Stack stack = new Stack();
        stack.setSize(rowWidth, rowHeight);

        FrameParent fp = new FrameParent(getContext());
        fp.setSize(rowWidth, rowHeight);

        Table table = new Table();
        table.row();
        table.add(createLabel("场所")).width(rowWidth * ROW_TYPE_WIDTH_RATIO);
        table.add(createLabel("名字")).width(rowWidth * ROW_NAME_WIDTH_RATIO);
        table.add(createLabel("效果")).width(rowWidth * ROW_FALLEN_WIDTH_RATIO);
        table.pack();

        stack.addActor(fp);
        stack.addActor(table);

        return stack;
    }

    private String getTypeString(boolean isInventory) {
        return isInventory ? "包裹" : "附近";
    }

    private String getEffectTypeString(ItemType itemType) {
        // Every type other than RECOVER shows the second label.
        return itemType == ItemType.RECOVER ? "回复" : "补助";
    }

    private ActorGestureListener createListener(Actor actor, int index, Item item) {
        // Empty rows still get a listener object so the caller can add one unconditionally, but
        // this one reacts to nothing.
        if (item == null) {
            return new ActorGestureListener();
        }

        return new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                SimpleDialog dialog = new SimpleDialog(getContext());
                dialog.showDialog(getContext().getNowSceneGroup(),
                        item.getName(), item.getExplain(),
                        Arrays.asList("使用(消耗1回合)", "转化(奖励属性+1)", "返回"), selectId -> {
                            // The indices match the option list above: 0 calls useItem, 1 calls
                            // trashItem, and 2 (return) does nothing, so closeProcess is not run.
                            if (selectId == 0) {
                                // 使う
                                dungeonLogic.getNowPlayerTurn().useItem(index);
                                closeProcess.run();
                            } else if (selectId == 1) {
                                // 捨てる
                                dungeonLogic.getNowPlayerTurn().trashItem(index);
                                closeProcess.run();
                            }
                        });
            }

            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Moving the row down one pixel on press and back up on release gives pressed
                // feedback. The two moves must stay paired or the row drifts.
                actor.moveBy(0, -1);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                actor.moveBy(0, 1);
            }
        };
    }
}
