/*
 * Application subclass that logs each lifecycle callback it overrides and otherwise leaves the
 * work to the platform. When created, it opens the shared preferences file named by settingsName.
 */
package org.daldaro.app.videospider.player;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.util.Log;

public class PlayerApplication extends Application {
	/**
	 * Name of the preferences file opened in onCreate; MODE_PRIVATE lets only this app read it.
	 */
	private final String settingsName = "Settings";
	private SharedPreferences preferences;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.i("PlayerApplication", "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		Log.i("PlayerApplication", "onCreate");
		super.onCreate();
		preferences = getSharedPreferences(settingsName, MODE_PRIVATE);
	}

	@Override
	public void onLowMemory() {
		Log.i("PlayerApplication", "onLowMemory");
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		Log.i("PlayerApplication", "onTerminate");
		super.onTerminate();
	}
}
