/*
 * Lays out the player's status page: a portrait with name, level and a PlayerStateView, an EXP
 * line, wrapped text describing the current dungeon state, and a button that opens a
 * BattleUnitDetailView in a pop-up. All data is read from dungeonLogic once, in the constructor.
 * The constructor goes from the player unit to its battle unit and unit data, sizes each block as
 * a fraction of the given height, stacks the blocks in one root table and centres it. The
 * overridden createFrameLabel gives frame labels made through this view a darker translucent
 * background.
 */
package net.ixbeza.dungeonspike.view.ui.palyermenu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.model.field.unit.ManualUnit;
import net.ixbeza.dungeonspike.model.unit.battle.ManualBattleUnit;
import net.ixbeza.dungeonspike.model.unit.data.ExpTable;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.actor.LabelUtil;
import net.ixbeza.dungeonspike.view.scene.common.tweet.TweetMessageProvider;
import net.ixbeza.dungeonspike.view.scene.common.unit.BattleUnitDetailView;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameLabel;
import net.ixbeza.dungeonspike.view.ui.FrameParent;
import net.ixbeza.dungeonspike.view.ui.FrameWithActor;
import net.ixbeza.dungeonspike.view.ui.playerstate.PlayerStateView;

public class MenuPlayerStateDetailView extends GroupBase {
    private static final Logger LOGGER = LoggerFactory.createLogger(MenuPlayerStateDetailView.class);
    /**
     * These are fractions of rootHeight for the rows. The rows built below use NAME, the EXP ratio
     * (1/16), DUNGEON and DETAIL, which together cover 63/64 of rootHeight.
     */
    private static final float NAME_HEIGHT_RATIO = 7f / 16f;
    private static final float PLAYER_STATE_HEIGHT_RATIO = 3f / 16f;
    private static final float DUNGEON_STATE_HEIGHT_RATIO = 6f / 16f;
    private static final float DETAIL_STATE_HEIGHT_RATIO = 7f / 64f;

    private static final float ROOT_ROW_PAD = 2;
    private static final float EXP_KEY_WIDTH_RATIO = 0.2f;
    private static final float EXP_VALUE_WIDTH_RATIO = 0.8f;
    private static final float EXP_HEIGHT_RATIO = 0.0625f;

    /**
     * Produces the text shown in the middle block; it is queried once, in the constructor.
     */
    private TweetMessageProvider tweetMessageProvider = new TweetMessageProvider();

    private float width;
    private float height;

    private DungeonLogic dungeonLogic;
    private ManualUnit playerUnit;
    private ManualBattleUnit playerBattleUnit;
    private ManualUnitData playerUnitData;
    private FrameWithActor<Image> playerImage;
    private FrameLabel playerNameLabel;
    private PlayerStateView playerStateView;

