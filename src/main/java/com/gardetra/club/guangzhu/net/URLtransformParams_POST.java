/*
 * Assembles the xUtils request for account registration. Fields of a UserDataInfoRequest go into a
 * multipart body along with the device token and platform. An identity code and an avatar file are
 * added only when present. getQueryParamsMap then adds memberid to the query string and builds a
 * signature from the query-string parameters only. It appends req_no, req_time, sign_type and sign
 * as further query parameters.
 */
package com.gardetra.club.guangzhu.net;

import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.request.UserDataInfoRequest;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.ToolBox;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

public class URLtransformParams_POST {

        public static RequestParams getAccountRregister(String url,UserDataInfoRequest param){
            RequestParams params=new RequestParams(url);
            params.addHeader("tagsign", "1");
            // Multipart is needed because the avatar may be attached as a File part.
            params.setMultipart(true);
            //1.添加设备的编号
            params.addBodyParameter("token", ApplicationInfo.getInstance().getDeviceID());
            //2.添加设备的操作系统类型
            params.addBodyParameter("from_type","android");
            //用户的昵称
            params.addBodyParameter("nickname",param.getNickname());
            //用户名
            params.addBodyParameter("username",param.getUsername());
            //用户的身份证号
            if(!ToolBox.isEmpty(param.getIdcode())){
                params.addBodyParameter("idcode",param.getIdcode());
            }

            //用户头像
            if(param.getHeadurl()!=null&&!"".equals(param.getHeadurl())){
                // The avatar is sent only for a non-null, non-empty path; the file at that path is
                // attached with a null content type.
                params.addBodyParameter("headurl",new File(param.getHeadurl()),null);
            }

            //用户性别
            params.addBodyParameter("sex",param.getSex());
            //用户的生日
            params.addBodyParameter("birthday",param.getBirthday());
            //电话
            params.addBodyParameter("phone",param.getPhone());

            //密码
            params.addBodyParameter("password",param.getPassword());
            //用户的身高
            params.addParameter("stature",param.getStature());
            //用户的体重
            params.addParameter("weight",param.getWeight());

            return getQueryParamsMap(params);
        }

    /**
     * 为请求添加memberid及签名参数
     */
    private static RequestParams getQueryParamsMap(RequestParams params) {

        Map<String, Object> map = new HashMap<String, Object>();
        //查询的时候需要用户的手机号memberid
        params.addQueryStringParameter("memberid", UserConfig.getInstance().getUserinfo().getPhone());
        // Only query-string parameters are copied into the map, so body fields such as password or
        // nickname are not part of what ToolBox.getSign receives.
        List<KeyValue> listkv = params.getQueryStringParams();
        Iterator<KeyValue> iterator = listkv.iterator();
        while (iterator.hasNext()) {
            KeyValue keyValue = iterator.next();
            map.put(keyValue.key, String.valueOf(keyValue.value));

        }

        if (map != null && map.size() > 0) {

            //签名的添加
            map.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
            map.put("req_time", "" + System.currentTimeMillis());
            // The signature is computed after req_no and req_time are in the map but before
            // sign_type and sign are added, so those two are excluded from it.
            String strSign = ToolBox.getSign(map);
            map.put("sign_type", "md5");
            map.put("sign", strSign);


            // The computed values are copied back onto the request as query-string parameters,
            // alongside memberid.
            params.addQueryStringParameter("req_no", String.valueOf(map.get("req_no")));
            params.addQueryStringParameter("req_time", String.valueOf(map.get("req_time")));
            params.addQueryStringParameter("sign_type", String.valueOf(map.get("sign_type")));
            params.addQueryStringParameter("sign", String.valueOf(map.get("sign")));


        }

        return params;

    }

}
