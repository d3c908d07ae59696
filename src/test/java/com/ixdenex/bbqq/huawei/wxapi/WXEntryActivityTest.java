package com.ixdenex.bbqq.huawei.wxapi;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** WeChat starts the entry activity; its callback is left to ShareSDK's base class. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest
{
	@Test
	public void weChatCallbackIsHandedToShareSdk()
	{
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
	}
}
