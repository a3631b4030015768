/*
 * Shows the details of one booked group class and lets the user rate it and submit a review.
 * onCreate reads the expendid extra and, when it is present, fetches the class info with initData.
 * A successful reply goes to showData, which fills the header views and builds tappable tag labels
 * through initChildViews and addGroupViewData. Tapping a tag toggles its position in set and its
 * id in listAppraiseid. submitData2 reads those lists together with the star rating and the typed
 * text, signs them and sends them. A status-0 reply opens a dialog whose button sets result 1 and
 * closes the screen.
 */
package com.gardetra.club.guangzhu.tabme.mycoach.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.request.CoachAppraiseRequest;
import com.gardetra.club.guangzhu.response.BaseResponse;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.TeamClassEvaluateData;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.RoundImageView;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.gardetra.club.guangzhu.widget.XCFlowLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 团课评价
 */
public class TeamClassEvaluate extends SuperActivity implements View.OnClickListener {
    private TextView etContext;
    public static boolean isrefresh = false;
    
    /**
     * Record id taken from the launching intent; when it is null, onCreate skips the fetch and the
     * screen stays empty.
     */
    private String expendid = null;
    private TextView wa_coadchname_tv, name_tv, address_tv, time_tv, wa_appetiontime_tv, price_tv, tv_confirm;
    
    private RoundImageView wa_image_view_tt;
    private RatingBar big_room_ratingbar;
    
    /**
     * Holds the child positions of the selected tags; every toggle updates both this set and
     * listAppraiseid together.
     */
    private Set<Integer> set = new HashSet<>(); //选中的标签
    /**
     * Holds the ids of the selected tags in the order they were tapped; submitData2 joins them
     * into the appraiseid parameter.
     */
    private List<String> listAppraiseid = new ArrayList<>();
    private LoadProgressManager loadProgressManager;
    
    /**
     * Collects every tag list passed to initChildViews, appended in arrival order.
     */
    private List<TeamClassEvaluateData.TaglistBean> tagLists = new ArrayList<>();
    private DataService dataService = new DataService();
    
