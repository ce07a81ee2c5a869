/*
 * Application context for Android that gives the game one SimpleExtraContext, built from the
 * launching activity and returned by every getExtraContext call.
 */
package net.ixbeza.dungeonspike.android;

import android.app.Activity;

import net.ixbeza.dungeonspike.ExtraContext;
import net.ixbeza.dungeonspike.SimpleApplicationContext;

public class AndroidExtraContext
        extends SimpleApplicationContext {

    private ExtraContext extraContext;

    public AndroidExtraContext(Activity activity) {
        this.extraContext = new SimpleExtraContext(activity);
    }

    @Override
    public ExtraContext getExtraContext() {
        return extraContext;
    }
}
