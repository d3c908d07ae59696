/*
 * Connects the cocos2d-x game activity to the Huawei HMS agent for connection, game login,
 * payment, role saving and the floating window. It reports each outcome back through
 * AppActivity.SingleSDKCallBack. State lives in static fields shared through the single instance:
 * the activity, the connect flag, the login-in-progress flag and the last authenticated player's
 * id, level, signature and timestamp. GameApplication calls initApplication first, and
 * initAppActivity must set the activity before anything posts to it or reads its package name.
 * login() connects first when needed and then logs in, and the payment callback reuses the player
 * fields that login stored.
 */
package com.belvenor;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.ShareSDKUtils;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.HelpUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BelveNorHelper extends BelveNorBase
{
	/**
	 * Set by initAppActivity. Every UI-thread post, HMS call and package-name lookup below reads
	 * it, so it must be non-null before those run.
	 */
	private static AppActivity activity = null;
	 
	public static GameApplication app = null;
	 //一些相关信息
    private static BelveNorHelper _instance = new BelveNorHelper();
    
    /**
     * Becomes true only when HMSAgent.connect reports 0. A failed connection leaves it false, so
     * the next login() tries to connect again.
     */
    public static  boolean isInitSuccess = false;
    /**
     * Raised by login() and cleared when a complete login result is reported, so the game gets at
     * most one login callback per login() call. onCreate also resets it.
     */
    public static  boolean isDoingLogin = false;
    
    public static String APP_ID = "YOUR_HUAWEI_APP_ID"; 
    public static String PAY_ID = "YOUR_HUAWEI_MERCHANT_ID"; 
    public static String LOGIN_RSA_PUBLIC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAmKLBMs2vXosqSR2rojMzioTRVt8oc1ox2uKjyZt6bHUK0u+OpantyFYwF3w1d0U3mCF6rGUnEADzXiX/2/RgLQDEXRD22er31ep3yevtL/r0qcO8GMDzy3RJexdLB6z20voNM551yhKhB18qyFesiPhcPKBQM5dnAOdZLSaLYHzQkQKANy9fYFJlLDo11I3AxefCBuoG+g7ilti5qgpbkm6rK2lLGWOeJMrF+Hu+cxd9H2y3cXWXxkwWM1OZZTgTq3Frlsv1fgkrByJotDpRe8SwkiVuRycR0AHsFfIsuZCFwZML16EGnHqm2jLJXMKIBgkZTzL8Z+201RmOheV4AQIDAQAB";
    /**
     * Public key that PaySignUtil.checkSign uses to verify each successful payment result before
     * it is reported as success.
     */
    public static String PAY_RSA_PUBLIC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAre3l3owkCnj5zwUTiMIlbCKsEn06eO/T5Kp9nbMVQVruqRXMneJjqNXdGJZGlxnbrjlpDkpcQrNCFcWaSB24K/QIyyQOrMUuB5bFHhTQUIARf+92eE68L1nITvzZaUMBBEMSFdUofBbHerg05hS8GL6NvJpve/X/ukExqIWrnOPY/RX3WQpsc/K+26/e+Pq5gWjhrVuAq6MHdiaWbfLVZuLSto/FCFp+Osp3uhzK6T7idnNTVOjvJGDe105ofIhvZfhyuHGanw/7Isoz70r+Uk9ZojTBKHgV6TC8/9weSG8wCoBlUyGanB5EZg8xz+4iKFlpD8aSkX53fxJqft4IxwIDAQAB";    
    
    public static  boolean isLoginSuccess = false;
    
    /**
     * Filled from the last authenticated login and copied into the JSON sent back after both login
     * and payment. They stay empty strings until a login succeeds, so a payment made earlier
     * reports empty player data.
     */
    public static String playerLevel = "";
    public static String playerId = "";
    public static String gameAuthSign = "";
    public static String ts = "";
    
    @Override
    public String getChannelName()
	{
		return "huawei";
	}
	
	public static BelveNorHelper getInstance()
    {
        return _instance;
    }
	 
  	
    @Override
    public void initAppActivity(AppActivity act)
    {
    	activity =  act;
    	
    	doInit(false);
    }
    
    public AppActivity getActivity( )
    {
    	return activity;
    }
    
    /**
     * Posts HMSAgent.connect to the UI thread only while not yet connected, so calls after a
     * successful connect do nothing. On result 0 it marks the connection and, when isLoginStatus
     * is true (the path from login()), continues straight into doSDKLogin.
     */
    public void doInit(final boolean isLoginStatus)
    {
    	if(!isInitSuccess)
    	{
    		activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                	HMSAgent.connect(activity, new ConnectHandler() {
	
	                    // 连接成功时 rst 为 0
	                    @Override
	                    public void onConnect(int rst) {
	                    	if(rst == 0)
	                    	{
	                    		isInitSuccess = true;
	                    		
	                    		if(isLoginStatus)
	                    			doSDKLogin();
	                    	}
	                    	
	                        Log.d("HMSAgent", "HMS connect end:" + rst);
	                    }
	                });
                }
	        });
    		
    		
    	}
    }
    
    /**
     * Packs the login fields into one JSON object string with keys ts, playerLevel, playerId and
     * playerSSign, where playerSSign carries the game auth signature. Login and payment results
     * pass it as the mobile-info part of createJsonForLoginInfo.
     */
    public static String getMobileInfo(String _ts, String _playerLevel, String _playerId, String _playerSSign)
    {
    	JSONObject jsonObject = new JSONObject();
    	try
    	{
    		jsonObject.put("ts", _ts);
    		jsonObject.put("playerLevel", _playerLevel);
    		jsonObject.put("playerId", _playerId);
    		jsonObject.put("playerSSign", _playerSSign);
    	}
    	catch (JSONException e)
    	{
    		e.printStackTrace();
        }

        return jsonObject.toString();
    }
    
    /**
     * Starts HMS game login on the UI thread. The handler reports to the game only for an
     * authenticated player with non-empty id, signature and timestamp, and only while isDoingLogin
     * is set.
     */
    public void doSDKLogin()
    {
    	activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

            	// 账号登录         
                HMSAgent.Game.login(new LoginHandler() {
	
	                @Override
	                public void onResult(int retCode, GameUserData userData) {
	                	
	                    if (retCode == 0 && userData != null) {
	                    	Log.d("HMSAgent", "game login: onResult: retCode="+ retCode + "  user=" + userData.getDisplayName()
	                         + "|" + userData.getPlayerId() + "|" + userData.getIsAuth() + "|" + userData.getPlayerLevel());

	                    	// Fields are stored only when getIsAuth is 1. Otherwise nothing is
	                    	// reported and isDoingLogin stays raised.
	                    	if( userData.getIsAuth().intValue() == 1)
	                    	{
	                    		playerLevel = userData.getPlayerLevel().toString();
		                    	playerId = userData.getPlayerId();
		                    	gameAuthSign = userData.getGameAuthSign();
		                    	ts = userData.getTs();
	                    		// All three values must be non-empty because they go into the
	                    		// login payload. Clearing isDoingLogin before reporting keeps a
	                    		// later result from reporting again.
	                    		if(isDoingLogin && playerId.length()>0 && gameAuthSign.length()>0 && ts.length()>0)
	                    		{
	                    			isDoingLogin = false;
	                                		
	                    			
			                        //请返回 登录结果
	                    			
				                    final int requestCode = HelpUtils.sdkRequestCode_Login;
									final int resultCode = HelpUtils.sdkResultCode_Success;
									String loginType = 	"HUAWEI";								
								
									String mobileInfo = getMobileInfo(ts, playerLevel, playerId, gameAuthSign);
									// The player id fills three of the payload's fields, and the
									// auth signature fills the last one.
									final String resultData = HelpUtils.createJsonForLoginInfo(playerId, mobileInfo,playerId,playerId, loginType, gameAuthSign);	

									final String packageName = activity.getPackageName();
									AppActivity.SingleSDKCallBack(requestCode,  resultCode, resultData, packageName, 0); 
	                    		}
	                    		
	                    	}
	                    }
	                    else
	                    {
	                        Log.d("HMSAgent", "game login: onResult: retCode="  + retCode);
	                    }
	                }
	            
	            
                    // 游戏内的用户切换操作后的回调
	                @Override
	                public void onChange() {
	                    Log.d("HMSAgent", "game login: login changed!");

	                    // 重新登录
	                    doSDKLogin();
                   }
                 }, 1);  
            }
        });
    }
    
    
   /**
    * Maps the order into an HMS PayReq. The product name doubles as the description, merchant and
    * application ids come from the static fields, country and currency are fixed to CN and CNY,
    * and memo travels in extReserved.
    */
   private PayReq createPayReq(String uid, String roleId, String proId, String proName, String proNum, String price, String order, String areaId, String memo, String sign, String url) {
        PayReq payReq = new PayReq();
        payReq.productName = proName;//商品名称
        payReq.productDesc = proName;//商品名称
        payReq.merchantId =  PAY_ID;// 支付产品ID
        payReq.applicationID = APP_ID;//APPID
        payReq.amount =  price;//商品价格
        payReq.requestId =  order;//订单号
        payReq.country = "CN";
        payReq.currency = "CNY";
        payReq.sdkChannel = 3;
        payReq.url = url;
        payReq.urlVer = "2";
        payReq.merchantName = "Example Studio Ltd.";
        payReq.serviceCatalog = "X6";
        payReq.extReserved = memo;
        payReq.sign =  sign;
        return payReq;
    }
    
    /**
     * Sends the request and reports exactly one result to the game for every SDK response, whether
     * it succeeded or not.
     */
    public void doSDKPay(String uid, String roleId, String proId, String proName, String proNum, String price, String order, String areaId, String memo, String sign, String url)
    {
    	Log.d("HMSAgent", "game pay: begin");

        PayReq payReq = createPayReq(uid, roleId, proId, proName, proNum, price, order, areaId, memo, sign, url);
        HMSAgent.Pay.pay(payReq, new PayHandler() {
            @Override
            public void onResult(int retCode, PayResultInfo payInfo) {
                // Starts as failed. Only retCode 0, a non-null payInfo and a signature that
                // verifies against PAY_RSA_PUBLIC turn it into success, so an unverified success
                // is reported as failed.
                int payStatus = HelpUtils.sdkResultCode_Failed;
            	if (retCode == 0 && payInfo != null) {
                    boolean checkRst = PaySignUtil.checkSign(payInfo, PAY_RSA_PUBLIC);
                    Log.d("HMSAgent", "game pay: onResult: pay success and checksign="+ checkRst);
                    if(checkRst)
                    {
                    	payStatus = HelpUtils.sdkResultCode_Success;
                    }
                } else if (retCode != -1005 && retCode != 30002 && retCode != 30005) {
                	Log.d("HMSAgent", "game pay: onResult: pay fail=" + retCode);
                }
            	
            	 //返回支付结果
  				final int requestCode = HelpUtils.sdkRequestCode_DoPay;
  				String loginType = 	"HUAWEI";								

  				String mobileInfo = getMobileInfo(ts, playerLevel, playerId, gameAuthSign);
  				// The payment callback carries the stored login fields rather than payment
  				// details, so the outcome is only in payStatus.
  				final String resultData = HelpUtils.createJsonForLoginInfo(playerId, mobileInfo,playerId,playerId, loginType, gameAuthSign);	

  				final String packageName = activity.getPackageName();
  				AppActivity.SingleSDKCallBack(requestCode,  payStatus, resultData, packageName, 0); 
                
            }

        });
    }
    
    // 提交游戏角色信息
    private void doSDKSubmitRoleInfo(String roleName, String roleLevel, String serverId, String sociaty) {

                // Saves the role's level, name, server and guild to HMS. A non-zero result is only
                // logged, so a failed save never reaches the game.
                GamePlayerInfo playerInfo = new GamePlayerInfo();
                playerInfo.rank = roleLevel;
                playerInfo.role = roleName;
                playerInfo.area = serverId;
                playerInfo.sociaty = sociaty;
                HMSAgent.Game.savePlayerInfo(playerInfo, new SaveInfoHandler() {
                    @Override
                    public void onResult(int retCode) {
                        if (retCode != 0) {
                            Log.d("HMSAgent", "save player info failed: " + retCode);
                        }
                    }
                });
    }

    /**
     * Reports logout success at once with an all-empty login payload. No HMS call is made, and the
     * stored player fields are kept.
     */
    public void doSDKLogout() 
    {
        //返回登出结果
		final int requestCode = HelpUtils.sdkRequestCode_Logout;
		final int resultCode = HelpUtils.sdkResultCode_Success;
		final String resultData = HelpUtils.createJsonForLoginInfo("", "","","", "", "");	

		final String packageName = activity.getPackageName();
		AppActivity.SingleSDKCallBack(requestCode,  resultCode, resultData, packageName, 0); 
    }
	
	/**
	 * Runs from GameApplication.onCreate, so HMSAgent is initialised before any connect.
	 */
	public void initApplication(GameApplication _app)
	{
		app = _app;
		
		HMSAgent.init(app);
	}
	
	public void destroyApplication(GameApplication _app)
	{
		
		HMSAgent.destroy();
	}
	
	@Override
	public void onCreate() 
	{
		// Needs the stored activity for the update check, so initAppActivity must already have
		// run. The update result is ignored.
		ShareSDKUtils.prepare();

		isDoingLogin = false;
		
		HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
			
            @Override
            public void onResult(int rst) {
            }
        });
		
	}
	
	@Override
	public void onStart() 
	{
		
	}
	
	@Override
	public void onResume() 
	{
		// The HMS floating window is shown on resume and hidden on pause, so it follows the
		// activity's visibility.
		HMSAgent.Game.showFloatWindow(activity);

	}
	
	@Override
	public void onPause() 
	{
		HMSAgent.Game.hideFloatWindow(activity);	
	}
	

	@Override
	public void onStop() 
	{
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		
	}
	 
	@Override
	public void onBackPressed() 
	{
		
	}
	 
	@Override
	public void onDestroy() 
	{
		
	}
	

	
	@Override
	public void initSDK() 
	{
		login();
		
	}
	
	@Override
	public  void  login() 
	{
		// The flag is raised before connecting, so the login reached through doInit(true) still
		// reports its result.
		isDoingLogin = true;
		
		if(!isInitSuccess)
		{
			Log.d("HMSAgent", "doInit before doLogin");
			
			doInit(true);
		}
		else
		{
			doSDKLogin();
		}
		
	}
	
	@Override
	public void logout()
	{
		doSDKLogout();
	}
	
	
	
	/**
	 * Like logout, reports success at once with an empty payload and makes no SDK call.
	 */
	@Override
	public void exit() 
	{
		 //返回退出结果
		final int requestCode = HelpUtils.sdkRequestCode_Exit;
		final int resultCode = HelpUtils.sdkResultCode_Success;
		final String resultData = HelpUtils.createJsonForLoginInfo("", "","","", "", "");	

		final String packageName = activity.getPackageName();
		AppActivity.SingleSDKCallBack(requestCode,  resultCode, resultData, packageName, 0); 
	}
	

	@Override
	public void bind(int type) 
	{
	}

	
	/**
	 * Parses the game's order JSON. uid, proId, proName, price and dh_order are required, and a
	 * missing one throws JSONException, which shows a toast instead of paying. roleId, areaId, sig
	 * and notify_url fall back to defaults, and quantity and memo are fixed.
	 */
	@Override
	public  void pay(String payJson) 
	{
		try 
		{
			
			JSONObject jsonObject = new JSONObject(payJson);
			
			String uid = jsonObject.getString("uid"); 
			String roleId = jsonObject.optString("roleId", ""); 
			
			String proId = jsonObject.getString("proId"); 
			String proName = jsonObject.getString("proName"); 
			String proNum  = "1"; 
			
			// Price arrives in hundredths and becomes a two-decimal string: "1999" gives 19.99 and
			// then "19.99". A non-numeric price raises NumberFormatException, which is not a
			// JSONException.
			double dPrice  =  Double.valueOf( jsonObject.getString("price"))/100;
			String price = String.format("%.2f",dPrice);
			
			String order = jsonObject.getString("dh_order"); 
			String areaId = jsonObject.optString("areaId", "1"); 
			
			String memo = "{\"productId\":0,\"cpOrder\":\"0\",\"payIndex\":0,\"productNums\":0,\"channel\":0}"; 
			String sign = jsonObject.optString("sig", ""); 
			String url  = jsonObject.optString("notify_url", ""); 
			
			doSDKPay(uid,roleId, proId, proName, proNum, price, order, areaId, memo, sign, url);
			
		 } catch (JSONException e) 
		 {
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() 
			{
 				@Override
 				public void run() 
 				{
 					Toast.makeText(activity, "生成订单失败", Toast.LENGTH_SHORT).show();
 				}
 			});
		 }
	}
	
	@Override
	public void submitRoleInfo(int stage, String roleName,	String roleId, String roleLevel,
			String areaId, String areaName, String vipLevel, String userGuild,
			String roleBalance, int roleCreateTime) 
	{
		
		// Empty roleId, roleLevel, areaId and userGuild are replaced by "0". Only stages 1 and 2
		// forward level, name, area and guild to HMS, and other stages send nothing.
		if(roleName.equals(""))
		{
			
		}
		if(roleId.equals(""))
		{
			roleId = "0";
		}
		if(roleLevel.equals(""))
		{
			roleLevel = "0";
		}
		if(areaId.equals(""))
		{
			areaId = "0";
		}
		if(areaName.equals(""))
		{
			
		}
		if(vipLevel.equals(""))
		{
			
		}
		if(userGuild.equals(""))
		{
			userGuild = "0";
		}
		if(roleBalance.equals(""))
		{
			
		}
		
		if( stage == 1 || stage == 2)
		{
			getInstance().doSDKSubmitRoleInfo(roleName,  roleLevel,  areaId,  userGuild);
		}
		
	}
	
	@Override
	public String  getSDKVersion() 
	{
		return "2.5.3.302";
	}
	
	/**
	 * Builds a JSON payment description using the same price conversion as pay(): "600" gives
	 * amount "6.00". Channel, currency and country are fixed, request id, url and time fields are
	 * blank, and userID carries the merchant id.
	 */
	@Override
	public String  getSDKMemo(String proName, String price)
	{
		JSONObject jsonData = new JSONObject();
		try 
		{
			
			double dPrice  =  Double.valueOf(price)/100;
			
			jsonData.put("productName",  proName);
			jsonData.put("productDesc",  proName);
			jsonData.put("applicationID", APP_ID);
			jsonData.put("requestId", "");
			jsonData.put("amount", String.format("%.2f",dPrice));
			jsonData.put("merchantId", PAY_ID);
			jsonData.put("sdkChannel","3");
			jsonData.put("url" , "");
			jsonData.put("currency" , "CNY");
			jsonData.put("country" , "CN");
			jsonData.put("urlVer" , "2");
			jsonData.put("expireTime" , ""); 
			jsonData.put("partnerIDs" , "");
			jsonData.put("validTime" , "");
			jsonData.put("userID",PAY_ID);
			jsonData.put("sdkVersion" , "1");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return  jsonData.toString();
	}
	 
	@Override
	public  int  getDHMode( )
	{
		return 1;
	}
	

	
}
