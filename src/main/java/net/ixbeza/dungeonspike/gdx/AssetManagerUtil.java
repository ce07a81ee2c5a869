/*
 * Wraps AssetManager so an asset is loaded synchronously on demand and returned, with typed
 * shortcuts for textures, atlases and sounds.
 */
package net.ixbeza.dungeonspike.gdx;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AssetManagerUtil {

	/**
	 * The file is only queued and blocked on when it isn't loaded yet, so later calls with the
	 * same name and type return the cached asset without waiting.
	 */
	public static <T> T load(AssetManager assetManager, String filename, Class<T> clazz) {
		if (!assetManager.isLoaded(filename, clazz)) {
			assetManager.load(filename, clazz);
			assetManager.finishLoadingAsset(filename);
		}
		return assetManager.get(filename, clazz);
	}

	public static Texture loadTexture(AssetManager assetManager, String filename) {
		return load(assetManager, filename, Texture.class);
	}

	public static TextureAtlas loadTextureAtlas(AssetManager assetManager, String filename) {
		return load(assetManager, filename, TextureAtlas.class);
	}

	public static Sound loadSound(AssetManager assetManager, String filename) {
		return load(assetManager, filename, Sound.class);
	}
}
