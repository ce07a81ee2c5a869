/*
 * Shows one area of the field as four layers in a libGDX Stack: tiles, units, effects and touch
 * handling. Unit views are built here from unit models and placed at the tile layer's cell
 * coordinate. They are kept in an identity map that every move, shake, text and skill method looks
 * up, and those methods return a BooleanHolder, or null when the unit has no view. A unit's view
 * fades out and is dropped once the area controller reports that unit removed.
 */
package net.ixbeza.dungeonspike.view.scene.field.area;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.common.function.BooleanSupplier;
import net.ixbeza.dungeonspike.common.value.BooleanHolder;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.model.type.tuple.SimplePoint;
import net.ixbeza.dungeonspike.model.type.vector.Vector;
import net.ixbeza.dungeonspike.view.scene.common.ActionUtil;
import net.ixbeza.dungeonspike.view.scene.field.cell.EffectView;
import net.ixbeza.dungeonspike.view.scene.field.cell.UnitView;
import net.ixbeza.dungeonspike.view.scene.field.common.FieldViewHelper;

import rx.Observable;

public class AreaView extends Stack {
    private static final Logger LOGGER = LoggerFactory.createLogger(AreaView.class);

    /**
     * Keyed by object identity, matching the == test used on removal, so distinct but equal Unit
     * objects get separate views; an entry leaves only after its removal fade finishes.
     */
    private Map<Unit, UnitView> unitViewMap = new IdentityHashMap<>();

    private final ApplicationContext context;
    private final StageData stageData;
    private final Area areaModel;

    /**
     * Side length of one square cell, passed unchanged to every layer and to the helper so all of
     * them share one grid.
     */
    private final float cellSize;

    private final FieldViewHelper fieldViewHelper;

    public StageData getStageData() {
        return stageData;
    }

    public Area getAreaModel() {
        return areaModel;
    }

    public float getCellSize() {
        return cellSize;
    }

    // 便利関数を提供するための参照を取得できるようにしておく
    private TileLayer tileLayer;
    public TileLayer getTileLayer() {
        return tileLayer;
    }

    private Group unitLayer;
    public Group getUnitLayer() {
        return unitLayer;
    }

    private EffectLayer effectLayer;
    public EffectLayer getEffectLayer() {
        return effectLayer;
    }

    private TouchEventLayer touchEventLayer;
    public TouchEventLayer getTouchEventLayer() {
        return touchEventLayer;
    }


    // インスタンス作成時にエリア情報を引数で設定してもらう
    public AreaView(ApplicationContext context, final StageData stageData, final Area areaModel, float cellSize) {
        this.context = context;
        this.stageData = stageData;
        this.areaModel = areaModel;
        this.cellSize = cellSize;

        this.fieldViewHelper = new FieldViewHelper(context, cellSize);


        // タイルレイヤーの生成
        this.tileLayer = new TileLayer(context, stageData, areaModel, cellSize);

        // ユニットレイヤーに対するユニットの追加は外部で行う
        this.unitLayer = new Group();

        this.effectLayer = new EffectLayer(context, areaModel, cellSize);


        this.touchEventLayer = new TouchEventLayer(context, areaModel, cellSize);

        // レイヤーの追加
        add(tileLayer);
        // Stack draws children in the order added, so units cover tiles, effects cover units, and
        // the touch layer, added last, is on top for hit tests.
        add(unitLayer);
        add(effectLayer);
        add(touchEventLayer);

        // タッチイベントレイヤーはデフォルトで有効にしておく
        touchEventLayer.setTouchEventEnable(true);

    }

    //
    //      UnitView
    //

    // ユニットの管理は今のところここで行う


    public Map<Unit, UnitView> getUnitViewMap() {
        return unitViewMap;
    }

