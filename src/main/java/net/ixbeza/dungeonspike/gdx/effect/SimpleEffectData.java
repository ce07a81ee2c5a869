/*
 * Holds effect settings as plain fields whose defaults make a fresh instance usable as is:
 * placeholder atlas and sound files, time, scale, pitch and every colour channel at one, and
 * rotation zero. NONE is one such instance. The colour mask is stored as four floats and rebuilt
 * into a new Color on each read, so changing a returned Color does not alter the stored settings.
 * The two loaders hand the stored filename, and for animation the time, to utility helpers along
 * with the asset manager.
 */
package net.ixbeza.dungeonspike.gdx.effect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;

import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;
import net.ixbeza.dungeonspike.gdx.animation.AnimationUtil;

/**
 * have value
 */
public class SimpleEffectData implements EffectData {
	
	/**
	 * A shared default, typed as EffectData, so holders of this reference see only the getters and
	 * loaders.
	 */
	public static final EffectData NONE = new SimpleEffectData();

	public SimpleEffectData() { }

	// animation
	private String animationFilename = "animation/none.atlas";
	private float animationTime = 1;
	private float animationScale = 1;
	private float animationColorRed = 1;
	private float animationColorGreen = 1;
	private float animationColorBlue = 1;
	private float animationColorAlpha = 1;
	/**
	 * Separate from the mask's own alpha. EffectActor multiplies the two, so 0.5 here with a mask
	 * alpha of 1 draws at half opacity.
	 */
	private float animationAlpha = 1;

	private boolean isRotatable = false;
	private float animationRotation = 0;

	public String getAnimationFilename() {
		return animationFilename;
	}
	public void setAnimationFilename(String animationFilename) {
		this.animationFilename = animationFilename;
	}
	public float getAnimationTime() {
		return animationTime;
	}
	public void setAnimationTime(float animationTime) {
		this.animationTime = animationTime;
	}

	public float getAnimationScale() {
		return animationScale;
	}
	public void setAnimationScale(float animationScale) {
		this.animationScale = animationScale;
	}

	public float getAnimationAlpha() {
		return animationAlpha;
	}
	public void setAnimationAlpha(float animationAlpha) {
		this.animationAlpha = animationAlpha;
	}

	public boolean isRotatable() {
		return isRotatable;
	}
	public void setRotatable(boolean isRotatable) {
		this.isRotatable = isRotatable;
	}
	public float getAnimationRotation() {
		return animationRotation;
	}
	public void setAnimationRotation(float animationRotation) {
		this.animationRotation = animationRotation;
	}

	// sound
	private String soundFilename = "sound/none.ogg";

	private float soundPitch = 1;

	public String getSoundFilename() {
		return soundFilename;
	}
	public void setSoundFilename(String soundFilename) {
		this.soundFilename = soundFilename;
	}
	public float getSoundPitch() {
		return soundPitch;
	}
	public void setSoundPitch(float soundPitch) {
		this.soundPitch = soundPitch;
	}

	@Override
	public Color getAnimationColorMask() {
		return new Color(animationColorRed, animationColorGreen, animationColorBlue, animationColorAlpha);
	}

	/**
	 * Copies the four channels out of the given Color, so later changes to that Color do not reach
	 * this object.
	 */
	public void setAnimationColorMask(Color colorMask) {
		this.animationColorRed = colorMask.r;
		this.animationColorGreen = colorMask.g;
		this.animationColorBlue = colorMask.b;
		this.animationColorAlpha = colorMask.a;
	}

	@Override
	public Animation loadAnimation(AssetManager assetManager) {
		// Each call uses the current filename and time, so setters called after a load affect only
		// later loads.
		return AnimationUtil.create(assetManager, animationFilename, animationTime);
	}

	@Override
	public Sound loadSound(AssetManager assetManager) {
		return AssetManagerUtil.loadSound(assetManager, soundFilename);
	}
}
