package example;

import com.belvenor.BelveNorHelper;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: Android (Robolectric) launches AppActivity from the manifest, a player signs
 * in on the HMS stand-in, and the game makes its channel calls as it does through JNI. Every log
 * line, each SingleSDKCallBack among them, is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Example
{
	@Test
	public void run()
	{
		ShadowLog.stream = System.out;
		GameUserData player = new GameUserData();
		player.setDisplayName("Li Lei");
		player.setPlayerId("890086000102345678");
		player.setIsAuth(1);
		player.setPlayerLevel(12);
		player.setGameAuthSign("c2lnbmVkLWJ5LWhtcw==");
		player.setTs("1765960000000");
		HMSAgent.Game.setPlayer(player);

		Robolectric.buildActivity(AppActivity.class).setup();
		BelveNorHelper helper = BelveNorHelper.getInstance();
		helper.initSDK();
		helper.submitRoleInfo(1, "Li Lei", "10001", "12", "3", "Server 3", "2", "", "500", 1765960000);
		helper.pay("{\"uid\":\"10001\",\"proId\":\"gem60\",\"proName\":\"60 Gems\",\"price\":\"600\",\"dh_order\":\"DH20261217001\"}");
		System.out.println("SDK memo: " + helper.getSDKMemo("120 Gems", "1200"));
		helper.logout();
		helper.exit();
	}
}