    /**
     * Builds a one-cell UnitView at the cell of the unit's current area point, records it, adds it
     * to the unit layer and hooks its removal; the result is always true.
     */
    public boolean addUnitView(final Unit unit) {

        // ユニットのエリア座標を取得
        Point point = unit.getAreaPoint();
        ApplicationContext context = tileLayer.getContext();
        float cellSIze = tileLayer.getCellSize();
        // Context and cell size are read back from the tile layer, which was built with the same
        // values as this view.
        UnitView unitView = new UnitView(context, unit, cellSIze, areaModel.getCells());
        Vector2 position = tileLayer.getCellCoordinate(point);
        unitView.setSize(cellSIze, cellSIze);
        unitView.setPosition(position.x, position.y);

        // ユニットとモデルの保持
        unitViewMap.put(unit, unitView);

        // ユニットアクターをユニットレイヤーに追加
        unitLayer.addActor(unitView);

        // ユニットの削除に伴う処理
        areaModel.getAreaController().getObservableRemoveUnitEvent()
                // ユニットモデルが一致した場合に
                .takeFirst(removedUnit -> unit == removedUnit)
                .subscribe(removedUnit -> {
                    // 真を返すまで再評価する条件
                    BooleanSupplier condition = () -> {
                        // 他に演出があればそれが終わってから
                        Actor unitImage = unitView.getUnitImage();
                        // The only action left on the view must be the running sequence that holds
                        // this conditional action, and the unit image must be idle, so removal
                        // waits for any other effect on the unit.
                        return unitView.getActions().size == 1 && unitImage.getActions().size == 0;
                    };

                    // 演出後に
                    Action removeAction = ActionUtil.conditional(condition, () -> {
                        // Runs no sooner than 1.25 s after the remove event, the 0.25 s delay plus
                        // the 1 s fade; takeFirst ends the subscription after the first matching
                        // event, so this runs once per view.
                        unitViewMap.remove(unit);
                        unitLayer.removeActor(unitView);

                    });

                    // 待機とフェードアウトの後に削除
                    unitView.addAction(Actions.sequence(Actions.delay(0.25f), Actions.fadeOut(1f), removeAction));
                });

        return true; // 生成成功
    }


    /**
     * Calls addUnitView for each unit synchronously in iteration order; an empty collection adds
     * nothing.
     */
    public void addUnitViews(final Collection<? extends Unit> units) {
        Observable.from(units)
                .forEach(unit -> addUnitView(unit));
    }


    // ユニットビューを取得する
    public UnitView getUnitVew(Unit unit) {
        // Null when the unit has no view, including after its removal fade has finished.
        return unitViewMap.get(unit);
    }


    // ユニットの現在のエリア座標へユニットビューを移動させる
    public BooleanHolder moveUnitView(Unit unit) {
        // The destination is wherever the model now places the unit, so the model's area point
        // must be updated before this call.
        final UnitView unitView = unitViewMap.get(unit);
        Point toPoint = unit.getAreaPoint();

        // セル座標を取得して移動＋アニメーション
        final Vector2 toCoordinate = tileLayer.getCellCoordinate(toPoint);
        return unitView.applyMoveAnimation(toCoordinate);
    }

    public BooleanHolder moveUnitView(Unit.UnitActionResult actionResult) {
        return moveUnitView(actionResult.getActionedUnit());
    }


    /**
     * Offsets the unit's current model point by the vector: a unit at (3, 4) with vector (1, -1)
     * goes to cell (4, 3). Returns null when the unit has no view.
     */
    private BooleanHolder moveUnitViewImpl(final Unit unit, final Vector vector, boolean ignoreMovingAnimation) {
        final UnitView unitView = checkUnit(unit);
        if (unitView == null) {
            return null;
        }

        // 自座標取得→変化後→セル座標→移動＋アニメーション
        Point fromPoint = unit.getAreaPoint();
        Point toPoint = new SimplePoint(fromPoint.getX() + vector.getX(), fromPoint.getY() + vector.getY());

        areaModel.getAreaController();

        // セル座標を取得して移動＋アニメーション
        Vector2 toCoordinate = tileLayer.getCellCoordinate(toPoint);

        // アニメーションの有無を選択
        if (ignoreMovingAnimation) {
            // Jumping skips the animation, so the constant TRUE holder is returned instead of the
            // view's animation holder.
            unitView.setPosition(toCoordinate.x, toCoordinate.y);
            return SimpleBooleanHolder.TRUE;
        }

        return unitView.applyMoveAnimation(toCoordinate);
    }

