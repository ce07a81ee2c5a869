/*
 * Builds a frame-by-frame Animation from every region of a texture atlas, which is loaded and
 * blocked on through AssetManagerUtil.
 */
package net.ixbeza.dungeonspike.gdx.animation;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import net.ixbeza.dungeonspike.gdx.AssetManagerUtil;

/**
 * アニメーション関係を補助するユーティリティクラスです。
 * 
 *
 */
public class AnimationUtil {

	/**
	 * 同じアニメーションにある画像を順に流して、アニメーションを作成します。
	 * 
	 * @param assetManager
	 *            AssetManager
	 * @param filename
	 *            アニメーションに使用する画像
	 * @param animationTime
	 *            アニメーション時間
	 * @return コマ送りアニメーション
	 */
	public static Animation create(AssetManager assetManager, String filename, float animationTime) {
		TextureAtlas textureAtlas = AssetManagerUtil.loadTextureAtlas(assetManager, filename);
		Array<TextureAtlas.AtlasRegion> regions = textureAtlas.getRegions();
		// The total time is split evenly over the regions, which play in atlas order; 1.2 seconds
		// over 4 regions gives 0.3 seconds per frame.
		Animation animation = new Animation(animationTime / regions.size, regions);
		return animation;
	}

}
