// Stand-in for HMS Core on the device: the handler HMSAgent.Pay.pay answers through.
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler
{
	void onResult(int retCode, PayResultInfo payInfo);
}
