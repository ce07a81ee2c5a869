/*
 * Builds a nine-patch from a whole texture using fixed one-third borders.
 */
package net.ixbeza.dungeonspike.gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * テクスチャ関係のユーティリティクラスです。
 *
 */
public class TextureUtil {

	/**
	 * 9-patchを作成します。
	 *
	 * @param texture
	 *            9-patchの元となるテクスチャ
	 * @return 作成した9-patch
	 */
	public static NinePatch createNinePatch(Texture texture) {
		// Each border is a third of the texture size by integer division, so a 32 by 32 texture
		// gives 10-pixel borders and a 12-pixel stretching centre.
		int width = texture.getWidth();
		int height = texture.getHeight();
		return new NinePatch(new TextureRegion(texture, 0, 0, width, height), width / 3, height / 3, width / 3,
				height / 3);
	}
}
