/*
 * Whenever this receiver gets a broadcast, it creates a WeChat Open SDK API object for the given
 * context and registers the app ID with WeChat.
 */
package com.gardetra.club.guangzhu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {  
    @Override  
    public void onReceive(Context context, Intent intent) {
    	final IWXAPI msgApi2 = WXAPIFactory.createWXAPI(context, null);  
 
        msgApi2.registerApp("YOUR_WECHAT_APP_ID");  
    }  
  
}
