/*
 * Handles a tap on the mini map, when control is enabled, by opening a popup that stacks the
 * scene's auto-move mini map at the top, the action log archive near the bottom, and a close
 * button below it. The mini map and log actors are taken from the dungeon scene, not created here,
 * so adding them to the new group moves them out of their previous parent. A closer that fires the
 * popup's return is stored on the scene, so other code there can dismiss the popup.
 */
package net.ixbeza.dungeonspike.view.scene.field;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameLabelButton;
import net.ixbeza.dungeonspike.view.ui.actionlog.ActionLogArchiveView;

class MiniMapTapListener extends ActorGestureListener {

    final DungeonScene dungeonScene;

    MiniMapTapListener(DungeonScene dungeonScene) {
        this.dungeonScene = dungeonScene;
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        if (dungeonScene.checkControlEnable()) {

            // 自動移動マップ表示
            final CancelablePopUp controller = new CancelablePopUp(dungeonScene.getContext());
            controller.setMaskColor(new Color(0, 0, 0, 0.375f));

            Group nextScene = new Group();

            // The mini map is pinned to the top centre of the group, then lowered 10 units so it
            // does not touch the edge.
            Actor miniMap = dungeonScene.autoMoveMiniMapViewFrame;
            GroupBase.setActorPositionCenterTop(miniMap, 0.5f, 0.0f);
            miniMap.moveBy(0.0f, -10.0f);

            ActionLogArchiveView logView = dungeonScene.actionLogArchiveView;
            GroupBase.setActorPositionCenterBottom(logView, 0.5f, 0.0f);
            // These three moves raise the log 70 units in total. The 50-high button sits 10 above
            // the bottom and spans 10 to 60, so this leaves a 10-unit gap between the button and
            // the log.
            logView.moveBy(0.0f, 10.0f);
            logView.moveBy(0.0f, 50.0f);
            logView.moveBy(0.0f, 10.0f);

            FrameLabelButton returnButton = dungeonScene.createFrameLabelButton("关闭");
            returnButton.setSize(419.04f, 50.0f);
            // The button background is gray with its alpha scaled to 0.975, so it is slightly
            // see-through.
            returnButton.getBack().setColor(Color.GRAY.cpy().mul(1.0f, 1.0f, 1.0f, 0.975f));
            GroupBase.setActorPositionCenterBottom(returnButton, 0.5f, 0.0f);
            returnButton.moveBy(0.0f, 10.0f);

            nextScene.addActor(miniMap);
            nextScene.addActor(logView);
            nextScene.addActor(returnButton);

            // Each tap replaces this field, so it always closes the most recently opened popup.
            dungeonScene.autoMoveMiniMapCloser = () -> {
                controller.fireReturn();
            };

            // The close button is passed to the popup controller together with the group it shows.
            controller.showPopUp(dungeonScene.getContext().getNowSceneGroup(), nextScene, returnButton);
        }
    }

}
