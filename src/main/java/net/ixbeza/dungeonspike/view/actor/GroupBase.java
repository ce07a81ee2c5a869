package net.ixbeza.dungeonspike.view.actor;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;
import net.ixbeza.dungeonspike.view.ui.FrameLabel;
import net.ixbeza.dungeonspike.view.ui.FrameLabelButton;
import net.ixbeza.dungeonspike.view.ui.FrameLabelToggleButton;

import rx.Observable;

/**
 * すべてのシーン、ゲームのActor基準クラス
 */
public class GroupBase extends Stack {

    /**
     * Logical layout size. Every ratio helper scales against these constants, not the actor's real
     * size.
     */
    protected static final float WIDTH = 480.0F;
    protected static final float HEIGHT = 720.0F;

    private final ApplicationContext context;
    private final Image background;
    /**
     * Contents sit inside a clipping container, so scrolling moves the inner group and hides what
     * leaves the frame.
     */
    private final ScrollableContainer<Group> contents;

    /**
     * Returns the context
     *
     * @return context
     */
    public ApplicationContext getContext() {
        return context;
    }

    /**
     * Returns the background
     *
     * @return background
     */
    public Image getBackground() {
        return background;
    }

    /**
     * Returns the contents
     *
     * @return contents
     */
    public ScrollableContainer<Group> getContentsHolder() {
        return contents;
    }

    /**
     * コンストラクタ
     */
    public GroupBase(ApplicationContext context) {
        this.context = context;
        this.background = new Image();
        this.contents = new ScrollableContainer<>(new Group());
        // The content group is fixed at WIDTH by HEIGHT, so ratio positions map onto its
        // coordinates.
        contents.getActor().setSize(WIDTH, HEIGHT);
        // Stack draws children in the order they are added, so the background must be added first
        // to stay behind the contents.
        this.add(background);
        this.add(contents);
    }

    /**
     * Returns the contents
     *
     * @return contents
     */
    public Group getContents() {
        return contents.getActor();
    }

    /**
     * 可変長引数をストリームに変換する
     *
     * @param <T>     変換元の型になるジェネリックタイプ
     * @param array   変換元の可変長引数
     * @return 変換した可変長引数をストリーム化したもの
     */
    protected static <T> Observable<T> toStream(final T... array) {
        return Observable.from(array);
    }

    /**
     * {@link Iterable} を Streamに変換する。
     *
     * @param <T>       変換元の型になるジェネリックタイプ
     * @param iterable  変換元のIterable
     * @return 変換したIterableをストリーム化したもの
     */
    protected static <T> Observable<T> toStream(final Iterable<? extends T> iterable) {
        return Observable.from(iterable);
    }

    /**
     * ratio%をWIDTHを基準にしたピクセルに変換する。
     *
     * @param ratio %の値
     * @return 変換したピクセルの値
     */
    protected static float toWidth(final float ratio) {
        // ratio is a fraction of WIDTH: 0.5 gives 240 px and 1.0 gives the full 480.
        return WIDTH * ratio;
    }

    /**
     * ratio%をHEIGHTを基準にしたピクセルに変換する。
     *
     * @param ratio %の値
     * @return 変換したピクセルの値
     */
    protected static float toHeight(final float ratio) {
        // ratio is a fraction of HEIGHT: 0.5 gives 360 px.
        return HEIGHT * ratio;
    }

    /**
     * {@link Actor} を追加する
     *
     * @param actors {@link Actor}
     */
    public void addContents(final Actor... actors) {
        // Actors are added in argument order, so later ones draw over earlier ones.
        toStream(actors)
                .forEach(actor -> getContents().addActor(actor));
    }

    /**
     * 背景テクスチャを設定する。
     *
     * @param texture テクスチャ
     */
    public void setBackgroundTexture(final Texture texture) {
        this.background.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
    }

    /**
     * Actorの位置を設定する。
     *
     * @param actor   Actor
     * @param ratioX  x座標の%
     * @param ratioY  y座標の%
     */
    public static void setActorPosition(final Actor actor, final float ratioX, final float ratioY) {
        // Centers x on the ratio, with y as the bottom edge. This is the same result as
        // setActorPositionCenterBottom.
        actor.setPosition(toWidth(ratioX) - actor.getWidth() / 2, toHeight(ratioY));
    }

    /**
     * Actorの位置を中央にして設定する。
     *
     * @param actor   Actor
     * @param ratioX  x座標の%
     * @param ratioY  y座標の%
     */
    public static void setActorPositionCenter(final Actor actor, final float ratioX, final float ratioY) {
        // Centers both axes: a 100-wide actor at ratioX 0.5 gets x = 240 - 50 = 190.
        actor.setPosition(toWidth(ratioX) - actor.getWidth() / 2, toHeight(ratioY) - actor.getHeight() / 2);
    }

