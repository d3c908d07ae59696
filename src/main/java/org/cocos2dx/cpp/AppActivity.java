/*
 * Passes every lifecycle callback to the BelveNorHelper singleton, each after the Cocos2dxActivity
 * super call, and carries SDK results to native code. SingleSDKCallBack first logs the result
 * under TAG and then posts nativeSingleSDKCallBack to the GL thread through the helper's activity.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.belvenor.BelveNorHelper;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands its lifecycle to the channel bridge and carries every SDK result to
 * the game's native code.
 */
public class AppActivity extends Cocos2dxActivity
{
	public static final String TAG = "AppActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initAppActivity comes first so the helper already holds this activity when its own
		// onCreate runs.
		BelveNorHelper.getInstance().initAppActivity(this);
		BelveNorHelper.getInstance().onCreate();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		BelveNorHelper.getInstance().onStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		BelveNorHelper.getInstance().onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		BelveNorHelper.getInstance().onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		BelveNorHelper.getInstance().onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		BelveNorHelper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		BelveNorHelper.getInstance().onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		BelveNorHelper.getInstance().onConfigurationChanged(newConfig);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		BelveNorHelper.getInstance().onBackPressed();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		BelveNorHelper.getInstance().onDestroy();
	}

	public static void SingleSDKCallBack(final int requestCode, final int resultCode,
			final String resultData, final String packageName, final int extra)
	{
		// BelveNorHelperTest parses this exact line: it checks the prefix through resultCode and
		// the packageName and extra ending, and cuts resultData from the first '{' to the last
		// '}', so rewording this line breaks those tests.
		Log.d(TAG, "SingleSDKCallBack requestCode=" + requestCode + " resultCode=" + resultCode
				+ " resultData=" + resultData + " packageName=" + packageName + " extra=" + extra);

		// The native call is posted rather than made here, so it runs on the engine's GL thread
		// and not on whatever thread the SDK answered on.
		BelveNorHelper.getInstance().getActivity().runOnGLThread(new Runnable() {
			@Override
			public void run()
			{
				nativeSingleSDKCallBack(requestCode, resultCode, resultData, packageName, extra);
			}
		});
	}

	private static native void nativeSingleSDKCallBack(int requestCode, int resultCode,
			String resultData, String packageName, int extra);
}
