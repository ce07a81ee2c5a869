/*
 * Builds the in-dungeon player menu: a tab view of state, bonus and items on top, a two-row grid
 * of six action buttons below it, and a wide close button at the bottom. Each button's tap
 * listener reads the dungeon logic or scene at tap time and opens a pop-up or dialog on the
 * context's current scene group. Saving goes through the supplied save callback, the close
 * callback is handed to the tab view, and the close button gets no listener here, so the owner
 * attaches one through its getter.
 */
package net.ixbeza.dungeonspike.view.ui.palyermenu;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import java.util.ArrayList;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.common.function.BooleanSupplier;
import net.ixbeza.dungeonspike.logic.DungeonLogic;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.scene.common.skill.levelup.SkillLevelUpListView;
import net.ixbeza.dungeonspike.view.scene.common.tweet.TweetMessageProvider;
import net.ixbeza.dungeonspike.view.scene.field.DungeonScene;
import net.ixbeza.dungeonspike.view.scene.title.TitleScene;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameLabelButton;
import net.ixbeza.dungeonspike.view.ui.SimpleDialog;

public class MenuScene extends GroupBase
{
    /**
     * Taken once from the dungeon scene in the constructor; every listener and the tweet text read
     * live state through it.
     */
    private DungeonLogic dungeonLogic;

    /**
     * Used by the tweet button both to build the status text and to show the tweet dialog.
     */
    private TweetMessageProvider tweetMessageProvider = new TweetMessageProvider();

    //タブ
    private MenuTabView menuTabView;

    private Table menuButtonTable;

    //各種ボタン
    private FrameLabelButton skillLevelUpButton;
    private FrameLabelButton artifactButton;
    private FrameLabelButton tipsButton;
    private FrameLabelButton tweetButton;
    private FrameLabelButton manualSaveButton;
    private FrameLabelButton returnTitleButton;

    //メニューを閉じるボタン
    private FrameLabelButton closeMenuButton;

    /**
     * The button has no listener attached in this class, so the caller must add one for the menu
     * to close on tap.
     */
    public FrameLabelButton getCloseMenuButton()
    {
        return closeMenuButton;
    }

    public MenuScene(ApplicationContext context, DungeonScene dungeonScene, BooleanSupplier saveProcess, Runnable closeProcess)
    {
        super(context);

        this.dungeonLogic = dungeonScene.getDungeonLogic();

        //タブ
        //TODO インナーサイズ固定値
        menuTabView = new MenuTabView(context, dungeonLogic, 400, 450, 50, 50, closeProcess);
        // Sized 400 by 450 with 50-high tabs, so each page gets 400 by 400; placed at the bottom
        // centre here and lifted above the buttons once their height is known.
        setActorPositionCenterBottom(menuTabView, 0.5f, 0f);

        menuButtonTable = new Table();
        {
            // Every button comes through the overridden createFrameLabelButton, which first sets a
            // uniform 0.9 font scale.
            skillLevelUpButton = createFrameLabelButton("升级技能");
            // Runs after the override's uniform 0.9 scale, so the label ends at 0.8 wide and 0.9
            // tall; calling the override afterwards would overwrite this.
            skillLevelUpButton.getInner().setFontScaleX(0.8f);

            skillLevelUpButton.addListener(new ActorGestureListener()
            {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button)
                {
                    // A new pop-up controller per tap; the skills are read now, so the list
                    // reflects the player's current state.
                    CancelablePopUp controller = new CancelablePopUp(getContext());

                    SkillLevelUpListView view = new SkillLevelUpListView(getContext(),
                                                                         dungeonLogic.getPlayerUnitData()
                                                                                     .getSkills(),
                                                                         dungeonLogic);

                    setActorPositionCenter(view, 0.5f, 0.5f);

                    // Unlike the artifact and tips pop-ups, null is passed here instead of a
                    // return button.
                    controller.showPopUp(getContext().getNowSceneGroup(), view, null);
                }
            });

            artifactButton = createFrameLabelButton("神器一览");
            artifactButton.getInner().setFontScaleX(0.625f);

            artifactButton.addListener(new ActorGestureListener()
            {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button)
                {
                    CancelablePopUp controller = new CancelablePopUp(getContext());

                    // Artifact ids are fetched on each tap, not cached.
                    ArtifactListView artifactListView = new ArtifactListView(getContext(), dungeonLogic.getArtifactIds());

                    setActorPositionCenter(artifactListView, 0.5f, 0.5f);

                    controller.showPopUp(getContext().getNowSceneGroup(),
                                         artifactListView,
                                         artifactListView.getReturnButton());
                }
            });