    /**
     * Actorの位置を下の中央にして設定する。
     *
     * @param actor   Actor
     * @param ratioX  x座標の%
     * @param ratioY  y座標の%
     */
    public static void setActorPositionCenterBottom(final Actor actor, final float ratioX, final float ratioY) {
        actor.setPosition(toWidth(ratioX) - actor.getWidth() / 2, toHeight(ratioY));
    }

    /**
     * Actorの位置を上の中央にして設定する。
     *
     * @param actor   Actor
     * @param ratioX  x座標の%
     * @param ratioY  y座標の%
     */
    public static void setActorPositionCenterTop(final Actor actor, final float ratioX, final float ratioY) {
        // ratioY counts down from the top edge: height 40 at ratioY 0.1 gives y = 720 - 72 - 40 =
        // 608.
        actor.setPosition(toWidth(ratioX) - actor.getWidth() / 2, HEIGHT - toHeight(ratioY) - actor.getHeight());
    }

    /**
     * Actorの位置を左上にして設定する。
     *
     * @param actor   Actor
     * @param ratioX  x座標の%
     * @param ratioY  y座標の%
     */
    public static void setActorPositionLeftTop(final Actor actor, final float ratioX, final float ratioY) {
        // x is the left edge; y is measured down from the top, as in setActorPositionCenterTop.
        actor.setPosition(toWidth(ratioX), HEIGHT - toHeight(ratioY) - actor.getHeight());
    }

    /**
     * Actorの位置を右上にして設定する。
     *
     * @param actor   Actor
     * @param ratioX  x座標の%
     * @param ratioY  y座標の%
     */
    public static void setActorPositionRightTop(final Actor actor, final float ratioX, final float ratioY) {
        // Both ratios count in from the right and top edges, so the actor's top-right corner sits
        // at that offset.
        actor.setPosition(WIDTH - toWidth(ratioX) - actor.getWidth(), HEIGHT - toHeight(ratioY) - actor.getHeight());
    }

    /**
     * LayoutActor(Widget)の位置を設定する。
     *
     * @param ratioX  x座標の%
     * @param ratioY  y座標の%
     * @param actor LayoutActor
     * @param <T>     LayoutActorのType
     */
    public static <T extends Actor & Layout> void setWidgetPosition(final T actor, final float ratioX, final float ratioY) {
        // Puts the widget's lower-left corner at the ratio point, with no offset for its size.
        actor.setPosition(toWidth(ratioX), toHeight(ratioY));
    }

    /**
     * LayoutActor(Widget)の位置を中央にして設定する。
     *
     * @param actor   LayoutActor
     * @param ratioX  x座標の%
     * @param ratioY  y座標の%
     * @param <T>     LayoutActorのType
     */
    public static <T extends Actor & Layout> void setWidgetPositionCenter(final T actor, final float ratioX, final float ratioY) {
        // Offsets use the preferred size, not getWidth/getHeight, unlike the Actor variants.
        actor.setPosition(toWidth(ratioX) - actor.getPrefWidth() / 2, toHeight(ratioY) - actor.getPrefHeight() / 2);
    }

    /**
     * LayoutActor(Widget)の位置を中央下にして設定する。
     *
     * @param actor  LayoutActor
     * @param ratioX x座標の%
     * @param ratioY y座標の%
     * @param <T>    LayoutActorのType
     */
    public static <T extends Actor & Layout> void setWidgetPositionCenterBottom(final T actor, final float ratioX, final float ratioY) {
        actor.setPosition(toWidth(ratioX) - actor.getPrefWidth() / 2, toHeight(ratioY));
    }

    /**
     * LayoutActor(Widget)の位置を右下にして設定する。
     *
     * @param actor  LayoutActor
     * @param ratioX x座標の%
     * @param ratioY y座標の%
     * @param <T>    LayoutActorのType
     */
    public static <T extends Actor & Layout> void setWidgetPositionRightBottom(final T actor, final float ratioX, final float ratioY) {
        // ratioX counts in from the right edge, using the preferred width.
        actor.setPosition(WIDTH - toWidth(ratioX) - actor.getPrefWidth(), toHeight(ratioY));
    }

    /**
     * Actorのサイズを設定する。
     *
     * @param actor   Actor
     * @param ratioX  幅の%
     * @param ratioY  高さの%
     */
    public static void setActorSize(final Actor actor, final float ratioX, final float ratioY) {
        actor.setSize(toWidth(ratioX), toHeight(ratioY));
    }

    /**
     * 正方形のActorのサイズを設定する。
     *
     * @param actor      Actor
     * @param ratioWidth 幅の%
     */
    public static void setActorSizeSquare(final Actor actor, final float ratioWidth) {
        // HEIGHT is 1.5 times WIDTH, so the 2/3 factor gives equal sides: 0.2 gives 96 by 96.
        actor.setSize(toWidth(ratioWidth), toHeight(ratioWidth) * (2.0F / 3.0F));
    }

