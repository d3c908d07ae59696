// Stand-in for HMS Core on the device: a payment's result, signed by the pay service.
package com.huawei.hms.support.api.pay;

public class PayResultInfo
{
	public String returnCode;
	public String userName;
	public String orderID;
	public String amount;
	public String errMsg;
	public String time;
	public String requestId;
	public String sign;
}
