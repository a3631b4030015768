/*
 * Shows one group class's details, loads a seat-picker web page and books the chosen seat.
 * onCreate reads the intent extras and, when a class id is present, shows a waiting dialog and
 * requests the seat data. On success the header views are filled and the raw JSON is injected into
 * the page once it finishes loading. The page reports a chosen seat through the JS bridge as a
 * dash-separated string, which the handler stores and uses to add the seat price to the passed
 * price. Tapping the booking bar sends the booking request and shows the server's message in a
 * dialog whose button sets result 1 and finishes.
 */
package com.gardetra.club.guangzhu.tabhome.mypage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.entity.ChooseseatData;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.JsonUtil;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.Utils;
import com.gardetra.club.guangzhu.widget.RoundImageView;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class Chooseseat extends SuperActivity implements View.OnClickListener {
    private static final String TAG = "Chooseseat";
    /**
     * 标题栏
     */
    private TitleManager tm;

    private RoundImageView wa_image_view_tt;
    private WebView choose_webview;
    //课程类型
    private TextView wa_coadchname_tv;
    //教练名字
    private TextView name_tv;
    //教室
    private TextView address_tv;
    //时间
    private TextView time_tv;
    //约课人数
    private TextView wa_appetiontime_tv;
    //约课金额
    private TextView price_tv;
    //约课须知
    private TextView yuyuexuzhi_tv;
    //约课按钮
    private LinearLayout llll;
    //约课按钮上面的价格
    private TextView yuyue_menoy_tv;
    //团课卡余额
    private TextView yue_money_tv;
    /**
     * Class id from the intent; it is sent as styleid when loading seats and as culumid when
     * booking, and when null nothing is requested.
     */
    private String IdInfo = null;

    /**
     * Card balance as a string, shown on screen and parsed as a double for the balance check when
     * isOriginal is not 1.
     */
    private String money = null;
    /**
     * Base price passed in; each reported seat price is added to it in the handler, so it must
     * parse as a number by then.
     */
    private String price = null;
    /**
     * Fields from the first entry of appointList, used only to fill the header views.
     */
    private String getCulumname = null;
    private String getRoom = null;
    private String getPeople = null;
    private String getPrice = null;
    private String getImage = null;
    private String getTime = null;
    private String getTeach = null;
    /**
     * Booking notice text; when null, tapping the notice view does nothing.
     */
    private String Appointment = null;

    //原价现价
    private int isOriginal;

    //传入价格与所选座位价格之和
    double finalprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before the check below, because IdInfo decides whether seat data is
        // requested.
        getIntentData();
        setContentView(R.layout.chooseseat);
        if (IdInfo != null) {
            ProgressDialogManager.showWaiteDialog(this, "加载中...");
            initData();
        }

    }

    /**
     * 获取从上一个页面传进来的对象
     */
    private void getIntentData() {
        Intent intent = getIntent();
        IdInfo = intent.getStringExtra("IdInfo");
        Appointment = intent.getStringExtra("Appointment");
        money = intent.getStringExtra("money");
        price = intent.getStringExtra("price");
        // -1 when the extra is absent; only the value 1 is tested, and it shows a price of 0 and
        // skips the balance check.
        isOriginal = intent.getIntExtra("isOriginal", -1);
    }

    @Override
    public void initTitle() {
        tm = new TitleManager(this, "确认预约", this);
    }

    @Override
    public void initView() {
        choose_webview = (WebView) findViewById(R.id.choose_webview);
        // This first load runs without the data-injecting client; initDataWeb installs that client
        // later and reloads.
        choose_webview.loadUrl("http://seats.example/zuowie/index.html");
        choose_webview.setWebChromeClient(new WebChromeClient());
        // Page script reaches JSBridge.seatInfo under the name webViewSend.
        choose_webview.addJavascriptInterface(new JSBridge(), "webViewSend");
        WebSettings webSettings = choose_webview.getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本 。
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许新开窗口
        webSettings.setBuiltInZoomControls(true); // 启用内置缩放
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setDomStorageEnabled(true); // 开启LocalStorage存储
        webSettings.setDatabaseEnabled(true); // 开启Database存储
        choose_webview.setWebChromeClient(new WebChromeClient());

        wa_image_view_tt = (RoundImageView) findViewById(R.id.wa_image_view_tt);
        wa_coadchname_tv = (TextView) findViewById(R.id.wa_coadchname_tv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        address_tv = (TextView) findViewById(R.id.address_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        wa_appetiontime_tv = (TextView) findViewById(R.id.wa_appetiontime_tv);
        price_tv = (TextView) findViewById(R.id.price_tv);
        yuyuexuzhi_tv = (TextView) findViewById(R.id.yuyuexuzhi_tv);
        llll = (LinearLayout) findViewById(R.id.llll);
        llll.setOnClickListener(this);
        yuyue_menoy_tv = (TextView) findViewById(R.id.yuyue_menoy_tv);
        yue_money_tv = (TextView) findViewById(R.id.yue_money_tv);
        yuyuexuzhi_tv.setOnClickListener(this);

        //页面一进来  把传的价格放进去
        if (price != null) {
            // With isOriginal 1 the bar shows ¥ plus subToInt("0"); otherwise it shows the passed
            // price.
            yuyue_menoy_tv.setText("¥" + Utils.subToInt(isOriginal == 1 ? "0" : "" + price));
        }
        if (money != null) {
            // A zero balance goes through BigDecimal rounding to scale 0 and an int parse, e.g.
            // "0.00" becomes "0" and shows ¥0; any other balance goes through subToInt.
            if (Double.parseDouble(money) == 0) {
                BigDecimal b1 = new BigDecimal(money);
                String h = String.valueOf(b1.setScale(0, BigDecimal.ROUND_HALF_UP));
                yue_money_tv.setText("¥" + Integer.parseInt("" + h));
            } else {
                yue_money_tv.setText("¥" + Utils.subToInt("" + money));
            }
        }
    }

    /**
     * Starts at 1 and becomes 2 when the WebView reports a load error; a booking tap with no seat
     * chosen then shows the data-error toast instead of asking for a seat.
     */
    private int flag = 1;

    /**
     * Relies on initView having assigned choose_webview. The reload is needed so that
     * onPageFinished fires again with this client in place, because the first load began before it
     * existed.
     */
    private void initDataWeb(final String response) {
        choose_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The response is spliced in unquoted as a JS object literal argument; each
                // finished page load injects it again and closes the waiting dialog.
                choose_webview.loadUrl("javascript:setWebViewJsonData(" + response + ")");
                ProgressDialogManager.cancelWaiteDialog();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                flag = 2;
            }
        });
        choose_webview.reload();
    }

    /**
     * Shared failure path for network errors, a non-zero status and parse exceptions: closes the
     * waiting dialog and shows the data-error toast.
     */
    private void seatDataFailed() {
        ProgressDialogManager.cancelWaiteDialog();
        Toast.makeText(this, "页面数据有误，请返回尝试或者联系我们", Toast.LENGTH_SHORT).show();
    }


    private void initData() {
        String requesturl = RequestURL.ChooseseateData;
        Map<String, String> paraments = new HashMap<>();
        paraments.put("token", ApplicationInfo.getInstance().getDeviceID());
        paraments.put("req_token", UserConfig.getInstance().getReqtoken());
        paraments.put("userid", UserConfig.getInstance().getUserID());
        paraments.put("from_type", "android");
        paraments.put("styleid", IdInfo);

        paraments.put("store", ApplicationInfo.storeId);

        // Request number is the current millis followed by a random int from 1000 to 9999, e.g.
        // millis ending in 000 with 4321 gives a string ending in 0004321.
        paraments.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        paraments.put("req_time", System.currentTimeMillis() + "");
        // The signature covers only the parameters put so far, so sign_type and sign themselves
        // are not part of it.
        String strSign = ToolBox.getSigns(paraments);
        paraments.put("sign_type", "md5");
        paraments.put("sign", strSign);
        paraments.put("req_no", paraments.get("req_no") + "");
        paraments.put("req_time", paraments.get("req_time") + "");
        paraments.put("sign_type", paraments.get("sign_type") + "");
        paraments.put("sign", paraments.get("sign") + "");
        Tool.printParams("团课选座", requesturl, paraments);
        OkHttpUtils
                .get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(paraments)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        seatDataFailed();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: 选座请求结果\n" + response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // getInt throws when status is missing or not numeric, which the
                                // catch below turns into seatDataFailed.
                                int res = jsonObject.getInt("status");
                                if (res == 0) {
                                    ChooseseatData chooseseatData = JsonUtil.parse(response, ChooseseatData.class);
                                    if (chooseseatData.getStatus() == 0) {
                                        if (chooseseatData != null) {
                                            // Header views are filled before the page client is
                                            // installed, and the whole unparsed response is what
                                            // the page receives.
                                            showHeadChooseData(chooseseatData);
                                            initDataWeb(response);
                                        }
                                    }
                                } else {
                                    seatDataFailed();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                seatDataFailed();
                            }
                        }
                    }
                });
    }

    /**
     * Books a seat: price is reformatted to two decimals, ids is the class id and seat is the seat
     * id from the page. parseDouble throws on a non-numeric price.
     */
    private void YUYUETUANKE(String price, String ids, String seat) {
        String requesturl = RequestURL.YUYUETUANKE;
        Map<String, String> paraments = new HashMap<>();
        paraments.put("token", ApplicationInfo.getInstance().getDeviceID());
        paraments.put("req_token", UserConfig.getInstance().getReqtoken());
        paraments.put("userid", UserConfig.getInstance().getUserID());
        paraments.put("from_type", "android");

        // For example an input of "88" is sent as "88.00" and "7.5" as "7.50".
        DecimalFormat df = new DecimalFormat("######0.00");
        String f = df.format(Double.parseDouble(price));
        paraments.put("store", ApplicationInfo.storeId);
        paraments.put("price", f);
        // The class id is sent with a trailing comma, e.g. "12" becomes "12,".
        paraments.put("culumid", "" + ids + ",");
        paraments.put("seat", seat);

        paraments.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        paraments.put("req_time", System.currentTimeMillis() + "");
        String strSign = ToolBox.getSigns(paraments);
        paraments.put("sign_type", "md5");
        paraments.put("sign", strSign);
        paraments.put("req_no", paraments.get("req_no") + "");
        paraments.put("req_time", paraments.get("req_time") + "");
        paraments.put("sign_type", paraments.get("sign_type") + "");
        paraments.put("sign", paraments.get("sign") + "");
        OkHttpUtils
                .get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(paraments)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network error the dialog is closed and no message is shown.
                        ProgressDialogManager.cancelWaiteDialog();
                    }

                    @Override
                    public void onResponse(String response) {
                        ProgressDialogManager.cancelWaiteDialog();
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String data2 = jsonObject.getString("msg");
                                // The server's msg is shown as HTML whatever the status, so
                                // failures and successes both arrive in this dialog.
                                showMaterDialog("预约列表", Html.fromHtml(data2 + "<font color='#69A32C'>"), "确认");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A response that is not JSON or has no msg field ends here with a
                                // booking-failed toast.
                                Toast.makeText(Chooseseat.this, "预约失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Only the first appointment is shown; a null or empty list leaves the header untouched.
     */
    private void showHeadChooseData(ChooseseatData chooseseatData) {
        if (chooseseatData != null) {
            List<ChooseseatData.AppointListBean> appointList = chooseseatData.getAppointList();
            if (appointList != null && appointList.size() > 0) {
                ChooseseatData.AppointListBean appointListBean = appointList.get(0);
                getCulumname = appointListBean.getCulumname();
                getRoom = appointListBean.getRoom();
                getPeople = appointListBean.getPeople();
                getPrice = appointListBean.getPrice() + "";
                getImage = appointListBean.getImage();
                getTime = appointListBean.getTime();
                getTeach = appointListBean.getTeach();
                wa_coadchname_tv.setText("" + getCulumname);
                name_tv.setText("" + getTeach);
                address_tv.setText("" + getRoom);
                time_tv.setText("" + getTime);
                wa_appetiontime_tv.setText("" + getPeople);
                price_tv.setText("" + Utils.subToInt(getPrice));
                if (!TextUtils.isEmpty(getImage)) {
                    // An image string containing "null" gets the card placeholder, an empty one
                    // the default head picture, and any other is loaded by Picasso with the card
                    // image as placeholder and error image.
                    if (getImage.contains("null")) {
                        wa_image_view_tt.setImageResource(R.mipmap.tuankeka);
                    } else {
                        Picasso.with(this)
                                .load(getImage)
                                .placeholder(R.mipmap.tuankeka)
                                .error(R.mipmap.tuankeka)
                                .into(wa_image_view_tt);
                    }
                } else {
                    wa_image_view_tt.setImageResource(R.mipmap.defheadpic);
                }
            }
        }
    }

    /**
     * Parts of the last seat message from the page; index 2 is the seat price and index 3 the seat
     * id. It stays null until a seat is reported, and that gates booking.
     */
    String[] messageArr = null;
    /**
     * Created on the activity's thread, so seat messages posted from the JS bridge thread update
     * fields and views on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Chooseseat.this.messageArr = (String[]) msg.obj;
                    String strprice = messageArr[2];
                    double newprice1 = Double.parseDouble(price);
                    double newprice2 = Double.parseDouble(strprice);
                    // Each message recomputes from the base price, so switching seats does not
                    // stack prices; e.g. price "50" and seat part "20" give 70.0.
                    finalprice = newprice1 + newprice2;
                    yuyue_menoy_tv.setText("¥" + (isOriginal == 1 ? "0" : Utils.subToInt("" + finalprice)));
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
            case R.id.yuyuexuzhi_tv:
                if (Appointment != null) {
                    TeamClassDialog teamClassDialog = new TeamClassDialog(this, Appointment, "预约须知");
                    teamClassDialog.show();
                }
                break;
            case R.id.llll:
                // Booking needs a seat message from the page first.
                if (messageArr != null) {
                    String id = messageArr[3];
                    if (id != null) {
                        // At isOriginal 1 no balance check is made, but finalprice, including the
                        // seat price, is still sent as the price.
                        if (isOriginal == 1) {
                            ProgressDialogManager.showWaiteDialog(Chooseseat.this, "预约中...");
                            YUYUETUANKE(Utils.subToInt("" + finalprice), IdInfo, id);
                        } else {
                            // For example a balance of "60" against a finalprice of 70.0 shows the
                            // insufficient-balance toast and sends nothing.
                            if (Double.parseDouble(money) >= finalprice) {
                                ProgressDialogManager.showWaiteDialog(Chooseseat.this, "预约中...");
                                YUYUETUANKE(Utils.subToInt("" + finalprice), IdInfo, id);
                            } else {
                                Toast.makeText(this, "团课卡余额不足", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } else {
                    // No seat reported yet: flag 2 means the page failed to load, otherwise the
                    // user is asked to pick a seat.
                    if (flag == 2) {
                        Toast.makeText(this, "页面数据有误，请返回尝试或者联系我们", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "请选择座位", Toast.LENGTH_SHORT).show();
                    }

                }

                break;


        }
    }

    MyMaterialDialog myMaterDialog = null;


    /**
     * The button sets result 1, dismisses and finishes; closing by back or an outside touch only
     * dismisses, leaving the activity open with no result set.
     */
    private void showMaterDialog(String title, Spanned message, String str) {
        myMaterDialog = new MyMaterialDialog(this);
        myMaterDialog.setTitle(title);
        myMaterDialog.setMessage(message);
        myMaterDialog.setPositiveButton(str, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Chooseseat.this.setResult(1);
                myMaterDialog.dismiss();
                finish();
            }
        });
        myMaterDialog.show();
        myMaterDialog.setCanceledOnTouchOutside(true);
        myMaterDialog.setCanceledable(true);
    }


    /**
     * Exposed to the page as webViewSend; only seatInfo is callable from script.
     */
    public class JSBridge {
        @JavascriptInterface
        public void seatInfo(String message) {
            if (message != null) {
                // Split on "-", e.g. "a-b-20-7" gives seat price "20" at index 2 and seat id "7"
                // at index 3.
                String[] messageArr = message.split("-");
                Message msg = handler.obtainMessage();
                msg.what = 1;
                msg.obj = messageArr;
                // Handed to the handler rather than used here, because this method runs off the UI
                // thread.
                handler.sendMessage(msg);
            }
        }
    }

}