    public MenuPlayerStateDetailView(ApplicationContext context, DungeonLogic dungeonLogic, float width, float height) {
        super(context);
        this.width = width;
        this.height = height;
        getContents().setSize(width, height);
        setSize(width, height);

        this.dungeonLogic = dungeonLogic;
        playerUnit = dungeonLogic.getPlayerUnit();
        // playerUnit must be non-null here, because its battle unit and unit data are read
        // straight away.
        playerBattleUnit = playerUnit.getBattleUnit();
        playerUnitData = playerBattleUnit.getUnitData();
        ExpTable expTable = playerUnitData.getExpTable();

        Image image = playerUnitData.getImageData().createImage(context.getAssetManager());
        playerImage = new FrameWithActor<>(context, image);
        playerImage.getBack().setColor(0.375f, 0.375f, 0.375f, 0.75f);

        // Example: height 818 and width 640 give rootHeight 800, rowWidth 480, frameHeight 0.4375
        // * 800 * 0.8 = 280 and leftWidth 480 - (280 + 16) = 184.
        float rootHeight = height - 16 - 2;
        float rowWidth  = width * 0.75f;
        float frameHeight = NAME_HEIGHT_RATIO * rootHeight * 0.8f;
        float framePad = 8;
        float leftWidth = rowWidth - (frameHeight + framePad * 2);
        image.setScale(playerUnitData.getImageData().getScaleX(), playerUnitData.getImageData().getScaleY());
        // Putting the origin at the centre of the square portrait cell makes the image data's
        // scale apply around the middle of the frame rather than its corner.
        image.setOrigin(frameHeight / 2, frameHeight / 2);

        String name = playerUnitData.getName();
        playerNameLabel = createFrameLabel(name + "  " + "Lv" + playerBattleUnit.getLevel());
        // Only the label's text and background are shown here, because its frame is hidden.
        playerNameLabel.getFrame().setVisible(false);

        // The state view takes the width beside the portrait and the height left in the portrait
        // row under the name label, so the name label must be created first. With the numbers
        // above, it is 200 wide.
        playerStateView = new PlayerStateView(context, rowWidth - frameHeight, frameHeight - playerNameLabel.getPrefHeight(), false);
        playerStateView.initializePlayerStateView(dungeonLogic);

        Table playerTable = new Table();
        playerTable.row().height(frameHeight);
        playerTable.add(playerImage).size(frameHeight).pad(framePad);

        Table playerInnerTable = new Table();
        playerInnerTable.row();
        playerInnerTable.add(playerNameLabel).width(playerStateView.getWidth());
        playerInnerTable.row();
        playerInnerTable.add(playerStateView);
        playerInnerTable.pack();
        playerTable.add(playerInnerTable).width(leftWidth).pad(framePad);

        playerTable.pack();

        float dungeonStateRowWidth = width * 0.9f;
        float dStateLeftWidth = dungeonStateRowWidth * 3f / 8f;
        float dStateRightWidth = dungeonStateRowWidth * 5f / 8f;

        Stack explainRoot = new Stack();
        FrameParent detailBack = new FrameParent(context);
        detailBack.getBack().setColor(0.375f, 0.375f, 0.375f, 0.75f);

        Table explainTable = new Table();
        // The inner row is 90% of the outer dungeon-state row, which leaves a margin inside the
        // stacked background.
        explainTable.row().height(DUNGEON_STATE_HEIGHT_RATIO * rootHeight * 0.9f);
        String explainValue = tweetMessageProvider.createNowStateText(dungeonLogic);
        Label explainValueLabel = createLabel(explainValue);
        // Wrapping needs a width to break lines against, and the table cell below supplies it: 81%
        // of the view width.
        explainValueLabel.setWrap(true);
        explainValueLabel.setFontScale(0.96875f);
        explainValueLabel.setAlignment(Align.left);
        explainValueLabel.pack();
        explainTable.add(explainValueLabel).width(width * 0.9f * 0.9f);

        explainRoot.addActor(detailBack);
        explainRoot.addActor(explainTable);

        Table rootTable = new Table();

        rootTable.row().height(NAME_HEIGHT_RATIO * rootHeight).pad(ROOT_ROW_PAD);
        rootTable.add(playerTable).width(0.9f * width);

        // Unlike the other root rows, this row gets no pad.
        rootTable.row().height(EXP_HEIGHT_RATIO * rootHeight);
        Table expRowTable = new Table();
        expRowTable.row();
        expRowTable.add(createLabel("EXP:")).width(EXP_KEY_WIDTH_RATIO * width);
        Label expLabel = createLabel(expTable.getTotalExp() + " / " + expTable.getNextExp());
        // The value cell takes 0.8 of rowWidth, i.e. 0.6 of the view width, beside a key cell of
        // 0.2 of the view width. With width 640, these are 384 and 128.
        expLabel.setWidth(EXP_VALUE_WIDTH_RATIO * rowWidth);

        LabelUtil.clumpXIfOver(expLabel, 1);
        // Right alignment keeps the numbers against the right edge of their cell.
        expLabel.setAlignment(Align.right);
        expRowTable.add(expLabel).width(EXP_VALUE_WIDTH_RATIO * rowWidth);
        expRowTable.pack();
        rootTable.add(expRowTable).width(0.9f * width);

        rootTable.row().height(DUNGEON_STATE_HEIGHT_RATIO * rootHeight).pad(ROOT_ROW_PAD);
        rootTable.add(explainRoot).width(0.9f * width);

        rootTable.row().height(DETAIL_STATE_HEIGHT_RATIO * rootHeight).pad(12);
        rootTable.add(createDetailStateButton()).width(0.9f * width);

        rootTable.pack();
        // Centres the packed root table within the width by height area.
        rootTable.setPosition(
                (width  - rootTable.getWidth())  / 2,
                (height - rootTable.getHeight()) / 2);

        addContents(rootTable);
    }

    @Override
    public FrameLabel createFrameLabel(String text) {
        FrameLabel frameLabel = super.createFrameLabel(text);
        // This applies to every frame label created through this view, which here is the name
        // label.
        frameLabel.getBack().setColor(0.25f, 0.25f, 0.25f, 0.25f);
        return frameLabel;
    }

    private Button createDetailStateButton() {
        TextButton button = createTextButton("状态详情");
        button.addListener(new ActorGestureListener() {
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                CancelablePopUp popUp = new CancelablePopUp(getContext());
                BattleUnitDetailView detailView = new BattleUnitDetailView(getContext(), playerBattleUnit);
                GroupBase.setActorPositionCenter(detailView, 0.5f, 0.5f);
                // The pop-up goes on the scene group current at tap time, not on this view, and
                // the detail view's return button is passed along with it.
                popUp.showPopUp(getContext().getNowSceneGroup(), detailView, detailView.getReturnButton());
            }
        });
        return button;
    }
}
