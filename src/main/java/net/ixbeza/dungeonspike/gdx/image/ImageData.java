/*
 * Declares serializable image settings (a nine-patch flag, per-axis scale, colour and texture
 * name) plus a factory that builds a scene2d Image through an AssetManager.
 */
package net.ixbeza.dungeonspike.gdx.image;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.io.Serializable;

public interface ImageData extends Serializable {

	boolean isNinePatch();

	float getScaleX();

	float getScaleY();

	Color getColor();

	String getTextureName();

	Image createImage(AssetManager assetManager);
}
