/*
 * Carries out the game's share and version requests through the wrapped activity. Plain-text
 * shares use an ACTION_SEND intent, and tweets open the public tweet web intent URL with
 * ACTION_VIEW. The app's version name is read from the package manager and cached. Each share call
 * starts an activity at once.
 */
package net.ixbeza.dungeonspike.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import net.ixbeza.dungeonspike.ExtraContext;

public class SimpleExtraContext
        implements ExtraContext {

    /**
     * Cache for getVersionName; it stays null until the first lookup, and a null versionName from
     * the package is looked up again on the next call.
     */
    private String versionName;
    private Activity activity;

    public SimpleExtraContext(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void intentMessage(String body) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_TEXT, body);
        i.setType("text/plain");

        activity.startActivity(i);
    }

    @Override
    public void intentTwitter(String message, String url, String hashtag) {
        // Each value is URL-encoded as UTF-8 so characters such as spaces, & or # cannot split the
        // query; for example "a b&c" becomes "a+b%26c".
        String intent = "";
        try {
            intent += "https://twitter.com/intent/tweet?text=";
            intent += URLEncoder.encode(message, "UTF-8");
            intent += "&url=";
            intent += URLEncoder.encode(url, "UTF-8");
            intent += "&hashtags=";
            intent += URLEncoder.encode(hashtag, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(intent));
        activity.startActivity(i);
    }

    @Override
    public void intentTwitterFree(List<String> messages) {
        String intent = "";
        try {
            intent += "https://twitter.com/intent/tweet?text=";

            // null marks that no message has been written yet, so the "%0a" separator, an
            // already-encoded newline added without URLEncoder, goes only between messages: ["Hi",
            // "Bye"] gives text=Hi%0aBye.
            String buffer = null;
            for (String directText : messages) {
                if (buffer != null) {
                    buffer += "%0a";
                } else {
                    buffer = "";
                }
                buffer += URLEncoder.encode(directText, "UTF-8");
            }
            intent += buffer;
        } catch (UnsupportedEncodingException e) {
        }
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(intent));
        activity.startActivity(i);
    }

    @Override
    public String getVersionName() {
        if (versionName == null) {
        	versionName = getVersionName(activity);
        }
        return versionName;
        
    } 	
	
    /**
     * Returns this package's versionName, or "" when the package manager cannot find the package.
     */
    public static String getVersionName(Context context) {
        PackageManager packMng = context.getPackageManager();
        String ver = "";
        try {
            PackageInfo packInfo = packMng.getPackageInfo(context.getPackageName(), 0);
            ver = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        return ver;
    }
}
