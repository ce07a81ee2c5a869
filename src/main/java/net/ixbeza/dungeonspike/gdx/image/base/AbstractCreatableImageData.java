/*
 * Adds a chainable builder style to image settings: subclasses set defaults in init, run by the
 * constructor, and each method returns the same object. scale multiplies the current per-axis
 * scale, so x 2 followed by scale(0.5, 1) gives x 1, while color replaces the colour.
 */
package net.ixbeza.dungeonspike.gdx.image.base;

import com.badlogic.gdx.graphics.Color;

import net.ixbeza.dungeonspike.gdx.image.SimpleImageData;

/**
 * fluent api
 * 
 */
public abstract class AbstractCreatableImageData extends SimpleImageData {

	public AbstractCreatableImageData() {
		init();
	}

	protected abstract void init();

	public AbstractCreatableImageData scale(float x, float y) {
		setScale(getScaleX()*x, getScaleY()*y);
		return this;
	}

	public AbstractCreatableImageData color(Color color) {
		setColor(color);
		return this;
	}

	public AbstractCreatableImageData color(float r, float g, float b, float a) {
		setColor(new Color(r, g, b, a));
		return this;
	}
}
