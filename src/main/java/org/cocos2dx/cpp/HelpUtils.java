/*
 * Fixes the request and result codes passed as SingleSDKCallBack's first two arguments, and builds
 * the login JSON sent as its resultData from six values put in as given.
 */
package org.cocos2dx.cpp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The codes and the login info JSON that SDK results carry back to the game through
 * AppActivity.SingleSDKCallBack.
 */
public class HelpUtils
{
	public static final int sdkRequestCode_Login = 1;
	public static final int sdkRequestCode_DoPay = 2;
	public static final int sdkRequestCode_Logout = 3;
	public static final int sdkRequestCode_Exit = 4;

	public static final int sdkResultCode_Success = 0;
	public static final int sdkResultCode_Failed = 1;

	public static String createJsonForLoginInfo(String uid, String mobileInfo, String account,
			String nickName, String loginType, String authSign)
	{
		JSONObject jsonObject = new JSONObject();
		try
		{
			// org.json's put with a null value removes the key, so a null argument leaves that
			// field out of the result.
			jsonObject.put("uid", uid);
			jsonObject.put("mobileInfo", mobileInfo);
			jsonObject.put("account", account);
			jsonObject.put("nickName", nickName);
			jsonObject.put("loginType", loginType);
			jsonObject.put("authSign", authSign);
		}
		catch (JSONException e)
		{
			// The exception is only printed, and the string returned then holds just the fields
			// put before it.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
