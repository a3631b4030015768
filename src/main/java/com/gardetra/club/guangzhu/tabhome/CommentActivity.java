/*
 * Lets the user rate a coach for the course record identified by the "expendid" extra. onCreate
 * shows a loading view and fetches the coach info. On success the callback fills the header views
 * and builds tappable evaluation tags in the flow layout. Tapping a tag toggles its index in set
 * and its id in listAppraiseid. The confirm button runs submitData2, which checks that at least
 * one star and either text or a tag are given, then sends a signed GET request. On success a
 * dialog sets result 1 and closes the screen. The callbacks write into view fields that
 * assignViews assigns, so those fields must be set before the response arrives.
 */
package com.gardetra.club.guangzhu.tabhome;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.request.CoachAppraiseRequest;
import com.gardetra.club.guangzhu.response.BaseResponse;
import com.gardetra.club.guangzhu.response.CoachExpendInfoResponse;
import com.gardetra.club.guangzhu.response.TagList;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.DialogUtils;
import com.gardetra.club.guangzhu.utils.ImageLoadTool;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.gardetra.club.guangzhu.widget.XCFlowLayout;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

/**
 * 评论页面
 */
public class CommentActivity extends SuperActivity {
    /**
     * Static flag: onCreate resets it to false, and the submitData success dialog sets it to true
     * just before finishing, so other screens can read it after this one closes.
     */
    public static boolean isrefresh = false;
    /**
     * 标题返回先的布局
     */
    private LinearLayout left;
    /**
     * 标题布局管理类
     */
    private TitleManager titleManager;
    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 教练头像
     */
    private ImageView ivTitle;
    /**
     * 教练名字
     */
    private TextView name;
    /**
     * 教练性别
     */
    private ImageView ivSex;
    /**
     * 教练评价星级
     */
    private RatingBar roomRatingbar;
    /**
     * 评论数
     */
    private TextView tvComentNumber;
    /**
     * 确认按钮
     */
    private TextView tv_confirm;
    /**
     * 教练私课的价格
     */
    private TextView tvPrice;
    /**
     * 课程时长
     */
    private TextView tvPerTime;
    /**
     * 大的加载框
     */
    private LoadProgressManager loadProgressManager;
    /**
     * 大的星级
     */
    private RatingBar bigRoomRatingbar;
    /**
     * 输入框
     */
    private EditText etContext;
    /**
     * 流式布局
     */
    private XCFlowLayout flowlayout;

