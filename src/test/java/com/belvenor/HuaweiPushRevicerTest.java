/*
 * Calls the four push callbacks directly, as the push service would, and checks that each one
 * sends exactly one ACTION_UPDATEUI broadcast to this app's package, carrying a log text for that
 * callback. The notification posted under id 7 is gone afterwards.
 */
package com.belvenor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver.Event;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push events as the HMS push service hands them to the manifest's receiver. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPushRevicerTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final HuaweiPushRevicer receiver = new HuaweiPushRevicer();

	@Test
	public void eachEventBecomesOneUpdateBroadcastForThisApp()
	{
		Bundle extras = new Bundle();
		extras.putString("belongId", "b1");
		extras.putInt("pushNotifyId", 7);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posted under id 7, the same pushNotifyId the extras carry, so the final count of 0 shows
		// it was cancelled.
		manager.notify(7, new Notification.Builder(app, "push").build());

		receiver.onToken(app, "tok1", extras);
		// The payload bytes are decoded as UTF-8 into the log text.
		receiver.onPushMsg(app, "你好".getBytes(StandardCharsets.UTF_8), extras);
		receiver.onEvent(app, Event.NOTIFICATION_OPENED, extras);
		receiver.onPushState(app, true);

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		String[] logs = {"belongId为:b1 Token为:tok1", "收到PUSH透传消息,消息内容为:你好",
				"收到通知栏消息点击事件,notifyId:7", "Push连接状态为:true"};
		assertEquals(logs.length, sent.size());
		for (int i = 0; i < logs.length; i++)
		{
			assertEquals(HuaweiPushRevicer.ACTION_UPDATEUI, sent.get(i).getAction());
			// Setting the package limits delivery of the broadcast to this app.
			assertEquals("com.ixdenex.bbqq.huawei", sent.get(i).getPackage());
			assertEquals(logs[i], sent.get(i).getStringExtra("log"));
		}
		assertEquals(0, shadowOf(manager).size());
	}
}
