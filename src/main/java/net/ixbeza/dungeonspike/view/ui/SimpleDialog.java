/*
 * Shows a modal choice dialog over a given group: a translucent mask that fills the parent, a
 * centered frame holding a bracketed title and a wrapped explanation, and one framed button per
 * selection. showDialog builds the header and button tables, sizes the frame from their preferred
 * heights, adds the dialog to the parent and fades it in. One returnProcess closure is shared by
 * the button listeners, the mask listener and the context's return-listener stack. It detaches
 * everything again and restores the context's return lock as it was when the dialog was shown.
 * Every overload fills in defaults and ends in the seven-argument showDialog.
 */
package net.ixbeza.dungeonspike.view.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;
import java.util.List;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.function.IntConsumer;
import net.ixbeza.dungeonspike.common.function.IntUnaryOperator;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;
import net.ixbeza.dungeonspike.view.actor.GroupBase;
import net.ixbeza.dungeonspike.view.actor.LabelUtil;

/**
 * 簡易ダイアログ
 */
public class SimpleDialog extends GroupBase {
    private static final Logger LOGGER = LoggerFactory.createLogger(SimpleDialog.class);

    // 状態
    private boolean isPrevReturnLocked;

    // 外見パラメータ
    private Color maskColor = new Color(0F, 0F, 0F, 0.5F);
    /**
     * Multiplied into each button's frame color after light gray, so the default white leaves the
     * light gray tint as it is.
     */
    private Color buttonMaskColor = new Color(1F, 1F, 1F, 1F);
    /**
     * Seconds for the fade-in, which starts from the alpha 0 set in the constructor.
     */
    private float fadeInTime = 0.125F;

    // Actor
    Image cancelTriggerBackground;
    private FrameParent frameParent;

    public FrameParent getFrameParent() {
        return frameParent;
    }

    /**
     * The dialog starts invisible with alpha 0. The mask image stays a child across every show,
     * because returnProcess removes only the frame and the two tables.
     */
    public SimpleDialog(ApplicationContext context) {
        super(context);
        cancelTriggerBackground = new Image(AssetManagerUtil.loadTexture(context.getAssetManager(), "ui/white.png"));
        cancelTriggerBackground.setFillParent(true);
        frameParent = new FrameParent(getContext());
        setColor(1f, 1f, 1f, 0f);
        setVisible(false);

        // ユーザ入力で閉じて欲しくない場合があるのでリスナを内包しない
        addContents(cancelTriggerBackground);
    }

    public Color getMaskColor() {
        return maskColor;
    }

    public void setMaskColor(Color maskColor) {
        this.maskColor = maskColor;
    }

    public Color getButtonMaskColor() {
        return buttonMaskColor;
    }

    public void setButtonMaskColor(Color buttonMaskColor) {
        this.buttonMaskColor = buttonMaskColor;
    }

    public float getFadeInTime() {
        return fadeInTime;
    }

    public void setFadeInTime(float fadeInTime) {
        this.fadeInTime = fadeInTime;
    }

