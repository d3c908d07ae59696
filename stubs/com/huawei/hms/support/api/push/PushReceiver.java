// Stand-in for HMS push's receiver: the push service that calls these is not here; a run calls them
// on the receiver as the service would.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver
{
	public enum Event
	{
		NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
	}

	public void onToken(Context context, String token, Bundle extras)
	{
	}

	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle)
	{
		return false;
	}

	public void onEvent(Context context, Event event, Bundle extras)
	{
	}

	public void onPushState(Context context, boolean pushState)
	{
	}
}
