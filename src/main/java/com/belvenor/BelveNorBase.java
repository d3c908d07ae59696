/*
 * Declares, without bodies, the calls a channel bridge must answer: forwards of the activity's
 * lifecycle, the SDK entry points the game calls and a few values the game reads.
 * AppActivity.onCreate calls initAppActivity before onCreate, so a bridge is handed the activity
 * before its first lifecycle call.
 */
package com.belvenor;

import android.content.Intent;
import android.content.res.Configuration;

import org.cocos2dx.cpp.AppActivity;

/**
 * What every channel bridge offers the game: AppActivity's lifecycle and the SDK calls that the
 * game's C++ side makes through JNI.
 */
public abstract class BelveNorBase
{
	public abstract String getChannelName();

	public abstract void initAppActivity(AppActivity act);

	public abstract void onCreate();

	public abstract void onStart();

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void onNewIntent(Intent intent);

	public abstract void onConfigurationChanged(Configuration newConfig);

	public abstract void onBackPressed();

	public abstract void onDestroy();

	public abstract void initSDK();

	public abstract void login();

	public abstract void logout();

	public abstract void exit();

	public abstract void bind(int type);

	public abstract void pay(String payJson);

	public abstract void submitRoleInfo(int stage, String roleName, String roleId, String roleLevel,
			String areaId, String areaName, String vipLevel, String userGuild,
			String roleBalance, int roleCreateTime);

	public abstract String getSDKVersion();

	/**
	 * price is a count of cents held in a string; BelveNorHelper's memo turns "1200" into amount
	 * "12.00".
	 */
	public abstract String getSDKMemo(String proName, String price);

	public abstract int getDHMode();
}
