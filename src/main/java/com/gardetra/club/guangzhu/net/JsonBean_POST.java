/*
 * Sends account registration and account updates as POST requests through xUtils, with the URL and
 * body taken from caller-built params.
 */
package com.gardetra.club.guangzhu.net;

import com.gardetra.club.guangzhu.response.AccountRegisterResponse;
import com.gardetra.club.guangzhu.response.UserDataInfo;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JsonBean_POST {


    /*会员注册接口*/
    public void getAccountRregister(RequestParams params, Callback.CommonCallback<AccountRegisterResponse> callBack){
        // The endpoint is whatever URL the caller put in params; this method fixes only the POST
        // method and the result type.
        x.http().post(params,callBack);
    }

    /*会员信息修改接口*/
    public void getAccountUpdate(RequestParams params, Callback.CommonCallback<UserDataInfo> callBack){
        x.http().post(params,callBack);
    }

}