    private XCFlowLayout flowlayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        expendid = getIntent().getStringExtra("expendid");
        setContentView(R.layout.teamclassevaluate);
        if (expendid != null) {
            // loadProgressManager is assigned only in initTitle, so initTitle must have run before
            // this line.
            loadProgressManager.start();
            initData();
        }
    }
    
    @Override
    public void initTitle() {
        // 初始化标题栏
        new TitleManager(this, "团课评价", this);
        loadProgressManager = new LoadProgressManager(this, this);
    }
    
    @Override
    public void initView() {
        //确认评价
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        
        //评论的内容
        etContext = (EditText) findViewById(R.id.et_context);
        etContext.setHintTextColor(Color.parseColor("#616B6F"));
        //评论星数量
        big_room_ratingbar = (RatingBar) findViewById(R.id.big_room_ratingbar);
        //评论标签
        flowlayout = (XCFlowLayout) findViewById(R.id.flowlayout);
        // 图片
        wa_image_view_tt = (RoundImageView) findViewById(R.id.wa_image_view_tt);
        // 团课名称
        wa_coadchname_tv = (TextView) findViewById(R.id.wa_coadchname_tv);
        // 预约老师
        name_tv = (TextView) findViewById(R.id.name_tv);
        // 地址
        address_tv = (TextView) findViewById(R.id.address_tv);
        // 时间
        time_tv = (TextView) findViewById(R.id.time_tv);
        // 已约人数
        wa_appetiontime_tv = (TextView) findViewById(R.id.wa_appetiontime_tv);
        // 价钱
        price_tv = (TextView) findViewById(R.id.price_tv);
        
        etContext.clearFocus();
    }
    
    /*
     *
     *
     * 数据
     *
     * */
    public void initData() {
        String requesturl = RequestURL.COACH_EXPENDINFOTuanle;
        Map<String, String> params = new HashMap();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("store", ApplicationInfo.storeId);
        params.put("expendid", expendid);
        
        // The request number is the current time in milliseconds followed by a random value from
        // 1000 to 9999, so a millisecond value ending in 123 plus a random 4567 gives a string
        // ending in 1234567.
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
        // This calls currentTimeMillis a second time, so req_time can differ slightly from the
        // time prefix of req_no.
        params.put("req_time", "" + System.currentTimeMillis());
        // The signature covers only the fields put so far; sign_type and sign are added after it
        // is computed.
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        OkHttpUtils
                .get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // On a network failure only the loading indicator is removed, and every
                        // field stays blank.
                        loadProgressManager.end();
                    }
                    
                    @Override
                    public void onResponse(String response) {
                        loadProgressManager.end();
                        TeamClassEvaluateData teamClassEvaluateData = new Gson().fromJson(response, TeamClassEvaluateData.class);
                        // Only status 0 counts as success; any other status, or a null parse
                        // result, leaves the screen unfilled.
                        if (teamClassEvaluateData != null && teamClassEvaluateData.getStatus() == 0)
                            showData(teamClassEvaluateData);
                    }
                });
    }
    
    /*
     *
     * 展示数据
     *
     * */
    public void showData(TeamClassEvaluateData teamClassEvaluateData) {
        // Each getter result is concatenated onto an empty string, so a null value shows as the
        // text "null" instead of failing setText.
        wa_coadchname_tv.setText("" + teamClassEvaluateData.getTitle());
        name_tv.setText("" + teamClassEvaluateData.getTeacher());
        address_tv.setText("" + teamClassEvaluateData.getRoom());
        time_tv.setText("" + teamClassEvaluateData.getTime());
        wa_appetiontime_tv.setText("" + teamClassEvaluateData.getPeople());
        DecimalFormat df1 = new DecimalFormat("0.00");
        // Concatenation means price is never null here. The two-decimal format and subInt then
        // trim it: 12.5 becomes "12.50" and then "12.5", while 30 becomes "30.00" and then "30".
        String price = "" + teamClassEvaluateData.getPrice();
        if (price != null) {
            df1 = new DecimalFormat("0.00");
            // A price that does not parse as a number makes parseDouble throw
            // NumberFormatException.
            price = df1.format(Double.parseDouble(price));
            if (price != null) {
                
                String subprice = subInt(price);
                price_tv.setText(subprice);
            }
        }
        
        // An empty image URL shows defheadpic. A URL containing "null" shows tuankeka without any
        // network load. Any other URL is loaded by Picasso, with tuankeka shown while it loads and
        // if it fails.
        if (!TextUtils.isEmpty(teamClassEvaluateData.getImage())) {
            if (teamClassEvaluateData.getImage().contains("null")) {
                wa_image_view_tt.setImageResource(R.mipmap.tuankeka);
            } else {
                Picasso
                        .with(this)
                        .load(teamClassEvaluateData.getImage())
                        .placeholder(R.mipmap.tuankeka)
                        .error(R.mipmap.tuankeka)
                        .into(wa_image_view_tt);
            }
        } else {
            wa_image_view_tt.setImageResource(R.mipmap.defheadpic);
        }
        List<TeamClassEvaluateData.TaglistBean> tagList = teamClassEvaluateData.getTaglist(); // 标签
        // Tag labels are built only when the reply carries at least one tag.
        if (tagList != null) {
            if (tagList.size() > 0) {
                initChildViews(tagList);
            }
        }
    }
    
    /**
     * Result dialog built by showMaterDialog; it is kept in a field so the button listener can
     * dismiss it.
     */
    MyMaterialDialog myMaterDialog;
    
    //点击确定
    public void submitData2() {
        // 星评判断
        int levelcoach = (int) big_room_ratingbar.getRating();
        // getRating is truncated to an int, so 2.5 stars are sent as 2 and half a star counts as 0
        // and is rejected.
        if (levelcoach <= 0) {
            ToolBox.showToast(this, "至少选择一颗星星...");
        } else {
            String uppraisecon = etContext.getText().toString().trim();
            // The review needs typed text, at least one selected tag, or both.
            if (ToolBox.isEmpty(uppraisecon) && set.size() == 0) {
                ToolBox.showToast(this, "评论内容和标签至少选择一项...");
            } else {
                ProgressDialogManager.showWaiteDialog(this, "评论提交中...");
                //提交数据
                CoachAppraiseRequest coachAppraiseRequest = new CoachAppraiseRequest();
                String requesturl = RequestURL.GroupCourse;
                Map<String, String> params = new HashMap();
                params.put("token", ApplicationInfo.getInstance().getDeviceID());
                params.put("req_token", UserConfig.getInstance().getReqtoken());
                params.put("userid", UserConfig.getInstance().getUserID());
                params.put("from_type", "android");
                params.put("expendid", expendid);
                
                // The selected ids are joined with commas and the last comma is cut off, so ids 3
                // and 7 are sent as "3,7"; with no selection an empty string is sent.
                if (listAppraiseid.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < listAppraiseid.size(); i++) {
                        sb.append(listAppraiseid.get(i) + ",");
                    }
                    params.put("appraiseid", sb.toString().substring(0, sb.toString().length() - 1));
                } else {
                    params.put("appraiseid", "");//无
                }
                //评论的内容
                String contontComment = etContext.getText().toString().trim();
                // The text is sent with one trailing space, so an empty comment goes out as " ".
                params.put("appraisecon", contontComment + " ");
                params.put("appraiselevel", String.valueOf(levelcoach));
                // The request number and signature follow the same scheme as initData, signed
                // before sign_type and sign are added.
                params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
                params.put("req_time", "" + System.currentTimeMillis());
                String strSign = ToolBox.getSigns(params);
                params.put("sign_type", "md5");
                params.put("sign", strSign);
                params.put("req_no", String.valueOf(params.get("req_no")));
                params.put("req_time", String.valueOf(params.get("req_time")));
                params.put("sign_type", String.valueOf(params.get("sign_type")));
                params.put("sign", String.valueOf(params.get("sign")));
                OkHttpUtils
                        .get()
                        .url(requesturl)
                        .addHeader("tagsign", "1")
                        .params(params)
                        .build()
                        .execute(new OKHttpCallback<BaseResponse>(BaseResponse.class) {
                            @Override
                            public void onError(Call call, Exception e) {
                                // On failure only the waiting dialog is closed, so the user stays
                                // on the form and can submit again.
                                ProgressDialogManager.cancelWaiteDialog();
                            }
                            
                            @Override
                            public void onResponse(BaseResponse response) {
                                ProgressDialogManager.cancelWaiteDialog();
                                // Only status 0 shows the success dialog; any other status just
                                // closes the waiting dialog with no message.
                                if (response != null && response.getStatus() == 0) {
                                    showMaterDialog("评论结果",
                                            Html.fromHtml("评论成功"),
                                            "返回");
                                }
                            }
                        });
            }
        }
    }
    
    // 弹窗
    private void showMaterDialog(final String title, final Spanned msg, String negative) {
        myMaterDialog = new MyMaterialDialog(this);
        myMaterDialog.setTitle(title);
        myMaterDialog.setMessage(msg);
        myMaterDialog
                .setPositiveButton(negative,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                myMaterDialog.dismiss();
                                // Result code 1 is passed back to the launching screen before it
                                // closes.
                                setResult(1);
                                finish();
                            }
                        });
        
        myMaterDialog.show();
        myMaterDialog.setCanceledOnTouchOutside(true);
        myMaterDialog.setCanceledable(true);
    }
    
    @Override
    public void onClick(View v) {
        // Both confirm and back are handled here. Back also sets result 1, so the caller gets the
        // same code whether or not a review was sent.
        switch (v.getId()) {
            case R.id.tv_confirm: //确定
                submitData2();
                break;
            case R.id.title_left_text: //返回
                setResult(1);
                finish();
                break;
            default:
                break;
        }
        
    }
    
    
    /**
     * 初始化评价标签
     */
    public void initChildViews(List<TeamClassEvaluateData.TaglistBean> tagList) {
        
        // The new tags are appended to tagLists, but only this call's list is passed on to build
        // views.
        tagLists.addAll(tagList);
        addGroupViewData(tagList);
        
    }
    
    /**
     * 添加标签视图并设置选中切换
     */
    public void addGroupViewData(final List<TeamClassEvaluateData.TaglistBean> tagList) {
        // Each tag becomes a white-text label with the unselected background and 5-pixel margins
        // on all sides.
        for (int i = 0; i < tagList.size(); i++) {
            TextView textView = new TextView(this);
            textView.setText(tagList.get(i).getTitle());
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_lable_bg));
            ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            margin.leftMargin = 5;
            margin.rightMargin = 5;
            margin.topMargin = 5;
            margin.bottomMargin = 5;
            flowlayout.addView(textView, margin);
        }
        
        // Each child's tag is its index in the flow layout, and the click handler uses that index
        // to read tagList. Child positions therefore line up with tagList only while the layout
        // holds just this call's labels.
        for (int i = 0; i < flowlayout.getChildCount(); i++) {
            flowlayout.getChildAt(i).setTag(i);
            flowlayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap toggles the selection. A selected position gets the green background
                    // and its id is added; tapping it again restores the plain background and
                    // removes that id.
                    int value = Integer.parseInt(v.getTag().toString());
                    if (set.contains(value)) {
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_lable_bg));
                        set.remove(value);
                        listAppraiseid.remove(tagList.get(value).getId());
                    } else {
                        set.add(value);
                        v.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_lable_green_bg));
                        listAppraiseid.add(tagList.get(value).getId());
                    }
                }
            });
        }
    }
    /*
     *   截取小数的处理函数
     *
     * */
    
    private String subInt(String str) {
        // Trims trailing zeros from a two-decimal string. For "12.00" the whole part 12 equals the
        // full value, so "12" is returned. For "12.50" the value differs, the full string is kept,
        // the text after the second decimal digit is "0", and reparsing gives "12.5". For "12.34"
        // the string is returned unchanged.
        String strq = "";
        double num;
        int num2;
        int dindex;
        String subfour;
        // Empty input is returned as is.
        if (ToolBox.isEmpty(str)) {
            return str;
        }
        if (str.contains(".")) {
            strq = str;
            str = str.substring(0, str.indexOf("."));
            num = Double.parseDouble(strq);
            num2 = Integer.parseInt(str);
            // When the value has no fraction, only the part before the point is kept, and the
            // later indexOf finds no point.
            if (num != num2) {
                str = strq;
            }
            dindex = str.indexOf(".");
            subfour = str.substring(dindex + 2);
            // When there is no point, dindex is -1 and this branch is skipped; substring(1) still
            // works on a whole-number string of at least one character.
            if (dindex >= 0 && subfour.equals("0")) {
                num = Double.parseDouble(str);
                str = "" + num;
            } else {
                System.out.println("不是00，直接赋值");
            }
        }
        return str;
    }
}
