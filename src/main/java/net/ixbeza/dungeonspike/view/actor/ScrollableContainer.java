package net.ixbeza.dungeonspike.view.actor;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;

/**
 * スクロールを追加した {@link Container} のラッパークラス
 */
public class ScrollableContainer<T extends Actor> extends Container<T> {

    /**
     * デフォルトコンストラクタ
     */
    public ScrollableContainer() {
        // Clipping stops scrolled content outside the container's bounds from being drawn. With
        // this constructor, scrolling before setActor throws NullPointerException.
        this.setClip(true);
    }

    /**
     * 引数付きコンストラクタ
     */
    public ScrollableContainer(final T actor) {
        super(actor);
        this.setClip(true);
    }

    /**
     * スクロール
     *
     * @param x x座標
     */
    public void scrollX(final float x) {
        // Scrolling moves the inner actor the opposite way: scrollX(10) shifts it 10 left, which
        // shows content further right. The move is relative to its current position.
        this.getActor().moveBy(-x, 0.0F);
    }

    /**
     * スクロール
     *
     * @param y y座標
     */
    public void scrollY(final float y) {
        this.getActor().moveBy(0.0F, -y);
    }

    /**
     * スクロール
     *
     * @param x x座標
     * @param y y座標
     */
    public void scroll(final float x, final float y) {
        this.getActor().moveBy(-x, -y);
    }


    /**
     * スクロール設定
     *
     * @param x x座標
     */
    public void setScrollX(final float x) {
        // Absolute offset stored as a negated position: setScrollX(100) puts the actor at x =
        // -100. scrollX is relative.
        this.getActor().setX(-x);
    }

    /**
     * スクロール設定
     *
     * @param y y座標
     */
    public void setScrollY(final float y) {
        this.getActor().setY(-y);
    }

    /**
     * スクロール設定
     *
     * @param x x座標
     * @param y y座標
     */
    public void setScroll(final float x, final float y) {
        this.getActor().setPosition(-x, -y);
    }

    /**
     * スクロール移動設定
     *
     * @param x              x座標
     * @param y              y座標
     * @param duration       アニメーション時間
     * @param interpolation  アニメーション補間
     */
    public void addScrollToAnimation(final float x, final float y, final float duration, final Interpolation interpolation) {
        // Animates to the same negated position as setScroll. Adding another action before this
        // one ends runs both at once.
        this.getActor().addAction(Actions.moveTo(-x, -y, duration, interpolation));
    }

    /**
     * スクロール移動設定
     *
     * @param x        x座標
     * @param y        y座標
     * @param duration アニメーション時間
     */
    public void addScrollToAnimation(final float x, final float y, final float duration) {
        this.getActor().addAction(Actions.moveTo(-x, -y, duration));
    }

    /**
     * スクロール移動設定
     *
     * @param x              x座標
     * @param y              y座標
     * @param duration       アニメーション時間
     * @param interpolation  アニメーション補間
     */
    public void addScrollByAnimation(final float x, final float y, final float duration, final Interpolation interpolation) {
        // Relative version: the offset is added to wherever the actor is when the action runs.
        this.getActor().addAction(Actions.moveBy(-x, -y, duration, interpolation));
    }

    /**
     * スクロール移動設定
     *
     * @param x        x座標
     * @param y        y座標
     * @param duration アニメーション時間
     */
    public void addScrollByAnimation(final float x, final float y, final float duration) {
        this.getActor().addAction(Actions.moveBy(-x, -y, duration));
    }
}
