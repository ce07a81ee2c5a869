/*
 * Holds image settings as plain fields (texture name, nine-patch flag, scale and colour) and turns
 * them into a scene2d Image on demand. The defaults give an unscaled, opaque white image from the
 * white UI texture. createImage looks the texture up through AssetManagerUtil on every call and
 * wraps it either plainly or as a nine-patch.
 */
package net.ixbeza.dungeonspike.gdx.image;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;
import net.ixbeza.dungeonspike.gdx.TextureUtil;

/**
 * have value
 */
public class SimpleImageData implements ImageData {

	private String textureName = "ui/white.png";
	private boolean ninePatch = false;
	private float scaleX = 1;
	private float scaleY = 1;
	/**
	 * Kept as four floats because Color is not Serializable.
	 */
	private float colorRed = 1;
	private float colorGreen = 1;
	private float colorBlue = 1;
	private float colorAlpha = 1;

	@Override
	public boolean isNinePatch() {
		return ninePatch;
	}

	@Override
	public float getScaleX() {
		return scaleX;
	}

	@Override
	public float getScaleY() {
		return scaleY;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	@Override
	public Color getColor() {
		// A fresh Color is built on each call, so callers may tint it without changing the stored
		// components.
		return new Color(colorRed, colorGreen, colorBlue, colorAlpha);
	}

	public void setColor(Color color) {
		// Copies the components, so later changes to the passed Color leave this object unchanged.
		this.colorRed = color.r;
		this.colorGreen = color.g;
		this.colorBlue = color.b;
		this.colorAlpha = color.a;
	}

	@Override
	public String getTextureName() {
		return textureName;
	}

	public void setTextureName(String textureName) {
		this.textureName = textureName;
	}

	/**
	 * The image is laid out before it is returned, so its image width and height are already set.
	 */
	@Override
	public Image createImage(AssetManager assetManager) {
		Texture texture = AssetManagerUtil.loadTexture(assetManager, textureName);
		Image image = ninePatch ? new Image(TextureUtil.createNinePatch(texture)) : new Image(texture);
		image.setScale(scaleX, scaleY);
		image.setColor(getColor());
		image.layout();
		return image;
	}
}
