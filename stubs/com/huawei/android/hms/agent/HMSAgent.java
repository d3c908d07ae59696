// Stand-in for HMS Core on the device (sign-in, game service, pay, update, float window): no Huawei
// service here. It answers at once, from the player and answers that a run or a test sets, and logs
// under the tag "HMSAgent" what it was asked to do.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent
{
	private static final String TAG = "HMSAgent";
	private static int connectResult = 0;

	/** The code connect answers: 0 is connected. */
	public static void setConnectResult(int rst)
	{
		connectResult = rst;
	}

	public static void init(Application app)
	{
		Log.d(TAG, "init " + app.getPackageName());
	}

	public static void destroy()
	{
		Log.d(TAG, "destroy");
	}

	public static void connect(Activity activity, ConnectHandler handler)
	{
		handler.onConnect(connectResult);
	}

	public static void checkUpdate(Activity activity, CheckUpdateHandler handler)
	{
		Log.d(TAG, "checkUpdate: no update");
		handler.onResult(0);
	}

	public static final class Game
	{
		public static final int NOT_SIGNED_IN = -1;
		private static GameUserData player;
		private static LoginHandler lastLogin;

		/** The player signed in on the device; null when none is. */
		public static void setPlayer(GameUserData signedIn)
		{
			player = signedIn;
		}

		/** The player switches the account in the game service; the last login hears of it. */
		public static void switchAccount(GameUserData signedIn)
		{
			player = signedIn;
			if (lastLogin != null)
				lastLogin.onChange();
		}

		public static void login(LoginHandler handler, int forceLogin)
		{
			lastLogin = handler;
			handler.onResult(player == null ? NOT_SIGNED_IN : 0, player);
		}

		public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler)
		{
			Log.d(TAG, "savePlayerInfo rank=" + info.rank + " role=" + info.role + " area=" + info.area
					+ " sociaty=" + info.sociaty);
			handler.onResult(0);
		}

		public static void showFloatWindow(Activity activity)
		{
			Log.d(TAG, "float window shown");
		}

		public static void hideFloatWindow(Activity activity)
		{
			Log.d(TAG, "float window hidden");
		}
	}

	public static final class Pay
	{
		public static final int NOT_PAID = -1;
		private static int retCode = NOT_PAID;
		private static PayResultInfo result;

		/** Only a test's own call sets a paid answer; until then every payment answers NOT_PAID. */
		public static void setAnswer(int code, PayResultInfo info)
		{
			retCode = code;
			result = info;
		}

		public static void pay(PayReq req, PayHandler handler)
		{
			Log.d(TAG, "pay requestId=" + req.requestId + " amount=" + req.amount + " " + req.currency
					+ " product=" + req.productName + " merchantId=" + req.merchantId);
			handler.onResult(retCode, result);
		}
	}
}
