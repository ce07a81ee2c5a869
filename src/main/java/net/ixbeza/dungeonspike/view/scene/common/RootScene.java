/*
 * Joins the libGDX lifecycle and input callbacks in one type that AbstractApplication forwards to.
 */
package net.ixbeza.dungeonspike.view.scene.common;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.InputProcessor;

public interface RootScene extends ApplicationListener, InputProcessor {

}
