/*
 * Drives the BelveNorHelper singleton against HMSAgent, whose connect code, signed-in player and
 * pay answer setUp resets before each test. Results are read from logs: HMSAgent's lines under its
 * own tag, and the SingleSDKCallBack line AppActivity logs, which onlyCallback parses. Because the
 * singleton's static fields can outlive a test, setUp restores them before building the activity,
 * and building it already initialises HMS, connects and shows the float window.
 */
package com.belvenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.HelpUtils;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The channel calls as the game makes them, with AppActivity launched from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class BelveNorHelperTest
{
	/**
	 * price "600" becomes pay amount "6.00" and dh_order becomes the requestId, which the signed
	 * content in the signature test must match.
	 */
	private static final String PAY_JSON = "{\"uid\":\"u1\",\"proId\":\"gem6\",\"proName\":\"Gems\",\"price\":\"600\",\"dh_order\":\"dh1\"}";

	/**
	 * Read once at class load, so setUp can put back the real key after the signature test swaps
	 * in its own.
	 */
	private static final String PAY_RSA_PUBLIC = BelveNorHelper.PAY_RSA_PUBLIC;

	private final BelveNorHelper helper = BelveNorHelper.getInstance();
	private ActivityController<AppActivity> controller;

	@Before
	public void setUp()
	{
		BelveNorHelper.isInitSuccess = false;
		BelveNorHelper.PAY_RSA_PUBLIC = PAY_RSA_PUBLIC;
		BelveNorHelper.playerLevel = BelveNorHelper.playerId = BelveNorHelper.gameAuthSign = BelveNorHelper.ts = "";
		HMSAgent.setConnectResult(0);
		HMSAgent.Game.setPlayer(player("p1", 1));
		HMSAgent.Pay.setAnswer(HMSAgent.Pay.NOT_PAID, null);
		// setup() runs create, start, resume and visible, so the helper has connected and HMSAgent
		// has logged init, checkUpdate and the float window before a test's first line.
		controller = Robolectric.buildActivity(AppActivity.class).setup();
	}

	private static GameUserData player(String id, int isAuth)
	{
		GameUserData user = new GameUserData();
		user.setDisplayName("Player " + id);
		user.setPlayerId(id);
		// isAuth 1 marks an authenticated player; 0 gives a player whose login sends no callback.
		user.setIsAuth(isAuth);
		user.setPlayerLevel(7);
		user.setGameAuthSign("sign-" + id);
		user.setTs("1700000000");
		return user;
	}

	private static List<String> logs(String tag)
	{
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			lines.add(item.msg);
		return lines;
	}

	/** Checks the only callback so far and answers its resultData. */
	private static JSONObject onlyCallback(int requestCode, int resultCode) throws Exception
	{
		List<String> callbacks = logs(AppActivity.TAG);
		// Exactly one callback line: a second report, such as a repeated login, fails here.
		assertEquals(1, callbacks.size());
		String line = callbacks.get(0);
		assertTrue(line, line.startsWith("SingleSDKCallBack requestCode=" + requestCode + " resultCode=" + resultCode + " "));
		assertTrue(line, line.endsWith(" packageName=com.ixdenex.bbqq.huawei extra=0"));
		// resultData is taken from the first '{' to the last '}', which works while it is the only
		// JSON in the line.
		return new JSONObject(line.substring(line.indexOf('{'), line.lastIndexOf('}') + 1));
	}

	@Test
	public void startConnectsAndShowsFloatWindowInForeground()
	{
		assertTrue(logs("HMSAgent").contains("init com.ixdenex.bbqq.huawei"));
		assertTrue(BelveNorHelper.isInitSuccess);
		assertTrue(logs("HMSAgent").contains("checkUpdate: no update"));
		assertTrue(logs("HMSAgent").contains("float window shown"));
		controller.pause();
		assertEquals("float window hidden", logs("HMSAgent").get(logs("HMSAgent").size() - 1));
		// Ending the application, not the activity, is what brings HMSAgent's destroy line.
		RuntimeEnvironment.getApplication().onTerminate();
		assertTrue(logs("HMSAgent").contains("destroy"));
	}

	@Test
	public void loginReportsAuthenticatedPlayer() throws Exception
	{
		// initSDK alone, with no login call, produces the login callback for the signed-in player
		// p1.
		helper.initSDK();
		JSONObject data = onlyCallback(HelpUtils.sdkRequestCode_Login, HelpUtils.sdkResultCode_Success);
		assertEquals("p1", data.getString("uid"));
		// mobileInfo is a JSON string nested inside resultData; the int level 7 comes back as the
		// string "7".
		JSONObject mobileInfo = new JSONObject(data.getString("mobileInfo"));
		assertEquals("p1", mobileInfo.getString("playerId"));
		assertEquals("sign-p1", mobileInfo.getString("playerSSign"));
		assertEquals("7", mobileInfo.getString("playerLevel"));
		assertEquals("1700000000", mobileInfo.getString("ts"));
	}

	@Test
	public void loginWithoutAuthenticatedPlayerReportsNothing()
	{
		HMSAgent.Game.setPlayer(player("p2", 0));
		helper.login();
		HMSAgent.Game.setPlayer(null);
		helper.login();
		// Neither an unauthenticated player nor a missing one gets a callback, not even a failure.
		assertTrue(logs(AppActivity.TAG).isEmpty());
	}

	@Test
	public void failedConnectDropsLoginAndNextLoginConnectsAgain() throws Exception
	{
		BelveNorHelper.isInitSuccess = false;
		// Any non-zero code is a failed connect: the login is dropped without a callback and
		// isInitSuccess stays false, so the next login connects again.
		HMSAgent.setConnectResult(907135000);
		helper.login();
		assertFalse(BelveNorHelper.isInitSuccess);
		assertTrue(logs(AppActivity.TAG).isEmpty());
		HMSAgent.setConnectResult(0);
		helper.login();
		assertEquals("p1", onlyCallback(HelpUtils.sdkRequestCode_Login, HelpUtils.sdkResultCode_Success).getString("uid"));
	}

	@Test
	public void accountSwitchAfterReportedLoginIsSilent() throws Exception
	{
		helper.login();
		// switchAccount fires onChange on the last login handler; playerId follows to p3, but no
		// second callback is sent.
		HMSAgent.Game.switchAccount(player("p3", 1));
		assertEquals("p3", BelveNorHelper.playerId);
		assertEquals("p1", onlyCallback(HelpUtils.sdkRequestCode_Login, HelpUtils.sdkResultCode_Success).getString("uid"));
	}

	@Test
	public void logoutReportsSuccessWithEmptyInfo() throws Exception
	{
		// Logout and exit both report success with an empty uid.
		helper.logout();
		assertEquals("", onlyCallback(HelpUtils.sdkRequestCode_Logout, HelpUtils.sdkResultCode_Success).getString("uid"));
	}

	@Test
	public void exitReportsSuccessWithEmptyInfo() throws Exception
	{
		helper.exit();
		assertEquals("", onlyCallback(HelpUtils.sdkRequestCode_Exit, HelpUtils.sdkResultCode_Success).getString("uid"));
	}

	@Test
	public void unpaidOrderReportsFailed() throws Exception
	{
		helper.pay(PAY_JSON);
		// 600 cents goes out as "6.00" CNY, with PAY_ID as merchantId.
		assertTrue(logs("HMSAgent").contains("pay requestId=dh1 amount=6.00 CNY product=Gems merchantId=" + BelveNorHelper.PAY_ID));
		onlyCallback(HelpUtils.sdkRequestCode_DoPay, HelpUtils.sdkResultCode_Failed);
	}

	@Test
	public void paidOrderReportsSuccessOnlyWithValidSignature() throws Exception
	{
		// A fresh key pair replaces PAY_RSA_PUBLIC, so the test can sign a result as the pay
		// service would.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		BelveNorHelper.PAY_RSA_PUBLIC = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
		Signature signer = Signature.getInstance("SHA256withRSA");
		signer.initSign(keys.getPrivate());
		// The signed text is the non-empty result fields sorted by name and joined by &; errMsg is
		// "" and userName and time are null, so they are left out, as PaySignUtil.checkSign does.
		signer.update("amount=6.00&orderID=o1&requestId=dh1&returnCode=0".getBytes(StandardCharsets.UTF_8));
		PayResultInfo info = new PayResultInfo();
		info.returnCode = "0";
		info.orderID = "o1";
		info.amount = "6.00";
		info.requestId = "dh1";
		info.errMsg = "";
		info.sign = Base64.getEncoder().encodeToString(signer.sign());
		HMSAgent.Pay.setAnswer(0, info);
		helper.pay(PAY_JSON);
		onlyCallback(HelpUtils.sdkRequestCode_DoPay, HelpUtils.sdkResultCode_Success);

		ShadowLog.reset();
		// Changing amount after signing breaks the signature, so the same answer now reports
		// Failed.
		info.amount = "0.01";
		helper.pay(PAY_JSON);
		onlyCallback(HelpUtils.sdkRequestCode_DoPay, HelpUtils.sdkResultCode_Failed);
	}

	@Test
	public void orderWithoutProIdShowsToastAndPaysNothing()
	{
		// Without proId the helper shows a toast and sends no callback.
		helper.pay(PAY_JSON.replace("proId", "productId"));
		assertEquals("生成订单失败", ShadowToast.getTextOfLatestToast());
		assertTrue(logs(AppActivity.TAG).isEmpty());
	}

	@Test
	public void sdkMemoCarriesOrderFields() throws Exception
	{
		JSONObject memo = new JSONObject(helper.getSDKMemo("Gems", "1200"));
		assertEquals("12.00", memo.getString("amount"));
		assertEquals("Gems", memo.getString("productName"));
		assertEquals(BelveNorHelper.APP_ID, memo.getString("applicationID"));
	}

	@Test
	public void roleInfoReachesHmsOnlyAtStagesOneAndTwo()
	{
		helper.submitRoleInfo(3, "Hero", "r1", "12", "2", "Area 2", "0", "g1", "0", 0);
		assertTrue(logs("HMSAgent").stream().noneMatch(line -> line.startsWith("savePlayerInfo")));
		helper.submitRoleInfo(1, "Hero", "", "12", "", "Area", "", "", "", 0);
		// With areaId and userGuild empty, area and sociaty are sent as 0; rank carries the role
		// level.
		assertTrue(logs("HMSAgent").contains("savePlayerInfo rank=12 role=Hero area=0 sociaty=0"));
	}
}
