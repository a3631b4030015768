/*
 * Receives the WeChat SDK's callbacks: onCreate and onNewIntent each pass the launching intent to
 * the IWXAPI, which calls onResp, and then finish the activity at once. Only SendAuth responses
 * are broadcast; the bindCode extra is the auth code when errCode is ERR_OK, and "cancel" for any
 * other errCode. Requests from WeChat are ignored.
 */
package com.gardetra.club.guangzhu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页: 微信授权的结果经此交给绑定微信的页面 (MomentActivitiesWeb 的广播 sunpig.action_bind_wechat_user),
 * 授权成功带 code, 失败或取消带 "cancel".
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created only here; onNewIntent relies on onCreate having run first.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 只有授权登录的结果交给绑定页
        if (resp instanceof SendAuth.Resp)
            sendBroadcast(new Intent("sunpig.action_bind_wechat_user")
                    .putExtra("bindCode", resp.errCode == BaseResp.ErrCode.ERR_OK ? ((SendAuth.Resp) resp).code : "cancel"));
    }
}
