/*
 * Receives HMS push callbacks and turns each one into a broadcast limited to this app's package,
 * with action ACTION_UPDATEUI and a readable "log" extra. The latest push token is kept in a
 * static field for other code to read.
 */
package com.belvenor;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushRevicer extends PushReceiver
{

    public static final String TAG = "HuaweiPushRevicer";
    public static String token;
    public static final String ACTION_UPDATEUI = "action.updateUI";

    /**
     * Stores the token before broadcasting, so a listener reacting to the broadcast can already
     * read HuaweiPushRevicer.token.
     */
    @Override
    public void onToken(Context context, String tokenIn, Bundle extras) {
        String belongId = extras.getString("belongId");
        HuaweiPushRevicer.token = tokenIn;
        
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATEUI);
        intent.setPackage(context.getPackageName());
        intent.putExtra("log", "belongId为:" + belongId + " Token为:" + token);
        context.sendBroadcast(intent);
        
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        try {
            String content = new String(msg, "UTF-8");
            
            Intent intent = new Intent();
            intent.setAction(ACTION_UPDATEUI);
            intent.setPackage(context.getPackageName());
            intent.putExtra("log", "收到PUSH透传消息,消息内容为:" + content);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        // Only opened and button-click notification events are handled here. The notification is
        // cancelled only for a non-zero id, since 0 is the default when the extra is missing.
        // Every event is still passed on to the parent receiver.
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
        	int notifyId = extras.getInt("pushNotifyId", 0);
        	
        	Intent intent = new Intent();
            intent.setAction(ACTION_UPDATEUI);
            intent.setPackage(context.getPackageName());
            intent.putExtra("log", "收到通知栏消息点击事件,notifyId:" + notifyId);
            context.sendBroadcast(intent);
           
            if (0 != notifyId) {
                NotificationManager manager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        extras.getString("pushMsg");
        super.onEvent(context, event, extras);
    }

    @Override
    public void onPushState(Context context, boolean pushState)
    {

      
      Intent intent = new Intent();
      intent.setAction(ACTION_UPDATEUI);
      intent.setPackage(context.getPackageName());
      intent.putExtra("log", "Push连接状态为:" + pushState);
      context.sendBroadcast(intent);
    }
}