    /**
     * selectDuration maps a chosen index to fade-out seconds, and 0 closes at once. tapProcess
     * receives the chosen index after closing. isReturnForbidden locks the context's return
     * handling and adds no mask tap listener.
     */
    public void showDialog(Group parent, String title, String explain,
                           List<String> selections, IntUnaryOperator selectDuration,
                           IntConsumer tapProcess,
                           boolean isReturnForbidden) {

        // 背景を初期化
        cancelTriggerBackground.setColor(maskColor);

        // The dialog takes the parent's full size so that the fill-parent mask covers the parent.
        float parentWidth = parent.getWidth();
        float parentHeight = parent.getHeight();
        setSize(parentWidth, parentHeight);

        // フレーム作成
        float frameWidth = parentWidth * 0.9F;
        // Widths nest: for a parent 480 wide the frame is 432, the header text 388.8 and each
        // button 311.04, which is 0.8 of the text width.
        float tableWidth = frameWidth * 0.9F;
        Table headerTable = new Table();
        headerTable.row().padBottom(8F);

        String checkedTitle;
        // A null or empty title leaves an empty first header row instead of showing bare brackets.
        if (title == null || title.isEmpty()) {
            checkedTitle = "";
        } else {
            checkedTitle = "【" + title + "】";
        }
        headerTable.add(createLabel(checkedTitle)).width(tableWidth);
        headerTable.row();
        Label explainLabel = createDetailLabel(explain);
        explainLabel.setWrap(true);
        explainLabel.setFontScale(63F / 64F);
        // Packed after wrapping and scaling, so its preferred size reflects both before
        // headerTable.pack reads it.
        explainLabel.pack();
        headerTable.add(explainLabel).width(tableWidth);
        headerTable.pack();

        // 選択肢
        Table selectionsTable = new Table();

        // 復帰動作
        isPrevReturnLocked = getContext().isReturnLocked();
        // Shared close step. It detaches the dialog and removes this show's frame and tables, so
        // the next showDialog starts with only the mask. It then restores the lock state captured
        // just above.
        final Runnable returnProcess = () -> {
            parent.removeActor(this);
            removeActor(frameParent);
            removeActor(headerTable);
            removeActor(selectionsTable);

            getContext().setReturnLocked(isPrevReturnLocked);
        };

        // 選択肢 フレーム作成
        float selectionWidth = tableWidth * 0.8F;
        int index = 0;
        for (String selection : selections) {
            FrameLabelButton label = createFrameLabelButton(selection);
            // Two multiplies: light gray first, then buttonMaskColor. For example, a mask of (1,
            // 0.5, 0.5, 1) gives a frame of about (0.75, 0.375, 0.375, 1).
            label.mulFrameColor(Color.LIGHT_GRAY);
            label.mulFrameColor(buttonMaskColor);
            label.getInner().pack();
            // Only a label wider than a button is held to selectionWidth and passed to
            // LabelUtil.clumpX; narrower labels keep their packed width.
            if (label.getPrefWidth() > selectionWidth) {
                label.getInner().setWidth(selectionWidth);
                LabelUtil.clumpX(label.getInner(), 0.90F);
            }
            final int selectIndex = index;
            label.addListener(new ActorGestureListener() {
                // ダイアログを重複して閉じないための変数
                private boolean isTapped = false;

                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    // isTapped is per button, so repeated taps on one button run its close path
                    // once, including during the fade-out while the button is still on stage.
                    if (!isTapped) {
                        isTapped = true;
                        int duration = selectDuration.applyAsInt(selectIndex);
                        // The mask's tap listener goes at once, so a mask tap during the fade-out
                        // cannot close the dialog a second time.
                        SimpleDialog.this.cancelTriggerBackground.clearListeners();
                        // A positive duration fades the whole dialog out over that many seconds.
                        // Only after that does it close and call tapProcess, so the callback runs
                        // with the dialog already removed.
                        if (duration > 0) {
                            SimpleDialog.this.addAction(Actions.sequence(
                                    Actions.fadeOut(duration),
                                    Actions.run(() -> {
                                        returnProcess.run();
                                        // Pops only when showDialog pushed returnProcess, which
                                        // happens just for dialogs where return is allowed.
                                        if (!isReturnForbidden) {
                                            SimpleDialog.this.getContext().popReturnListener();
                                        }
                                        tapProcess.accept(selectIndex);
                                    }))
                            );
                        } else {
                            // 消すのにフェードアウトの時間はかけない
                            parent.removeActor(SimpleDialog.this);
                            returnProcess.run();
                            if (!isReturnForbidden) {
                                SimpleDialog.this.getContext().popReturnListener();
                            }
                            // tapProcess runs last, after the dialog is detached and the return
                            // lock restored.
                            tapProcess.accept(selectIndex);
                        }
                    }
                }
            });
            selectionsTable.row().height(48F).padBottom(16F);
            selectionsTable.add(label).width(selectionWidth);
            index++;
        }
        selectionsTable.pack();

