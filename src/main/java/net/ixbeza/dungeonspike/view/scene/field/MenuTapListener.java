/*
 * Handles a tap on the field by opening the player menu in a popup, but only while the dungeon
 * scene accepts control. The popup gets a dark mask, and a MenuScene is built with two callbacks:
 * one saves all data right away, and the other closes the popup and ends the current player's
 * turn. The menu starts off-centre and slides into the centre as it is shown.
 */
package net.ixbeza.dungeonspike.view.scene.field;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.palyermenu.MenuScene;

class MenuTapListener extends ActorGestureListener {

    final DungeonScene dungeonScene;

    MenuTapListener(DungeonScene dungeonScene) {
        this.dungeonScene = dungeonScene;
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        // Taps are ignored while checkControlEnable returns false, so no popup or menu is built.
        if (dungeonScene.checkControlEnable()) {

            // メニュー表示
            final CancelablePopUp controller = new CancelablePopUp(dungeonScene.getContext());
            controller.setMaskColor(new Color(0.25f, 0.25f, 0.2f, 0.875f));

            MenuScene nextScene = new MenuScene(
                    dungeonScene.getContext(), dungeonScene,
                    () -> dungeonScene.saveForceNowAllData(),
                    () -> {
                // The popup is closed before the turn ends, so finishPlayerTurn runs with the menu
                // already dismissed.
                controller.fireReturn();
                dungeonScene.finishPlayerTurn(dungeonScene.dungeonLogic.getNowPlayerTurn());
            });

            GroupBase.setActorPositionCenter(nextScene, 0.5f, 0.5f);
            // The centred position is recorded before the shift, and the slide animation uses it
            // as its target.
            float toX = nextScene.getX();
            float toY = nextScene.getY();
            // Shifts the menu right by half its width; a 400-wide menu starts 200 units right of
            // centre.
            nextScene.moveBy(nextScene.getWidth() / 2.0f, 0.0f);

            // Slides back to the recorded centre over 0.25 seconds, easing out with a circular
            // curve.
            nextScene.addAction(Actions.moveTo(toX, toY, 0.25f, Interpolation.circleOut));

            controller.showPopUp(dungeonScene.getContext().getNowSceneGroup(), nextScene, nextScene.getCloseMenuButton());
        }
    }
}
