/*
 * Wraps one AreaView in a ScrollableContainer and converts between area cells, area-view
 * coordinates and scroll positions. An instance starts empty, and initializeAreaView must run
 * before any scroll or coordinate method, because each of them goes through areaView. Scroll
 * targets in area-view coordinates are shifted by a fixed origin before they reach the container.
 * The coordinate getters climb from a layer through the area view and this container to its
 * parent.
 */
package net.ixbeza.dungeonspike.view.scene.field.area;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.Logger;
import net.ixbeza.dungeonspike.LoggerFactory;
import net.ixbeza.dungeonspike.model.field.area.Area;
import net.ixbeza.dungeonspike.model.field.stage.StageData;
import net.ixbeza.dungeonspike.model.field.unit.Unit;
import net.ixbeza.dungeonspike.model.type.tuple.Point;
import net.ixbeza.dungeonspike.view.actor.ScrollableContainer;
import net.ixbeza.dungeonspike.view.scene.field.cell.TouchEventView;
import net.ixbeza.dungeonspike.view.scene.field.cell.UnitView;

/**
 * スクロール可能なエリアクラス
 */
public class ScrollableAreaView extends ScrollableContainer<AreaView> {

    private final static Logger LOGGER = LoggerFactory.createLogger(ScrollableAreaView.class);

    private ApplicationContext context;

    // モデル
    private Area areaModel;

    // 設定
    private float cullingViewSize;
    /**
     * Together with cullingViewSize this fixes the cell size, cullingViewSize / cullingCellNum.
     */
    private int cullingCellNum;

    // アクター
    private AreaView areaView;

    // 参考ゲッター
    public ApplicationContext getContext() {
        return context;
    }
    public AreaView getAreaView() {
        return areaView;
    }

    // 座標調整に使用する原点
    private float areaViewOriginX;
    /**
     * Added to every area-view scroll target; set once in initializeAreaView.
     */
    private float areaViewOriginY;

    // コンストラクタ
    public ScrollableAreaView(ApplicationContext context) {
        this.context = context;
    }


    /**
     * エリアビューの座標をもとにスクロールを設定
     */
    public void setAreaViewScroll(float x, float y) {
        // With 9 culling cells of 64 units the origin is -256, so area-view x 320 scrolls the
        // container to 64.
        setScroll(areaViewOriginX + x, areaViewOriginY + y);
    }

    /**
     * エリアモデルの位置ベクター（Point）によるスクロールを設定
     */
    public void setAreaViewScrollFromAreaPoint(Point areaPoint) {
        //areaPointから、対応するセルの座標を取得する
        Vector2 cameraCoordinate = areaView.getTileLayer().getCellCoordinate(areaPoint);

        // The tile layer's cell coordinate counts as an area-view coordinate, so the origin offset
        // applies here too.
        setAreaViewScroll(cameraCoordinate.x, cameraCoordinate.y);
    }

    /**
     * エリアビューの座標をもとにスクロールのアニメーションを追加
     */
    public void addAreaViewScrollToAnimation(float x, float y, float duration, Interpolation interpolation) {
        addScrollToAnimation(areaViewOriginX + x, areaViewOriginY + y, duration, interpolation);
    }
    public void addAreaViewScrollToAnimation(float x, float y, float duration) {
        addAreaViewScrollToAnimation(x, y, duration, Interpolation.linear);
    }

    /**
     * エリアモデルの位置ベクター（Point）によるスクロールのアニメーションを追加
     */
    public void addAreaViewScrollToAnimationFromAreaPoint(Point areaPoint, float duration, Interpolation interpolation) {
        Vector2 cameraCoordinate = areaView.getTileLayer().getCellCoordinate(areaPoint);
        addAreaViewScrollToAnimation(cameraCoordinate.x, cameraCoordinate.y, duration, interpolation);
    }
    public void addAreaViewScrollToAnimationFromAreaPoint(Point areaPoint, float duration) {
        addAreaViewScrollToAnimationFromAreaPoint(areaPoint, duration, Interpolation.linear);
    }


    /**
     * 画面上に表示させるエリアビューとその設定の初期化を行う
     */
    public void initializeAreaView(final StageData stageData, final Area areaModel, float cullingViewSize, int cullingCellNum) {

        // 設定の一部を保持
        this.areaModel = areaModel;
        this.cullingViewSize = cullingViewSize;
        this.cullingCellNum = cullingCellNum;

        // アクターの設定
        areaView = new AreaView(context, stageData, areaModel, cullingViewSize / cullingCellNum);
        // The view size is split into cullingCellNum cells, so 576 over 9 gives 64.
        setActor(areaView);

        // 座標調整に使用する原点の取得
        float cellSize = areaView.getCellSize();
        // cullingCellNum / 2 is integer division, so 9 cells and 8 cells both give an origin of -4
        // cells.
        areaViewOriginY = areaViewOriginX = -(cullingCellNum / 2) * cellSize;

        // サイズの設定
        pack();

    }

    /**
     * セル座標を親座標に変換して取得（イベントレイヤーをエリアビュー基準）
     * @param areaX エリアのx
     * @param areaY エリアのy
     * @return セル座標（親座標）
     */
    public Vector2 getCellCoordinateToParent(int areaX, int areaY) {
        // イベントレイヤーから対象のアクターを取得
        TouchEventLayer touchEventLayer = areaView.getTouchEventLayer();
        // Uses the touch layer's fixed cell actor, so the result is the cell's place whether or
        // not a unit stands there.
        TouchEventView touchEventView = touchEventLayer.getCellActor(areaX, areaY);
        Vector2 onTouchEventLayerCoord = touchEventLayer.localToParentCoordinates(actorToVector(touchEventView));
        Vector2 onAreaViewCoord = areaView.localToParentCoordinates(onTouchEventLayerCoord);
        // localToParentCoordinates rewrites its argument and returns it, so these steps carry one
        // Vector2 from the touch layer up to this container's parent.
        Vector2 onThisCoord = localToParentCoordinates(onAreaViewCoord);

        return onThisCoord;
    }

    /**
     * エリアモデルのポイント（位置ベクター）からセル座標を親座標に変換して取得
     */
    public Vector2 getCellCoordinateToParent(Point areaPoint) {
        return getCellCoordinateToParent(areaPoint.getX(), areaPoint.getY());
    }

    /**
     * ユニットモデルからセル座標を親座標に変換して取得（ユニットレイヤーの座標を基準）
     */
    public Vector2 getCellCoordinateToParent(Unit unit) {
        UnitView unitView = areaView.getUnitVew(unit);
        // Starts from the unit view's current position, so during a move animation the result is
        // the in-between spot rather than the destination cell.
        Vector2 onUnitLayerCoord = areaView.getUnitLayer().localToParentCoordinates(actorToVector(unitView));
        Vector2 onAreaViewCoord = areaView.localToParentCoordinates(onUnitLayerCoord);
        Vector2 onThisCoord = localToParentCoordinates(onAreaViewCoord);

        return onThisCoord;
    }

    /**
     * アクターの座標をベクターに変換して返す
     * @param actor 対象のアクター
     * @return アクターの座標を持つ変換後のベクター
     */
    private static Vector2 actorToVector(Actor actor) {
        // Uses only the actor's x and y, its bottom-left corner in its parent, ignoring size and
        // rotation.
        return new Vector2(actor.getX(), actor.getY());
    }
}
