/*
 * Shows a store's purchase explanation text for one product category. initView binds the views,
 * styles the title bar, then reads an int category and a store id from the launching Intent.
 * getDescType turns the int into the string key that loadExplanation posts along with the store id
 * and the saved user id. The server reply is read first for its status and msg. On status 0 its
 * "message" field fills the scrollable content view, and other outcomes show a toast.
 */
package com.gardetra.club.guangzhu.ui.buy;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzStringCallback;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayDesDetail extends BaseActivityWrapper {

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.aopdd_des_detail_tv_content)
    TextView aopddDesDetailTvContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay_des_detail;
    }

    @Override
    public void initView() {
        // Binding must run first, because every view field below stays null until ButterKnife
        // fills it from the inflated layout.
        ButterKnife.bind(this);

        GzSlidr.attach(this);
        StatusBarUtil.applyStyle(this);

        layoutTitleTvTitle.setText(getResString(R.string.order_pay_des_detail));
        layoutTitleRoot.setBackgroundColor(getResources().getColor(R.color.color_white));

        // Lets a long explanation scroll inside the TextView itself instead of being cut off at
        // the view's height.
        aopddDesDetailTvContent.setMovementMethod(new ScrollingMovementMethod());

        Intent intent = getIntent();
        // A missing extra gives -1, which getDescType answers with a toast and null, so no request
        // is sent.
        int buy_desc_type = intent.getIntExtra("sunpig_order_buy_desc_type", -1);
        String desStoreId = intent.getStringExtra("sunpig_order_buy_store_id");

        String descType = getDescType(buy_desc_type);

        // 获取信息
        loadExplanation(descType, desStoreId);
    }

    /**
     * Does nothing when type is null; storeId is passed through exactly as it was read from the
     * Intent.
     */
    private void loadExplanation(String type, String storeId) {
        if (type != null) {
            OkGo.<String>post("http://api.shop.example/buy/getEmptionExplain")
                    .params("storeId", storeId)
                    .params("type", type)
                    .params("userId", GzSpUtil.instance().getUserId())
                    .execute(new GzStringCallback() {
                        // request succeeded
                        @Override
                        public void onSuccess(Response<String> response) {
                            super.onSuccess(response);

                            // Only HTTP 200 bodies are parsed; any other code shows the response's
                            // status message as a toast.
                            if (response.code() == 200) {
                                GzLog.debug("OrderPayDesDetail", "onSuccess: 购买说明\n" + response.body());

                                // The body is parsed twice: Gson reads the shared status and msg
                                // fields, then a JSONObject pulls the "message" string. So a
                                // status 0 reply without a "message" key lands in the catch, and
                                // the content view keeps whatever it showed before.
                                BaseRespose baseRespose = new Gson().fromJson(response.body(), BaseRespose.class);
                                if (baseRespose.status == 0) {
                                    try {
                                        JSONObject object = new JSONObject(response.body());
                                        aopddDesDetailTvContent.setText(object.getString("message"));
                                    } catch (JSONException e) {
                                        GzLog.debug("OrderPayDesDetail", "onSuccess: 购买说明 数据解析失败\n" + e.getMessage());
                                    }
                                } else {
                                    GzToastTool.instance(OrderPayDesDetail.this).show(baseRespose.msg);
                                }
                            } else {
                                GzToastTool.instance(OrderPayDesDetail.this).show(response.message());
                            }
                        }

                        // request failed
                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);

                            GzLog.debug("OrderPayDesDetail", "onError: 购买说明\n" + response.body());
                            // A failed request leaves the content view as it was and only shows a
                            // generic load-failure toast.
                            GzToastTool.instance(OrderPayDesDetail.this).show(R.string.loading_data_failed);
                        }
                    });
        }
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Maps the Intent's int to the server's type key, for example 3 gives "water" and 5 gives
     * "locker". Any value outside -1..5 matches no case and returns null without a message, while
     * -1 also shows a toast before returning null.
     */
    String getDescType(int type) {
        String typeDes = null;
        switch (type) {
            case -1:
                GzToastTool.instance(this).show("异常");
                break;
            case 0:
                typeDes = "membership";
                break;
            case 1:
                typeDes = "curriculum";
                break;
            case 2:
                typeDes = "coach";
                break;
            case 3:
                typeDes = "water";
                break;
            case 4:
                typeDes = "groupcard";
                break;
            case 5:
                typeDes = "locker";
                break;
        }
        return typeDes;
    }

}
