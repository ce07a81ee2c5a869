/*
 * Builds a scene2d group that shows one visual effect and plays its sound. The constructor loads
 * both assets through the context's asset manager using an EffectData's settings, and wraps the
 * animation in a single child image. The first act call starts the sound. Setting the group's size
 * resizes the child and moves its origin to the centre, so rotation and scale pivot about the
 * middle.
 */
package net.ixbeza.dungeonspike.gdx.effect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Group;

import net.ixbeza.dungeonspike.ApplicationContext;
import net.ixbeza.dungeonspike.common.function.FloatSupplier;
import net.ixbeza.dungeonspike.gdx.animation.AnimationImage;
import net.ixbeza.dungeonspike.gdx.sound.SimpleSoundWrapper;
import net.ixbeza.dungeonspike.gdx.sound.SoundWrapper;

public class EffectActor extends Group {
    private AnimationImage animationImage;
    private SoundWrapper soundWrapper;
    private long soundId;
    private boolean isStarted = false;

    public EffectActor(ApplicationContext context, EffectData effectData) {
        AssetManager assetManager = context.getAssetManager();

        // input
        Animation animation = effectData.loadAnimation(assetManager);
        // process
        animationImage = new AnimationImage(animation, false);
        animationImage.setRotation(effectData.getAnimationRotation());
        animationImage.setScale(effectData.getAnimationScale());
        Color color = effectData.getAnimationColorMask();
        // The mask is copied before its alpha is multiplied, so the Color the EffectData returned
        // is left as it was. For example, a mask alpha of 0.8 with an animation alpha of 0.5 draws
        // at 0.4.
        animationImage.setColor(color.cpy().mul(1, 1, 1, effectData.getAnimationAlpha()));

        // sound
        Sound sound = effectData.loadSound(assetManager);
        // A method reference, so the volume is read from the context each time the sound plays
        // rather than fixed here.
        FloatSupplier supplier = context::getSoundVolume;
        soundWrapper = new SimpleSoundWrapper(sound, supplier);
        soundWrapper.setPitch(effectData.getSoundPitch());

        // set
        addActor(animationImage);
    }

    public void setVelocity(float velocity) {
        animationImage.setVelocity(velocity);
    }

    public boolean isAnimationFinished() {
        return animationImage.isAnimationFinished();
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
        animationImage.setSize(width, height);
        animationImage.setOrigin(width/2, height/2);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The sound waits for the first frame the actor is acted on, not construction, and the
        // flag limits it to one play per actor. soundId keeps the id that play returned.
        if (!isStarted) {
            soundId = soundWrapper.play();
            isStarted = true;
        }
    }

}
