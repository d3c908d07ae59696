/*
 * Application subclass that keeps a static handle to itself, initialises HMS through the helper at
 * start and tears it down on termination.
 */
package com.belvenor;

import android.app.Application;

public class GameApplication extends Application
{

	private static GameApplication instance;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		BelveNorHelper.getInstance().initApplication(this);
	}
	
	@Override
	public void onTerminate() {
		super.onTerminate();
		BelveNorHelper.getInstance().destroyApplication(this);
	}
	 
	public static GameApplication getInstance() {
		return instance;
	}
	
}
