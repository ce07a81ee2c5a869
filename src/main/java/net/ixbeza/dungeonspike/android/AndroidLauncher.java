/*
 * Android entry activity that runs the libGDX game DungeonSpike in a fullscreen window with no
 * title bar, stacking an AdView above the game view in a vertical layout. The game gets an
 * AndroidExtraContext wrapping this activity, so its share and version calls go through Android
 * intents. onCreate also sets up Google Analytics tracking and shows the mogostat banner. The
 * other lifecycle callbacks forward to MobclickAgent, mogostat and the AdView, which only onCreate
 * creates.
 */
package net.ixbeza.dungeonspike.android;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.box.stat.mogostat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.ixbeza.dungeonspike.DungeonSpike;

public class AndroidLauncher extends AndroidApplication {

	public GoogleAnalytics analytics;
	public Tracker tracker;

	private AdView adView;

	private AndroidExtraContext androidExtraContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		//タイトルを非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// フルスクリーン表示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Clears the opposing flag so nothing forces the window out of the fullscreen mode just
		// set.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		androidExtraContext = new AndroidExtraContext(this);
        // initializeForView returns the game view instead of making it the content view, so it can
        // be nested under the ad.
        View gameView = initializeForView(new DungeonSpike(androidExtraContext));

    
		//GoogleTracker
		this.analytics = GoogleAnalytics.getInstance(this);
        // Analytics hits are batched locally and sent every 1800 seconds, that is every 30
        // minutes.
        analytics.setLocalDispatchPeriod(1800);
        this.tracker = this.analytics.newTracker("UA-00000000-0");
        this.tracker.enableExceptionReporting(true);
        this.tracker.enableAutoActivityTracking(true);

		//AdmobView
		this.adView = new AdView(this);
		AdRequest adRequest = new AdRequest.Builder().build();

		layout.addView(this.adView);
		layout.addView(gameView);
		// The window feature was requested above, before this call, as Android requires.
		setContentView(layout);

		mogostat.showBanner(this);
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		mogostat.isRunningBackground(this);
	}
    
    /**
     * Returns the ANDROID_ID hashed with MD5 as 32 uppercase hex digits; %032X left-pads with
     * zeros, so a digest with a leading zero byte keeps the full length.
     */
    private String getDeviceID() {
        Context context = getContext();
        String deviceID = Settings.Secure.getString(
            context.getContentResolver(), Settings.Secure.ANDROID_ID
        );

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(deviceID.getBytes(),0,deviceID.length());
            deviceID = String.format("%032X", new BigInteger(1, md.digest()));
        } catch(NoSuchAlgorithmException e) {
            deviceID = deviceID.substring(0,32);
        }
        return deviceID;
    }
    
	@Override
	protected void onPause(){
		MobclickAgent.onPause(this);
		this.adView.pause();
		super.onPause();
	}
	
	@Override
	protected void onResume(){
		MobclickAgent.onResume(this);
		mogostat.resumeShowInsterstitial(this);
		super.onResume();
		this.adView.resume();
	}

	@Override
	protected void onDestroy(){
		mogostat.removeInterstitial();
		this.adView.destroy();
	   	super.onDestroy();
	}
}
