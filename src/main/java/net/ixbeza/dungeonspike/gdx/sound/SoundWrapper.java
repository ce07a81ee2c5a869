/*
 * A serializable sound handle with a settable pitch and a play method that returns a long.
 */
package net.ixbeza.dungeonspike.gdx.sound;

import java.io.Serializable;

public interface SoundWrapper extends Serializable {

	float getPitch();

	void setPitch(float pitch);

	long play();

}
