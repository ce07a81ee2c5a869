/*
 * Gives effect settings a chainable builder style: subclasses set their defaults in init, and
 * callers adjust the result with methods that each return the same object. Scale and colour
 * replace the stored value, while time, alpha and pitch multiply it, so calling time(2) twice
 * quadruples the animation time.
 */
package net.ixbeza.dungeonspike.gdx.effect.base;

import com.badlogic.gdx.graphics.Color;

import net.ixbeza.dungeonspike.gdx.effect.SimpleEffectData;

public abstract class AbstractCreatableEffectData extends SimpleEffectData {

	/**
	 * init runs inside this constructor, before any subclass field initializers, so an override
	 * must not depend on subclass fields.
	 */
	public AbstractCreatableEffectData() {
		init();
	}

	protected abstract void init();

	public AbstractCreatableEffectData scale(float scale) {
		setAnimationScale(scale);
		return this;
	}

	public AbstractCreatableEffectData time(float factor) {
		setAnimationTime(getAnimationTime()*factor);
		return this;
	}

	public AbstractCreatableEffectData color(Color color) {
		setAnimationColorMask(color);
		return this;
	}

	public AbstractCreatableEffectData color(float r, float g, float b) {
		setAnimationColorMask(new Color(r, g, b, 1));
		return this;
	}

	public AbstractCreatableEffectData alpha(float factor) {
		setAnimationAlpha(getAnimationAlpha()*factor);
		return this;
	}

	public AbstractCreatableEffectData pitch(float factor) {
		setSoundPitch(getSoundPitch()*factor);
		return this;
	}

	public AbstractCreatableEffectData rotatable(boolean rotatable) {
		setRotatable(rotatable);
		return this;
	}
}
