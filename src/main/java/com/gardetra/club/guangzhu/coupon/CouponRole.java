/*
 * Shows the coupon usage rules fetched from the server. onCreate sets up the title bar and calls
 * dataLoad, which builds signed GET parameters and sends them through OkHttpUtils. In the response
 * callback the JSON is parsed into DrawerBean, and the rule text is shown or the server's message
 * is toasted.
 */
package com.gardetra.club.guangzhu.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 使用说明
 *
 */
public class CouponRole extends Activity implements View.OnClickListener {

    /**
     * tvContent    正文内容
     * btnBack      返回按钮
     * tvTitle      title textView
     */
    private TextView tvContent, btnBack, tvTitle;

    private static final String TAG = "CouponRole";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_role);
        tvContent = findViewById(R.id.acr_tv_content_role);
        btnBack = findViewById(R.id.title_left_text);
        tvTitle = findViewById(R.id.title_text);
        btnBack.setOnClickListener(this);
        tvTitle.setText("使用规则");
        dataLoad();
    }

    private void dataLoad() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", ApplicationInfo.getInstance().getDeviceID());
        map.put("req_token", UserConfig.getInstance().getReqtoken());
        map.put("from_type", "android");
        // req_no is the millisecond time followed by a four-digit random number:
        // Math.random()*9000+1000 lies in [1000, 10000), so the cast gives 1000 to 9999; for
        // example, 0.5 gives 5500.
        map.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
        // The clock is read again here, so req_time can be a millisecond or more later than the
        // time prefix of req_no.
        map.put("req_time", "" + System.currentTimeMillis());
        // The sign is computed over the map before sign_type and sign are added, so those two keys
        // are not part of the signed content.
        String strSign = ToolBox.getSigns(map);
        map.put("sign_type", "md5");
        map.put("sign", strSign);

        map.put("req_no", String.valueOf(map.get("req_no")));
        map.put("req_time", String.valueOf(map.get("req_time")));
        map.put("sign_type", String.valueOf(map.get("sign_type")));
        map.put("sign", String.valueOf(map.get("sign")));
        OkHttpUtils.get().url(RequestURL.COUPON_USE_ROLE)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On failure the error is only logged, and the content text stays as the
                        // layout set it.
                        Log.e(TAG, "onError: 优惠券 使用规则 Failed\n" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: 优惠券使用规则\n" + response);
                        DrawerBean bean = new Gson().fromJson(response, DrawerBean.class);
                        // Status 0 means success. The status is turned into a string and parsed,
                        // so a value that isn't a whole number throws NumberFormatException inside
                        // this callback.
                        if (Integer.parseInt("" + bean.getStatus()) == 0) {
                            String rule = bean.getRule();
                            tvContent.setText(rule);
                        } else {
                            Toast.makeText(CouponRole.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text: // 返回
                finish();
                break;
        }
    }
}