    /**
     * LayoutActor(Widget)のサイズを設定する。
     *
     * @param actor  LayoutActor
     * @param ratioX 幅の%
     * @param ratioY 高さの%
     * @param <T>    LayoutActorのType
     */
    public static <T extends Actor & Layout> void setWidgetSize(final T actor, final float ratioX, final float ratioY) {
        // Sizes the widget by scale, not setSize: scale = target / preferred. For example, a
        // preferred width of 200 at ratioX 0.5 gives a scale of 1.2. A preferred size of zero
        // gives an infinite or NaN scale.
        actor.setScale(toWidth(ratioX) / actor.getPrefWidth(), toHeight(ratioY) / actor.getPrefHeight());
    }

    /**
     * 正方形のLayoutActor(Widget)のサイズを設定する。
     *
     * @param actor      LayoutActor
     * @param ratioWidth 幅の%
     * @param <T>        LayoutActorのType
     */
    public static <T extends Actor & Layout> void setWidgetSizeSquare(final T actor, final float ratioWidth) {
        // Same 2/3 correction as setActorSizeSquare, so both scaled sides come out equal in
        // pixels.
        actor.setScale(toWidth(ratioWidth) / actor.getPrefWidth(), toHeight(ratioWidth) / actor.getPrefHeight() * (2.0F / 3.0F));
    }

    /**
     * アセットをロードする
     *
     * @param <T>      型パラメータ
     * @param fileName アセットファイル名
     * @param clazz    アセットのクラス
     * @return ロードしたアセット
     */
    public <T> T loadAsset(final String fileName, final Class<T> clazz) {
        return AssetManagerUtil.load(context.getAssetManager(), fileName, clazz);
    }

    /**
     * テクスチャをロードする
     *
     * @param fileName アセットファイル名
     * @return ロードしたテクスチャ
     */
    public Texture loadTexture(final String fileName) {
        return AssetManagerUtil.load(context.getAssetManager(), fileName, Texture.class);
    }

    /**
     * {@link Skin} を取得する。
     *
     * @return {@link Skin}
     */
    public Skin getSkin() {
        return context.getSkin();
    }

    /**
     * {@link AssetManager} を取得する。
     *
     * @return {@link AssetManager}
     */
    public AssetManager getAssetManager() {
        return context.getAssetManager();
    }

    /**
     * {@link Label} をスケーリングする。
     * @param label   スケーリングする対象のLabel
     * @param scaling スケーリング量
     * @return 引数のLabel
     */
    public static Label clumpLabel(final Label label, final float scaling) {
        return LabelUtil.clump(label, scaling);
    }

    /**
     * {@link Skin} から {@link Label} を作成する。
     *
     * @param str 文字列
     * @return {@link Label}
     */
    public Label createLabel(final String str) {
        final Label label = new Label(str, getSkin());
        label.setAlignment(Align.center);
        return label;
    }

    /**
     * {@link Skin} から {@link FrameLabel} を作成する。
     *
     * @param str 文字列
     * @return {@link FrameLabel}
     */
    public FrameLabel createFrameLabel(final String str) {
        final FrameLabel label = new FrameLabel(context, str);
        label.getInner().setAlignment(Align.center);
        return label;
    }

    /**
     * {@link Skin} から {@link FrameLabelButton} を作成する。
     *
     * @param str 文字列
     * @return {@link FrameLabelButton}
     */
    public FrameLabelButton createFrameLabelButton(final String str) {
        final FrameLabelButton label = new FrameLabelButton(context, str);
        label.getInner().setAlignment(Align.center);
        return label;
    }

    /**
     * {@link Skin} から {@link FrameLabelToggleButton} を作成する。
     *
     * @param str 文字列
     * @return {@link FrameLabelToggleButton}
     */
    public FrameLabelToggleButton createFrameLabelToggleButton(final String str) {
        final FrameLabelToggleButton label = new FrameLabelToggleButton(context, str);
        label.getInner().setAlignment(Align.center);
        return label;
    }

    /**
     * {@link Skin} から {@link TextButton} を作成する。
     *
     * @param str 文字列
     * @return {@link TextButton}
     */
    public TextButton createTextButton(final String str) {
        final TextButton textButton = new TextButton(str, getSkin());
        // Copied first because mul changes the Color in place, and the shared GRAY constant must
        // not change. The result is gray at 0.8 alpha.
        textButton.setColor(Color.GRAY.cpy().mul(1.0f, 1.0f, 1.0f, 0.8f));
        return textButton;
    }

    /**
     * Actorのアルファ値を設定する。
     *
     * @param actor   Actor
     * @param alpha   アルファ値の%
     */
    public void setActorAlpha(final Actor actor, final float alpha) {
        // Multiplies the current alpha, so two calls with 0.5 leave 0.25. The copy keeps mul from
        // changing the actor's color object before setColor.
        actor.setColor(actor.getColor().cpy().mul(1.0F, 1.0F, 1.0F, alpha));
    }

    /**
     * この {@link GroupBase} を取得する。
     *
     * @return この {@link GroupBase}
     */
    public GroupBase getSelf() {
        return this;
    }
}
