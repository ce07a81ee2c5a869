/*
 * Loads a new Skin from ui/uiskin.json; the caller owns it and must dispose it.
 */
package net.ixbeza.dungeonspike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class SkinFactory {

    public static Skin createSkin() {
        Skin skin = new Skin(Gdx.files.internal("ui/uiskin.json"));
        return skin;
    }
}
