/*
 * Activity that receives WeChat callbacks and leaves all handling to the ShareSDK WeChat handler
 * base.
 */
package com.ixdenex.bbqq.huawei.wxapi;

import android.os.Bundle;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
