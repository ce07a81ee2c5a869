/*
 * Shows one unit on the field as a group of its sprite, an HP gauge and a level label laid out in
 * one cell. Each frame, act checks whether the unit's current cell is visible and fades the group
 * in or out when that changes. A move slides the group to a pixel target, pops the sprite, and
 * reports completion through a per-call holder and the shared moving flag; shakes go to the field
 * view helper.
 */
package net.ixbeza.dungeonspike.view.scene.field.cell;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import lombok.Getter;
import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.array.Array2;
import net.ixbeza.dungeonspike.common.function.BooleanSupplier;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.common.value.MutableBooleanHolder;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.gdx.image.ImageData;
import net.ixbeza.dungeonspike.model.field.cell.Cell;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.vector.Vector;
import net.ixbeza.dungeonspike.view.scene.field.common.FieldViewHelper;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class UnitView extends Group {

    private static Logger LOGGER = LoggerFactory.createLogger(UnitView.class);

    /**
     * Shared flag, true from the start of any move until its end action runs.
     */
    private final MutableBooleanHolder isMovingHolder = new SimpleBooleanHolder(false);

    private final ApplicationContext context;

    private final float cellSize;

    private final Unit unit;

    private Array2<Cell> cellModels;

    private final FieldViewHelper fieldViewHelper;

    @Getter
    private final Image unitImage;

    @Getter
    private final HpGauge hpGauge;

    @Getter
    private final Label levelLabel;

    /**
     * Last visibility handled, so a fade starts only on a change, not every frame.
     */
    private boolean prevVisible;

    public UnitView(ApplicationContext context, Unit unit, float cellSize, Array2<Cell> cellModels) {
        this.context = context;
        this.cellSize = cellSize;
        this.unit = unit;
        this.cellModels = cellModels;
        fieldViewHelper = new FieldViewHelper(context, cellSize);

        // アクタの生成
        ImageData imageData = unit.getBattleUnit().getUnitData().getImageData();
        AssetManager assetManager = context.getAssetManager();
        unitImage = imageData.createImage(assetManager);
        hpGauge = new HpGauge(context, unit);
        levelLabel = new Label("Lv " + unit.getBattleUnit().getLevel(), context.getSkin());

        // ステータス変化時のコールバック
        unit.getBattleUnit().getObservableLevel().subscribe(level ->
                levelLabel.setText("Lv " + level)
        );

        // アクタの整形
        unitImage.setPosition(cellSize / 2f, cellSize / 2f);
        // Centers the sprite in the cell: cellSize 64 and a 48 by 48 image put it at (8, 8).
        unitImage.moveBy(-unitImage.getImageWidth() / 2, -unitImage.getImageHeight() / 2);

        // Spans the cell width at 3/16 of its height, just above the bottom: cellSize 64 gives
        // height 12 at y 2.
        hpGauge.setSize(cellSize, cellSize * 1f * 3f / 16f);
        hpGauge.setY(cellSize / 32);

        levelLabel.setAlignment(Align.center);
        levelLabel.setFontScaleX(0.5f);
        levelLabel.setFontScaleY(0.5f);
        levelLabel.setSize(cellSize, cellSize / 4f);
        levelLabel.pack();
        float w = levelLabel.getPrefWidth();
        float h = levelLabel.getPrefHeight();
        // Centers the label horizontally with its middle on the cell's top edge, so half of it
        // sticks out above.
        levelLabel.setX(cellSize / 2f - w / 2f);
        levelLabel.setY(cellSize - h / 2f);

        // アクタの追加
        addActor(unitImage);
        addActor(hpGauge);
        addActor(levelLabel);

        // 初期化
        {
            // Starts transparent and hidden with prevVisible false, so the next call fades in only
            // if the unit's cell is already visible.
            setColor(1f, 1f, 1f, 0f);
            setVisible(false);

            prevVisible = false;
            updateVisible(isViewVisible());
        }
    }

    public boolean isMoving() {
        return isMovingHolder.getAsBoolean();
    }

    public BooleanHolder getIsMovingHolder() {
        return isMovingHolder;
    }

    private boolean isViewVisible() {
        // The unit's area coordinates must lie inside cellModels.
        Cell nowCellModel = cellModels.getAt(unit.getAreaX(), unit.getAreaY());
        return nowCellModel.isVisible();
    }

    private void updateVisible(boolean visible) {
        if (prevVisible != visible) {
            prevVisible = visible;

            // 自身不可 -> 可の場合はフェードインさせる
            // 自身可 -> 不可の場合はフェードアウトさせる
            if (visible) {
                setVisible(true);
                addAction(fadeIn(0.3125f));
            } else {
                // Visibility is read again after the fade, so the group hides only if the cell is
                // still not visible then.
                addAction(sequence(
                        fadeOut(0.3125f),
                        run(() -> setVisible(isViewVisible()))
                ));
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs every frame, so visibility follows the cell model without any explicit event.
        updateVisible(isViewVisible());
    }

    /**
     * x and y are an absolute target; the slide is a delta from the position at call time.
     */
    public BooleanHolder applyMoveAnimation(float x, float y) {
        // 移動の開始
        isMovingHolder.set(true);

        // 移動（スライド）のアクション
        float moveX = x - getX();
        float moveY = y - getY();
        Action slideAction = Actions.moveBy(moveX, moveY, 0.125f);

        // 移動完了のアクション
        SimpleBooleanHolder booleanHolder = new SimpleBooleanHolder(false);
        // Runs only after the slide ends, because the sequence orders it second.
        Action endAction = run(() -> {
            // 最終的な座標に強制的に合わせる（端数を切り捨てると発生し得る）
            setPosition(x, y);

            // 移動の終了
            booleanHolder.set(true);
            isMovingHolder.set(false);
        });

        // ポップ・アニメーションの追加
        fieldViewHelper.applyPopAnimation(getUnitImage(), 2f);

        // アクション実行
        addAction(sequence(slideAction, endAction));

        // Each call returns its own holder, while isMovingHolder is shared by all moves.
        return booleanHolder;
    }

    public BooleanHolder applyMoveAnimation(Vector2 toCoordinate) {
        return applyMoveAnimation(toCoordinate.x, toCoordinate.y);
    }

    /**
     * Treats the vector as a cell position with y flipped: cellSize 32 and vector (1, 2) give the
     * target (32, -64).
     */
    public BooleanHolder applyMoveAnimation(Vector vector) {
        // pxに変換
        return applyMoveAnimation(cellSize * vector.getX(), -cellSize * vector.getY());
    }

    /**
     * Shakes only the sprite, with zero offsets.
     */
    public BooleanHolder applyShakeAnimation(BooleanSupplier condition, float factor) {
        return fieldViewHelper.applyShakeAnimation(unitImage, 0, 0, condition, factor);
    }

    public BooleanHolder applyShakeAnimation(BooleanSupplier condition) {
        return applyShakeAnimation(condition, 1.0f);
    }
}
