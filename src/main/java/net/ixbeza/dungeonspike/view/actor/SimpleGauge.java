/*
 * Draws a horizontal gauge from three nine-patch images stacked as frame, background and bar. The
 * bar width is now/max of the group width. Values come from the constructor and from two optional
 * observables: each observable replaces one value and keeps the other, then goes through
 * updateBar. updateBar stores both values and redraws unless updates are suppressed. setSize
 * stretches frame and background to full size and recomputes the bar.
 */
package net.ixbeza.dungeonspike.view.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.common.value.SimpleBooleanHolder;
import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;
import net.ixbeza.dungeonspike.gdx.TextureUtil;

import rx.Observable;

/**
 * ゲージのバー部品。
 */
public class SimpleGauge extends Group {
	
	/**
	 * バーのα値の初期値。
	 */
	public static final float DEFAULT_BAR_ALPHA = 0.875f;
	
	/**
	 * 背景のα値の初期値。
	 */
	public static final float DEFAULT_BACK_ALPHA = 0.125f;
	
	/**
	 * フレームのα値の初期値。
	 */
	public static final float DEFAULT_FRAME_ALPHA = 1f;
	
	/**
	 * ゲージの外枠。
	 */
	private final Image frame;
	
	/**
	 * ゲージ本体。
	 */
	private final Image bar;
	
	/**
	 * ゲージの背景。
	 */
	private final Image back;
	
	/**
	 * 最大値。
	 */
	private int max;
	
	/**
	 * 現在値。
	 */
	private int now;
	
	/**
	 * 最大値のリアルタイムの変化。
	 */
	private Observable<Integer> observableMax;
	
	/**
	 * 現在値のリアルタイムの変化。
	 */
	private Observable<Integer> observableNow;
	
	/**
	 * 更新抑制の状態。
	 */
	private SimpleBooleanHolder isNonUpdateHolder = new SimpleBooleanHolder(false);

	private ApplicationContext context;

	public int getMax() {
		return max;
	}
	
	public int getNow() {
		return now;
	}
	
	public Observable<Integer> getObservableMax() {
		return observableMax;
	}
	
	public Observable<Integer> getObservableNow() {
		return observableNow;
	}
	
	/**
	 * コンストラクタ。
	 * @param context アプリケーション情報
	 * @param max 最大値
	 * @param now 現在値
	 * @param observableMax 最大値のリアルタイムの変化
	 * @param observableNow 現在値のリアルタイムの変化
	 */
	public SimpleGauge(
			final ApplicationContext context,
			final int max,
			final int now,
			final Observable<Integer> observableMax,
			final Observable<Integer> observableNow) {
		this.context = context;
		this.max = max;
		this.now = now;
		this.observableMax = observableMax;
		this.observableNow = observableNow;
		
		Texture outlineTexture = AssetManagerUtil.loadTexture(
				context.getAssetManager(), 
				"ui/frame_outline.png");
		Texture innerTexture = AssetManagerUtil.loadTexture(
				context.getAssetManager(),
				"ui/frame_inner.png");
		frame = new Image(TextureUtil.createNinePatch(outlineTexture));
		bar = new Image(TextureUtil.createNinePatch(innerTexture));
		back = new Image(TextureUtil.createNinePatch(innerTexture));
		
		// Each part gets the same tint with its own alpha.
		setGaugeColor(Color.WHITE);
		
		// Children are added in this order so they draw frame first, then background, with the bar
		// on top.
		addActor(frame);
		addActor(back);
		addActor(bar);
		
		// The group width is still 0 here, so the bar stays hidden until setSize is called.
		updateBar(max, now);
		
		if (observableMax != null) {
			// A new max keeps the current now, and a new now keeps the current max.
			observableMax.subscribe(m -> {
				updateBar(m, this.now);
			});
		}
		if (observableNow != null) {
			observableNow.subscribe(n -> {
				updateBar(this.max, n);
			});
		}
	}

	/**
	 * ゲージの外枠。
	 * @return ゲージの外枠
	 */
	public Image getFrame() {
		return frame;
	}

	/**
	 * ゲージ本体
	 * @return ゲージ本体
	 */
	public Image getBar() {
		return bar;
	}

	/**
	 * ゲージの背景。
	 * @return ゲージの背景
	 */
	public Image getBack() {
		return back;
	}
	
	/**
	 * ゲージの色。
	 * @param color ゲージの色
	 */
	public void setGaugeColor(Color color) {
		// Copies are used so the caller's color is not changed. Only alpha is scaled.
		frame.setColor(color.cpy().mul(1, 1, 1, DEFAULT_FRAME_ALPHA));
		back.setColor(color.cpy().mul(1, 1, 1, DEFAULT_BACK_ALPHA));
		bar.setColor(color.cpy().mul(1, 1, 1, DEFAULT_BAR_ALPHA));
	}
	
	/**
	 * 更新抑制の状態。
	 * @return 更新抑制の場合は真。
	 */
	public boolean isNonUpdate() {
		return isNonUpdateHolder.getAsBoolean();
	}
	
	/**
	 * 現在値比率を適応。
	 */
	public void applyNowRatio() {
		// A zero max would divide by zero, and a non-positive now leaves nothing to show.
		if (max == 0 || now <= 0) {
			bar.setVisible(false);
		} else {
			// Example: now 30, max 120, width 200 gives a ratio of 0.25 and a 50-pixel bar. Widths
			// of 5 pixels or less hide the bar, so now 2 with max 100 and width 200 gives 4 and is
			// hidden.
			float ratio = (float) now / (float) max;
			int size = (int) (getWidth() * ratio);
			if (size > 5) {
				bar.setVisible(true);
				bar.setWidth(size);
			} else {
				bar.setVisible(false);
			}
		}
	}
	
	/**
	 * 更新抑制の状態を設定。
	 * @param condition 更新抑制
	 */
	public void setNonUpdate(boolean condition) {
		// While suppressed, new values are still stored but not drawn. A later applyNowRatio or
		// setSize shows them.
		isNonUpdateHolder.set(condition);
	}
	
	/**
	 * ゲージの本体を更新。
	 * @param max 最大値
	 * @param now 現在値
	 */
	private void updateBar(int max, int now) {
		this.max = max;
		this.now = now;
		if (!isNonUpdate()) {
			this.applyNowRatio();
		}
	}

	@Override
	public void setSize(float width, float height) {
		super.setSize(width, height);
		frame.setSize(width, height);
		back.setSize(width, height);
		// Only the bar height follows the group. Its width comes from the ratio.
		bar.setHeight(height);
		applyNowRatio();
	}

}
