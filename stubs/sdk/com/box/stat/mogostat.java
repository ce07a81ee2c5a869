// Stand-in for the mogostat banner/interstitial ad SDK, which no registry here serves. It shows no
// ad and opens no connection; it only lets AndroidLauncher's calls run.
package com.box.stat;

import android.app.Activity;
import android.content.Context;

public class mogostat {

    public static void showBanner(Activity activity) {
    }

    public static void isRunningBackground(Context context) {
    }

    public static void resumeShowInsterstitial(Activity activity) {
    }

    public static void removeInterstitial() {
    }
}
