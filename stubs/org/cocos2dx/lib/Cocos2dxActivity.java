// Stand-in for the cocos2d-x engine's activity: no renderer, GL thread or game library here.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity
{
	/** No GL thread runs here, so the event is not run. */
	public void runOnGLThread(Runnable runnable)
	{
	}
}