    public BooleanHolder moveUnitView(Unit unit, Vector vector, boolean ignoreMovingAnimation) {
        return moveUnitViewImpl(unit, vector, ignoreMovingAnimation);
    }

    public BooleanHolder moveUnitView(Unit unit, Vector vector) {
        return moveUnitView(unit, vector, false);
    }


    //      Animation処理
    //
    public BooleanHolder applyShakeAnimationToUnit(Unit unit, BooleanSupplier condition, float force) {
        final UnitView unitView = checkUnit(unit);
        return unitView == null ? null : unitView.applyShakeAnimation(condition, force);
    }

    public BooleanHolder applyShakeAnimationToUnit(Unit unit, BooleanSupplier condition) {
        return applyShakeAnimationToUnit(unit, condition, 1f);
    }

    public BooleanHolder applyFadeStringAnimationToCell(int x, int y, String value, Color color, float scale) {
        EffectView effectView = effectLayer.getCellActor(x, y); // セルの取得
        // The effect layer supplies the cell actor the text appears over; the callback is empty,
        // so nothing runs after the fade.
        return fieldViewHelper.applyFadeStringAnimation(effectView, value, color, scale, () -> {
        });
    }

    public BooleanHolder applyFadeStringAnimationToCell(Point point, String value, Color color, float scale) {
        return applyFadeStringAnimationToCell(point.getX(), point.getY(), value, color, scale);
    }

    public BooleanHolder applyFadeStringAnimationToCell(Unit unit, String value, Color color, float scale) {
        UnitView unitView = checkUnit(unit);
        // Logs and returns null when the unit has no view; otherwise the text goes to the unit's
        // model cell.
        return unitView == null ? null : applyFadeStringAnimationToCell(unit.getAreaPoint(), value, color, scale);
    }

    public BooleanHolder applyFadeStringAnimationToCell(Unit unit, String value, Color color) {
        // Scale defaults to 1; this overload goes straight to the unit's point without the view
        // check above.
        return applyFadeStringAnimationToCell(unit.getAreaPoint(), value, color, 1f);
    }

    public BooleanSupplier applyFadeStringAnimationToCell(Unit unit, int value, Color color) {
        // The number is shown as decimal text, so 12 becomes "12".
        return applyFadeStringAnimationToCell(unit, "" + value, color);
    }


    public BooleanHolder applySkillAnimationToUnit(Unit.UnitActionResult actionResult) {
        // The helper resolves the units in the skill detail through this map lookup, which yields
        // null for units without a view.
        return fieldViewHelper.applySkillAnimation(actionResult.getSkillDetail(), effectLayer, unitLayer, unit -> unitViewMap.get(unit));
    }

    public BooleanHolder applyActionResultAnimation(Unit.UnitActionResult actionResult) {
        Unit.UnitActionResult.ActionType actionType = actionResult.getActionType();
        // MOVE and SKILL results are animated; any other action type gives null, so callers must
        // allow for null.
        return actionType == Unit.UnitActionResult.ActionType.MOVE ? moveUnitView(actionResult) :
                actionType == Unit.UnitActionResult.ActionType.SKILL ? applySkillAnimationToUnit(actionResult) :
                        null;
    }

    /**
     * Shared lookup for the animation methods: logs the unit at info level and returns null when
     * the map holds no view for it.
     */
    private UnitView checkUnit(Unit unit) {
        UnitView unitView = unitViewMap.get(unit);
        if (unitView == null) {
            LOGGER.info(() -> "单元不存在，或者视图中没有，中断。: " + unit);
            return null;
        }
        return unitView;
    }

}