            tipsButton = createFrameLabelButton("TIPS一览");
            tipsButton.addListener(new ActorGestureListener()
            {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button)
                {
                    CancelablePopUp controller = new CancelablePopUp(getContext());

                    // Copies the scene's tip ordinals into a fresh list, so the view gets its own
                    // list rather than the scene's collection.
                    TipsListView view = new TipsListView(getContext(), new ArrayList<>(dungeonScene.getTipsOrdinals()));

                    setActorPositionCenter(view, 0.5f, 0.5f);

                    controller.showPopUp(getContext().getNowSceneGroup(), view, view.getReturnButton());
                }
            });

            tweetButton = createFrameLabelButton("在Twitter上\n评论");
            tweetButton.addListener(new ActorGestureListener()
            {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button)
                {

                    // Builds the current-state text from the dungeon logic at tap time, then shows
                    // it through the provider's dialog.
                    String message = tweetMessageProvider.createNowStateTextTweet(dungeonLogic);
                    tweetMessageProvider.tweetWithDialog(context, message);

                }
            });

            manualSaveButton = createFrameLabelButton("手动保存");
            manualSaveButton.addListener(new ActorGestureListener()
            {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button)
                {
                    // Runs the save callback synchronously; its boolean picks the message, shown
                    // in a dialog with an empty title and a single close button.
                    boolean succeed = saveProcess.getAsBoolean();

                    String s = succeed
                            ? "已保存。"
                            : "保存失败。请关闭其他APP再试一次。";

                    SimpleDialog dialog = new SimpleDialog(context);
                    dialog.showDialog(context.getNowSceneGroup(), "", s, "关闭");
                }
            });

            returnTitleButton = createFrameLabelButton("返回主界面");
            returnTitleButton.addListener(new ActorGestureListener()
            {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button)
                {
                    SimpleDialog dialog = new SimpleDialog(context);
                    // Nothing is saved until the player confirms; the confirm callback saves,
                    // ignores the result, and moves to a new title scene.
                    dialog.showDialog(context.getNowSceneGroup(), "", "要返回主界面吗？\n现在的状态自动保存。", () ->
                    {
                        saveProcess.getAsBoolean();
                        getContext().sceneMove(new TitleScene(getContext()));
                    });
                }
            });

            // Created like the others but kept out of the table; it is sized and placed separately
            // below it.
            closeMenuButton = createFrameLabelButton("关闭");

            // Two rows of three, each cell 128 wide plus 10 padding per side and 60 high, so the
            // packed table is 3 × 148 = 444 wide and 2 × 80 = 160 high.
            menuButtonTable.row().height(60);
            menuButtonTable.add(skillLevelUpButton).width(128).pad(10);
            menuButtonTable.add(artifactButton).width(128).pad(10);
            menuButtonTable.add(tipsButton).width(128).pad(10);

            menuButtonTable.row().height(60);
            menuButtonTable.add(tweetButton).width(128).pad(10);
            menuButtonTable.add(manualSaveButton).width(128).pad(10);
            menuButtonTable.add(returnTitleButton).width(128).pad(10);

        }
        // Packing first gives the table its preferred size, which the close button width and the
        // later offsets depend on.
        menuButtonTable.pack();
        setActorPositionCenterBottom(menuButtonTable, 0.5f, 0f);

        // With the 444 preferred width this makes the close button 424 by 50.
        closeMenuButton.setSize(menuButtonTable.getPrefWidth() - 20, 50);
        setActorPositionCenterBottom(closeMenuButton, 0.5f, 0f);
        closeMenuButton.moveBy(0, 10);

        // Raised by 20 + 50 = 70, so if both start at the same bottom the table begins 10 above
        // the close button's top edge at 60.
        menuButtonTable.moveBy(0, 20f + closeMenuButton.getHeight());

        // Uses the table's Y after the move above, so this must follow it; the tab view ends up 10
        // above the table's top edge.
        menuTabView.moveBy(0, 10f + menuButtonTable.getY() + menuButtonTable.getHeight());

        //witdh,height
        getContents().setSize(WIDTH, HEIGHT);
        // The contents group and this group are given the same WIDTH by HEIGHT size.
        setSize(WIDTH, HEIGHT);

        addContents(menuTabView, menuButtonTable, closeMenuButton);
    }

    /**
     * Builds "base[到达度=floor/total, 等级=level, 回合数=turns]" with the floor index plus one, e.g.
     * index 2 of 10 floors, level 5, turn 120 gives "[到达度=3/10, 等级=5, 回合数=120]"; newlines are
     * removed from the whole result, including any in the base message.
     */
    private String createExplainOfTwitter(String baseMessage)
    {
        String tweet = "";
        String explain = baseMessage;
        tweet += explain;
        tweet += "[";

        String floor = "到达度=" + (dungeonLogic.getNowFloorNum() + 1) + "/" + dungeonLogic.getStageData()
                                                                                        .getFloorNum();

        tweet += floor;
        tweet += ", ";
        String lv = "等级=" + dungeonLogic.getPlayerBattleUnit().getLevel();
        tweet += lv;
        tweet += ", ";
        String turn = "回合数=" + dungeonLogic.getElapsedTurn();
        tweet += turn;
        tweet += "]";

        return tweet.replace("\n", "");
    }

    @Override
    public FrameLabelButton createFrameLabelButton(String text)
    {
        FrameLabelButton frameLabelButton = super.createFrameLabelButton(text);
        frameLabelButton.getInner().setFontScale(0.9f);
        return frameLabelButton;
    }
}