        float pad = 16F;
        // Example: a header of 100 and selections of 128 give 100 + 128 + 64 = 292.
        float frameHeight = headerTable.getPrefHeight() + selectionsTable.getPrefHeight() + 4F * pad;
        frameParent.setSize(frameWidth, frameHeight);
        setActorPositionCenter(frameParent, 0.5F, 0.5F);

        float headerPrefHeight = headerTable.getPrefHeight();
        float selectionsPrefHeight = selectionsTable.getPrefHeight();

        setActorPositionCenter(headerTable, 0.5F, 0.5F);
        // From the center, the header moves up by 146 - 50 - 32 = 64 in that example, which leaves
        // its top 2 * pad below the frame's top.
        headerTable.moveBy(0F, (frameHeight / 2F) - (headerPrefHeight / 2F) - 2F * pad);

        setActorPositionCenter(selectionsTable, 0.5F, 0.5F);
        // The selections move down by 146 - 64 = 82, which puts their bottom edge on the frame's
        // bottom edge.
        selectionsTable.moveBy(0F, -(frameHeight / 2F) + (selectionsPrefHeight / 2F));

        // 作成したフレームを追加
        addContents(frameParent, headerTable, selectionsTable);

        // 追加
        parent.addActor(this);
        setVisible(true);
        // The fade starts from the current alpha, which the constructor set to 0.
        addAction(Actions.fadeIn(fadeInTime));

        // 区分に応じて処理を割り当て
        if (!isReturnForbidden) {
            // Returns are unlocked while the dialog is up, and returnProcess is pushed as the
            // context's return listener. Closing this way calls no tapProcess.
            getContext().setReturnLocked(false);
            getContext().pushReturnListener(returnProcess);

            // A mask tap cancels the dialog. It closes the dialog, removes this listener and pops
            // the pushed return listener, but never calls tapProcess.
            cancelTriggerBackground.addListener(new ActorGestureListener() {
                @Override
                public void tap(InputEvent event, float x, float y, int count, int button) {
                    returnProcess.run();
                    SimpleDialog.this.cancelTriggerBackground.removeListener(this);
                    if (!isReturnForbidden) {
                        SimpleDialog.this.getContext().popReturnListener();
                    }
                }
            });
        } else {
            // With return forbidden, the lock is set and no mask listener is added here, so a
            // button tap is what closes the dialog.
            getContext().setReturnLocked(true);
        }
    }

    public void showDialog(Group parent, String title, String explain,
                           List<String> selections, IntConsumer tapProcess,
                           boolean isReturnForbidden) {
        // Every index gets duration 0, so any tap closes the dialog without fading.
        showDialog(parent, title, explain, selections, i -> 0, tapProcess, isReturnForbidden);
    }

    public void showDialog(Group parent, String title, String explain,
                           List<String> selections, IntConsumer tapProcess) {
        showDialog(parent, title, explain, selections, i -> 0, tapProcess, false);
    }

    public void showDialog(Group parent, String title, String explain,
                           String yes, String no, Runnable tapProcess) {
        // Two buttons: tapProcess runs only for the first one (index 0), and the second one just
        // closes the dialog.
        showDialog(parent, title, explain, Arrays.asList(yes, no), i -> 0, i -> {
            if (i == 0) {
                tapProcess.run();
            }
        }, false);
    }

    public void showDialog(Group parent, String title, String explain,
                           Runnable tapProcess) {
        // Uses the fixed labels "是" and "否".
        showDialog(parent, title, explain, "是", "否", tapProcess);
    }

    public void showDialog(Group parent, String title, String explain, String ok) {
        // A single button whose callback does nothing. Return stays allowed, so a mask tap also
        // closes the dialog.
        showDialog(parent, title, explain, Arrays.asList(ok), i -> {
        });
    }

    private Label createDetailLabel(Object obj) {
        // Concatenating with "" turns a null explanation into the text "null" instead of throwing.
        Label label = new Label(obj + "", getContext().getSkin());
        label.setAlignment(Align.center);
        return label;
    }
}
