/*
 * A scene2d Image that plays one Animation by replacing its drawable on each act. Elapsed time
 * grows by delta scaled by velocity, and the key frame for that time is shown. A non-looping
 * animation that has passed its duration has its drawable cleared instead. addStateTime and
 * forceFinishAnimaiton change the same elapsed time directly, so their effect shows on the next
 * act.
 */
package net.ixbeza.dungeonspike.gdx.animation;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

/**
 * アニメーションを表示するImageです。アニメーションリソース一つにつき一つのみ扱えます。
 * 
 * 
 */
public class AnimationImage extends Image {

	/** 1frmeに対するアニメーション経過時間 */
	private float velocity = 1f;

	/** 経過時間 */
	private float stateTime = 0f;

	/** アニメーションリソースです。 */
	private Animation animation;

	/** 繰り返し実行するアニメーションの場合、true */
	private boolean isLoop;
	
	/**
	 * アニメーションリソースを返却します。
	 */
	public Animation getAnimation() {
		return animation;
	}

	/**
	 * アニメーションが繰り返し実行される場合にtrueを返却します。
	 */
	public boolean isLoop() {
		return isLoop;
	}

	/**
	 * 指定したアニメーションによって初期化されたインスタンスを生成します。
	 * 
	 * @param animationImage
	 *            アニメーションイメージ
	 * @param isLoop
	 *            繰り返し実行する場合、true
	 */
	public AnimationImage(Animation animationImage, boolean isLoop) {
		this.animation = animationImage;
		this.isLoop = isLoop;
	}

	/**
	 * 経過時間を返します。
	 */
	public float getStateTime() {
		return stateTime;
	}

	/**
	 * 指定したアニメーションによって初期化されたインスタンスを生成します。繰り返し実行しないアニメーションになります。
	 * 
	 * @param animationImage
	 *            アニメーションイメージ
	 */
	public AnimationImage(Animation animationImage) {
		this(animationImage, false);
	}

	/**
	 * アニメーションが実行しおわっているかを返します。
	 * 
	 * @return 実行し終わっている場合は true, 未だ実行していない/実行中の場合は false
	 */
	public boolean isAnimationFinished() {
		return animation.isAnimationFinished(stateTime);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// With velocity 2 and a 0.016 second delta, the animation advances 0.032 seconds.
		this.stateTime += velocity * delta;
		// Once a non-looping animation has finished, every later act clears the drawable again and
		// returns, so the image stays empty.
		if (!isLoop && isAnimationFinished()) {
			// アニメーションを実行しおわり、繰り返しても実行しないのでnullをセットする。
			setDrawable(null);
			return;
		}
		// The looping lookup serves both modes, because a finished non-looping animation never
		// reaches this line.
		setDrawable(new SpriteDrawable(new Sprite((TextureRegion) animation.getKeyFrame(stateTime, true))));
	}

	/**
	 * 経過時間を足します。1sceneで何秒経過したぶんアニメーションを進めるかを操作できます。
	 * 
	 * @param stateTime
	 *            足す経過時間
	 */
	public void addStateTime(float stateTime) {
		// Unlike act, the added time isn't scaled by velocity.
		this.stateTime += stateTime;
	}

	/**
	 * 現在経過時間からアニメーション完了時間になるように強制的に経過時間を進めます。
	 */
	public void forceFinishAnimaiton() {
		// Adding a whole duration to a non-negative elapsed time always reaches at least the end.
		stateTime += this.animation.getAnimationDuration();
	}

	/**
	 * 速度を変更します。
	 * 
	 * @param velocity
	 *            アニメーションの進めるスピード
	 */
	public void setVelocity(float velocity) {
		this.velocity = velocity;
	}

}