    /**
     * 评课的id
     */
    private String expendid;
    /**
     * 页面来源标志，随请求一并提交
     */
    private int flag;
    private DataService dataService = new DataService();
    private String tagId = "";
    private int lastTag = -1;
    private static final String TAG = "CommentActivity";
    /**
     * Child indices of the tags currently selected in the flow layout. Its size is what the submit
     * checks test for "at least one tag".
     */
    private Set<Integer> set = new HashSet<>();
    /**
     * Ids of the selected tags in tap order; they are joined with commas when submitting.
     */
    private List<String> listAppraiseid = new ArrayList<>();
    /**
     * Collects every tag received; its order must match the order of the flow layout's children.
     */
    private List<TagList> tagLists = new ArrayList<>();
    /**
     * Kept in a field so that the button listener inside showMaterDialog can dismiss it.
     */
    MyMaterialDialog myMaterDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);
        ApplicationInfo.addActivity(this);
        loadProgressManager = new LoadProgressManager(this, this);
        // The loading view stays up until the info request's onFinished calls end.
        loadProgressManager.start();
        expendid = getIntent().getStringExtra("expendid");
        // The default is -1 when the caller passes no "flag" extra; the value is forwarded
        // unchanged with both requests.
        flag = getIntent().getIntExtra("flag", -1);
        isrefresh = false;
        getCoachInfos();
    }


    /**
     * 设置标题栏
     */
    @Override
    public void initTitle() {
        mContext = this;
        titleManager = new TitleManager(this, "私教评价", this);
    }

    /**
     * 获取教练信息
     */
    public void getCoachInfos() {
        // One-element arrays let the anonymous callback write values, because it can only capture
        // effectively final locals.
        int[] status = {404};
        String[] msg = {""};
        dataService.getCoachExpendinfo_GG(mContext, null, 0, new Callback.CommonCallback<CoachExpendInfoResponse>() {
            @Override
            public void onSuccess(CoachExpendInfoResponse result) {
                status[0] = result.getStatus();
                msg[0] = result.getMsg();
                // A status other than 0 means failure: only the server message is shown and the
                // views stay unfilled.
                if (status[0] != 0) {
                    ToolBox.showToast(mContext, msg[0]);
                } else {
                    String cname = result.getCoachname();
                    name.setText(cname);
                    //显示性别
                    if (result.getSex().equals("男")) {
                        ivSex.setImageResource(R.mipmap.boy_icon);
                    } else {
                        ivSex.setImageResource(R.mipmap.girl_icon);
                    }
                    //设置圆角头像
                    String headurl = result.getHeadurl();
                    if (headurl != null) {
                        ImageLoadTool.getInstance().disPlayRadiu(headurl, ivTitle, R.mipmap.coachhead, 3);
                    }
                    //星级
                    float appraiselevel = (float) Math.ceil(result.getAppraiselevel());
                    roomRatingbar.setRating(appraiselevel);
                    int appraiselevel1 = (int) appraiselevel;
                    //评论数
                    String appraisenum = result.getAppraisenum();
                    // The count is capped for display. Level 4 with 1500 reviews shows
                    // "[4(>999)]", and with 12 reviews it shows "[4(12)]".
                    if (Integer.parseInt(appraisenum) > 999) {
                        appraisenum = "(>999)";
                        tvComentNumber.setText("[" + appraiselevel1 + appraisenum + "]");
                    } else {
                        appraisenum = "(" + appraisenum + ")";
                        tvComentNumber.setText("[" + appraiselevel1 + appraisenum + "]");
                    }
                    //价格
                    float price = result.getPrice();
                    // Float concatenation keeps the decimal, so 200 shows as "200.0".
                    tvPrice.setText(price + "");
                    //时长
                    int longtime = result.getLongtime();
                    tvPerTime.setText(longtime + "");
                    //评价标签
                    List<TagList> tagList = result.getTaglist();
                    // Tag views are built only when the response has at least one tag.
                    if (tagList != null && tagList.size() > 0) {
                        initChildViews(tagList);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToolBox.showToast(mContext, "教练信息获取失败，请检查网络后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after either success or error, so the loading view always ends.
                loadProgressManager.end();
            }
        }, expendid, flag);
    }

    /**
     * 初始化view
     */
    @Override
    public void initView() {
        assignViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm://提交按钮
                // The button goes through submitData2, which builds and signs its own request
                // instead of going through dataService.
                submitData2();
                break;
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    /**
     * 提交的时候
     */
    public void submitData() {
        //评论的星级
        int numStars = (int) bigRoomRatingbar.getRating();
        if (numStars <= 0) {
            ToolBox.showToast(this, "至少选择一颗星星...");
        } else {
            //输入的内容
            String commentContent = etContext.getText().toString().trim();
            // Submission needs non-blank text or at least one selected tag; it is not blocked when
            // only one of them is missing.
            if (ToolBox.isEmpty(commentContent) && set.size() == 0) {
                ToolBox.showToast(this, "评论内容和标签至少选择一项...");
            } else {
                ProgressDialogManager.showWaiteDialog(this, "评论提交中...");
                final int[] status = {404};
                final String[] msg = {""};
                CoachAppraiseRequest param = new CoachAppraiseRequest();
                param.setExpendid(expendid);
                //标签id
                if (listAppraiseid.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < listAppraiseid.size(); i++) {
                        sb.append(listAppraiseid.get(i) + ",");
                    }
                    // Ids ["3","7"] become "3,7,", and the substring drops the trailing comma,
                    // giving "3,7".
                    param.setAppraiseid(sb.toString().substring(0, sb.toString().length() - 1));
                } else {
                    param.setAppraiseid("");
                }
                //评论内容
                String contontComment = etContext.getText().toString().trim();
                // A space is appended, so an empty comment is sent as " ".
                param.setAppraisecon(contontComment + " ");
                //评论星级
                param.setAppraiselevel(numStars + "");
                dataService.getCoachAppraise_GG(mContext, null, 0, new Callback.CommonCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse result) {
                        if (result != null) {
                            if (result.getStatus() == 0) {
                                DialogUtils.getDialogUtilsInstance(CommentActivity.this).ReminderRueueup("发布成功", "您的评价已发布成功！", "返回", "");
                                // The success dialog's confirm sets isrefresh before finishing,
                                // which is the only place it turns true.
                                DialogUtils.getDialogUtilsInstance(CommentActivity.this).addBtnListener(new DialogUtils.ConfirmListener() {
                                    @Override
                                    public void confirm() {
                                        isrefresh = true;
                                        finish();
                                    }
                                }, null);
                            } else {
                                ToolBox.showToast(mContext, result.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // Closes the waiting dialog whatever the outcome.
                        ProgressDialogManager.cancelWaiteDialog();
                    }
                }, param, flag);
            }
        }
    }


    /**
     * Applies the same star and content checks as submitData, then sends the appraisal as query
     * parameters with a signature.
     */
    public void submitData2() {
        //评论的星级
        int numStars = (int) bigRoomRatingbar.getRating();
        if (numStars <= 0) {
            ToolBox.showToast(this, "至少选择一颗星星...");
        } else {
            //输入的内容
            String commentContent = etContext.getText().toString().trim();
            if (ToolBox.isEmpty(commentContent) && set.size() == 0) {
                ToolBox.showToast(this, "评论内容和标签至少选择一项...");
            } else {
                ProgressDialogManager.showWaiteDialog(this, "评论提交中...");
                CoachAppraiseRequest coachAppraiseRequest = new CoachAppraiseRequest();
                String requesturl = RequestURL.COACH_APPRAISE;
                final Map<String, String> params = new HashMap<>();
                // Device id, request token and user id identify the caller for the signed request.
                params.put("token", ApplicationInfo.getInstance().getDeviceID());
                params.put("req_token", UserConfig.getInstance().getReqtoken());
                params.put("userid", UserConfig.getInstance().getUserID());
                params.put("from_type", "android");
                params.put("expendid", expendid);
                if (listAppraiseid.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < listAppraiseid.size(); i++) {
                        sb.append(listAppraiseid.get(i) + ",");
                    }
                    params.put("appraiseid", sb.toString().substring(0, sb.toString().length() - 1));
                } else {
                    params.put("appraiseid", "");
                }
                //评论内容
                String contontComment = etContext.getText().toString().trim();
                params.put("appraisecon", contontComment + " ");
                params.put("appraiselevel", numStars + "");
                // The request number is the current milliseconds followed by a random 4-digit
                // number in 1000–9999, because Math.random()*9000+1000 lies in [1000, 10000) and
                // is truncated.
                params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
                params.put("req_time", "" + System.currentTimeMillis());
                // The signature is computed before sign_type and sign are added, so those two keys
                // are left out of what is signed; moving these lines would change the signature.
                String strSign = ToolBox.getSigns(params);
                params.put("sign_type", "md5");
                params.put("sign", strSign);

                params.put("req_no", String.valueOf(params.get("req_no")));
                params.put("req_time", String.valueOf(params.get("req_time")));
                params.put("sign_type", String.valueOf(params.get("sign_type")));
                params.put("sign", String.valueOf(params.get("sign")));

                // Everything is sent as a GET query with the extra header tagsign=1.
                OkHttpUtils.get().url(requesturl)
                        .addHeader("tagsign", "1")
                        .params(params)
                        .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogManager.cancelWaiteDialog();
                        Toast.makeText(mContext, "评论失败\n请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        ProgressDialogManager.cancelWaiteDialog();
                        // Gson returns null for an empty body, in which case only the waiting
                        // dialog is closed and nothing else is shown.
                        BaseResponse baseResponse = new Gson().fromJson(response, BaseResponse.class);
                        if (baseResponse != null) {
                            if (baseResponse.getStatus() == 0) {
                                // Success opens a dialog whose button sets result 1 and finishes
                                // the screen.
                                showMaterDialog("评论结果", Html.fromHtml("评论成功"), "返回");
                            } else {
                                Toast.makeText(mContext, "评论失败\n" + baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

            }
        }
    }


    /**
     * Builds a one-button dialog. Only the button path sets result 1 and finishes the activity.
     * Closing the dialog any other way leaves the user on this screen.
     */
    private void showMaterDialog(String title, Spanned message, String positive) {
        myMaterDialog = new MyMaterialDialog(this);//实例化，this是当前的activity
        myMaterDialog.setTitle(title);//设置标题
        myMaterDialog.setMessage(message);//设置消息
        myMaterDialog.setPositiveButton(positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myMaterDialog.dismiss();//消失

                CommentActivity.this.setResult(1);
                CommentActivity.this.finish();
            }
        });
        myMaterDialog.show();//显示
        myMaterDialog.setCanceledOnTouchOutside(true);
        myMaterDialog.setCanceledable(true);

    }

    /**
     * 控件初始化
     */
    private void assignViews() {
        //标题布局
        left = (LinearLayout) findViewById(R.id.left);
        //教练头像
        ivTitle = (ImageView) findViewById(R.id.iv_title);
        name = (TextView) findViewById(R.id.name);
        //教练性别
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        //教练评分星级
        roomRatingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        //评论个数
        tvComentNumber = (TextView) findViewById(R.id.tv_coment_number);
        //发布
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        // Confirm clicks are routed to this activity's onClick.
        tv_confirm.setOnClickListener(this);
        //价格
        tvPrice = (TextView) findViewById(R.id.tv_price);
        //时长
        tvPerTime = (TextView) findViewById(R.id.tv_per_time);
        //大的星级
        bigRoomRatingbar = (RatingBar) findViewById(R.id.big_room_ratingbar);
        //输入数据
        etContext = (EditText) findViewById(R.id.et_context);
        etContext.setHintTextColor(Color.parseColor("#616B6F"));
        //流式布局
        flowlayout = (XCFlowLayout) findViewById(R.id.flowlayout);
    }

    /**
     * 加入列表
     *
     * @param s 评价标签
     */
    public void initChildViews(final List<TagList> s) {
        // New tags are appended to tagLists, and the whole list is then rendered. On the first
        // call this is the same as the list passed in.
        tagLists.addAll(s);
        addGroupViewData(tagLists);
    }

    /**
     * 动态添加子View
     */
    public void addGroupViewData(final List<TagList> tagList) {
        // Creates one TextView per tag with white text, the default label background and 5-pixel
        // margins on every side.
        for (int i = 0; i < tagList.size(); i++) {

            final TextView textView = new TextView(this);
            textView.setText(tagList.get(i).getTitle());
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_lable_bg));
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            lp.topMargin = 5;
            lp.bottomMargin = 5;
            flowlayout.addView(textView, lp);
        }
        //点击事件
        for (int i = 0; i < flowlayout.getChildCount(); i++) {
            flowlayout.getChildAt(i).setTag(i);
            flowlayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = Integer.parseInt(view.getTag().toString());
                    // Tapping toggles the tag. If it is selected, the plain background is restored
                    // and its index and id are removed; otherwise it turns green and both are
                    // added. Tapping index 2 twice leaves set and listAppraiseid as they were.
                    if (set.contains(tag)) {
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_lable_bg));
                        set.remove(tag);
                        // List.remove with an object removes the first equal id, keeping
                        // listAppraiseid in step with set.
                        listAppraiseid.remove(tagList.get(tag).getId());
                    } else {
                        set.add(tag);
                        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_lable_green_bg));
                        listAppraiseid.add(tagList.get(tag).getId());
                    }
                }
            });
        }

    }

    public String string2Unicode(String string) {
        StringBuffer unicode = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i); // 取出每一个字符
            unicode.append("\\u" + Integer.toHexString(c));// 转换为unicode
        }
        return unicode.toString();
    }
}
