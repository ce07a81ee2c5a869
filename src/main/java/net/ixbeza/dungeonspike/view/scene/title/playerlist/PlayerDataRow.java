/*
 * Builds one row of a unit list as a table inside a frame, holding a single centered name label.
 * The row is either a plain header or a tappable row tied to a ManualUnitData. Callers construct
 * it and then call one of the two initializers, which store the width and height that createLabel
 * reads. Tapping a data row passes the unit to TitleSceneHelper and opens a cancelable pop-up
 * showing a PlayerDetailScene. Touch down, touch up and touch-focus cancel nudge the row down one
 * unit and back up to show that it is pressed.
 */
package net.ixbeza.dungeonspike.view.scene.title.playerlist;

import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;
import net.ixbeza.dungeonspike.model.unit.data.ManualUnitData;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.actor.LabelUtil;
import net.ixbeza.dungeonspike.view.scene.title.TitleSceneHelper;
import net.ixbeza.dungeonspike.view.scene.title.playerdetail.PlayerDetailScene;
import net.ixbeza.dungeonspike.view.ui.CancelablePopUp;
import net.ixbeza.dungeonspike.view.ui.FrameWithWidget;

public class PlayerDataRow extends FrameWithWidget<Table>{

    private static final float ICON_RATIO = 0.125f;
    /**
     * Fraction of the row width given to the name cell; at 1 the name spans the whole row width.
     */
    private static final float NAME_RATIO = 1f;

    private static final Logger LOGGER = LoggerFactory.createLogger(PlayerDataRow.class);

    /**
     * Stays null for header rows, since only initializeToRow assigns it; the tap listener reads it
     * through getUnitData.
     */
    private ManualUnitData unitData;

    public ManualUnitData getUnitData() {
        return unitData;
    }

    /**
     * Assigned by both initializers before any label is built, because createLabel sizes each
     * label from them.
     */
    private float height;
    private float width;

    public PlayerDataRow(ApplicationContext context) {
        super(context, new Table());
    }

    /**
     * Adds one row of the given height whose single cell is NAME_RATIO times width wide, packs the
     * table and attaches the tap listener; returns this so it can be chained onto the constructor.
     */
    public PlayerDataRow initializeToRow(ManualUnitData unitData ,float width , float height){
        this.unitData = unitData;
        this.width = width;
        this.height = height;

        Table table = getInner();

        String name = unitData.getName();
        table.row().height(height);
        table.add(createLabel(name, NAME_RATIO)).width(NAME_RATIO * width);
        table.pack();
        table.addListener(new MyListener());
        return this;
    }
    /**
     * Uses the same layout as initializeToRow but with a fixed heading text and no listener, so
     * the header ignores taps and keeps unitData null.
     */
    public PlayerDataRow initializeToHeader( float width , float height){
        this.width = width;
        this.height = height;

        Table table = getInner();

        String name = "角色";
        table.row().height(height);
        table.add(createLabel(name, NAME_RATIO)).width(NAME_RATIO * width);
        table.pack();
        return this;
    }

    private Label createLabel(Object obj, float widthRatio){
        // Concatenating with an empty string turns any object into its text form.
        Label label = new Label("" + obj, getContext().getSkin());
        label.setSize(width * widthRatio, height);
        LabelUtil.clumpXIfOver(label, 0.9f);
        label.setAlignment(Align.center);
        return label;
    }
    private Image createImage(String filename, float widthRatio){
        Image image = new Image(AssetManagerUtil.loadTexture(
                getContext().getAssetManager(), filename));
        return image;
    }

    private class MyListener extends ActorGestureListener{

        @Override
        public void tap(InputEvent event, float x, float y, int count, int button) {
            // Records the tapped unit through the helper before the detail pop-up opens.
            new TitleSceneHelper(getContext()).setPlayerData(getUnitData());

            CancelablePopUp scene = new CancelablePopUp(getContext());

            PlayerDetailScene body = new PlayerDetailScene(getContext(), getUnitData());
            GroupBase.setActorPositionCenter(
                    body, 0.5f, 0.5f);
            // The detail scene's return button is handed to the pop-up as its close control.
            scene.showPopUp(
                    getContext().getNowSceneGroup(),
                    body,
                    body.getReturnButton());
        }

        @Override
        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Shifting down one unit shows the row as pressed; touchUp, or the cancel branch in
            // handle, shifts it back up by the same amount.
            moveBy(0, -1);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            moveBy(0, 1);
        }

        @Override
        public boolean handle(Event e) {
            // A scroll pane that takes the drag over cancels the touch without a touchUp call.
            if (e instanceof InputEvent && ((InputEvent) e).isTouchFocusCancel()) {
                moveBy(0, 1);
            }
            // Still delegates, so the gesture detector goes on dispatching tap, touchDown and
            // touchUp.
            return super.handle(e);
        }
    }
}
