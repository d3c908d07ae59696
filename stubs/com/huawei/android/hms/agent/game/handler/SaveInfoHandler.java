// Stand-in for HMS Core on the device: the handler HMSAgent answers through.
package com.huawei.android.hms.agent.game.handler;

public interface SaveInfoHandler
{
	void onResult(int retCode);
}
