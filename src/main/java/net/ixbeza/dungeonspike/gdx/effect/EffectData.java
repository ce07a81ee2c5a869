/*
 * Declares an effect as serializable settings for an animation and a sound, plus two loaders that
 * turn those settings into an Animation and a Sound through an AssetManager.
 */
package net.ixbeza.dungeonspike.gdx.effect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;

import java.io.Serializable;

public interface EffectData extends Serializable {

	String getAnimationFilename();

	float getAnimationTime();

	float getAnimationScale();

	Color getAnimationColorMask();

	float getAnimationAlpha();

	boolean isRotatable();

	float getAnimationRotation();

	String getSoundFilename();

	float getSoundPitch();

	Animation loadAnimation(AssetManager assetManager);
	
	Sound loadSound(AssetManager assetManager);

}
