// Stand-in for HMS Core on the device: the handler HMSAgent answers through.
package com.huawei.android.hms.agent.common.handler;

public interface CheckUpdateHandler
{
	void onResult(int rst);
}
