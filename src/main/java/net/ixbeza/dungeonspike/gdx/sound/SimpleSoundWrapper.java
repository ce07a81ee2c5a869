/*
 * Pairs a Sound with a stored pitch and a volume supplier. play reads the volume at call time, so
 * volume changes apply to every later play, and passes the pitch with a pan of zero, which is
 * centred.
 */
package net.ixbeza.dungeonspike.gdx.sound;

import com.badlogic.gdx.audio.Sound;

import net.ixbeza.dungeonspike.common.function.FloatSupplier;

public class SimpleSoundWrapper implements SoundWrapper {

	private Sound sound;
	private FloatSupplier volumeSupplier;
	private float pitch = 1;

	public SimpleSoundWrapper(Sound sound, FloatSupplier volumeSupplier) {
		this.sound = sound;
		this.volumeSupplier = volumeSupplier;
	}


	@Override
	public float getPitch() {
		return pitch;
	}

	@Override
	public void setPitch(float pitch) {
		this.pitch = pitch;
	}

	public long play() {
		return sound.play(volumeSupplier.getAsFloat(), pitch, 0);
	}

}
