/*
 * Shows a finished private-coach session together with the appraisal already submitted for it, in
 * read-only form. onCreate reads the booking id, starts the loading overlay and calls
 * getCoachInfos. The callback of that request fills the coach header, price and duration, the
 * submitted score and text, and the tag list, and its onFinished removes the overlay. assignViews,
 * run from initView, hides the confirm button and locks both the score bar and the text box, so
 * nothing on the screen can be edited or submitted.
 */
package com.gardetra.club.guangzhu.tabhome;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.CoachAppraiseinfoResponse;
import com.gardetra.club.guangzhu.response.TagList;
import com.gardetra.club.guangzhu.utils.ImageLoadTool;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.gardetra.club.guangzhu.widget.XCFlowLayout;

import org.xutils.common.Callback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinishCommentActivity extends SuperActivity {
    private DataService dataService = new DataService();
    private TitleManager titleManager;
    /**
     * Assigned in initTitle and used as the request context and the toast context in
     * getCoachInfos, so it must be set before that request is made.
     */
    private Context mContext;
    private String expendid;
    private LoadProgressManager loadProgressManager;
    private LinearLayout left;
    private ImageView ivTitle;
    private TextView name;
    private ImageView ivSex;
    private RatingBar roomRatingbar;
    private TextView tvComentNumber;
    private TextView tv_confirm;
    private TextView tvPrice;
    private TextView tvPerTime;

    private RatingBar bigRoomRatingbar;
    private EditText etContext;
    /**
     * Collects every tag handed to initChildViews, and the flow layout is built from this list.
     */
    private List<TagList> tagLists = new ArrayList<>();
    private XCFlowLayout flowlayout;
    private String tagId = "";
    private int lastTag = -1;
    private Set<Integer> set = new HashSet<>();
    private List<String> listAppraiseid = new ArrayList<>();
    private TextView tv_comcore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);
        ApplicationInfo.addActivity(this);
        tv_comcore = (TextView) findViewById(R.id.tv_comcore);
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
        // The booking id is sent with the appraisal request, so it is read before getCoachInfos
        // runs.
        expendid = getIntent().getStringExtra("expendid");
        getCoachInfos();
    }

    @Override
    public void initTitle() {
        mContext = this;
        titleManager = new TitleManager(this, "评价", this);
    }

    public void getCoachInfos() {
        // One-element arrays let the anonymous callback write these values, because captured
        // locals must be effectively final.
        final int[] status = {404};
        final String[] msg = {""};
        dataService.getCoachAppraiseinfo_GG(mContext, null, 0, new Callback.CommonCallback<CoachAppraiseinfoResponse>() {
            @Override
            public void onSuccess(CoachAppraiseinfoResponse result) {
                status[0] = result.getStatus();
                msg[0] = result.getMsg();
                // A non-zero status only shows the server message and leaves every view as laid
                // out.
                if (status[0] != 0) {
                    ToolBox.showToast(mContext, msg[0]);
                } else {
                    String cname = result.getCoachname();
                    name.setText(cname);
                    // Only the exact string 男 selects the boy icon; any other value selects the
                    // girl icon.
                    if (result.getSex().equals("男")) {
                        ivSex.setImageResource(R.mipmap.boy_icon);
                    } else {
                        ivSex.setImageResource(R.mipmap.girl_icon);

                    }
                    String headurl = result.getHeadurl();
                    if (headurl != null) {
                        ImageLoadTool.getInstance().disPlayRadiu(headurl, ivTitle, R.mipmap.coachhead, 3);
                    }
                    float appraiselevel = result.getAppraiselevel();
                    int appraiselevel1 = (int) appraiselevel;

                    // 有小数时向上取整显示
                    if (appraiselevel1 < appraiselevel) {
                        // For example, an average of 4.2 casts to 4, which is below 4.2, so five
                        // stars are shown, while 4.0 shows four.
                        int i = appraiselevel1 + 1;
                        roomRatingbar.setRating(Float.valueOf(i));
                    } else {
                        roomRatingbar.setRating(Float.valueOf(appraiselevel));
                    }
                    String appraisenum = result.getAppraisenum();
                    // The label uses the unrounded float, so 4.2 with 1200 reviews reads
                    // [4.2(>999)] and with 37 reads [4.2(37)]. appraisenum must parse as an
                    // integer.
                    if (Integer.parseInt(appraisenum) > 999) {
                        appraisenum = "(>999)";
                        tvComentNumber.setText("[" + appraiselevel + appraisenum + "]");
                    } else {
                        appraisenum = "(" + appraisenum + ")";
                        tvComentNumber.setText("[" + appraiselevel + appraisenum + "]");
                    }

                    // The member's own score fills both the caption and the large bar, and that
                    // bar consumes touches, so it only displays the value.
                    tv_comcore.setText("您提交的评分是：" + result.getThisappraiselevel());
                    bigRoomRatingbar.setRating(result.getThisappraiselevel());
                    // The submitted text goes into the disabled EditText, where it is shown but
                    // cannot be edited.
                    etContext.setText(result.getAppraisecon());

                    float price = result.getPrice();
                    tvPrice.setText(price + "");
                    int longtime = result.getLongtime();
                    tvPerTime.setText(longtime + "");
                    List<TagList> taglist = result.getTaglist();

                    // With a null or empty tag list, the flow layout stays empty.
                    if (taglist != null && taglist.size() > 0)

                    {
                        initChildViews(taglist);

                    }


                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any request failure only shows a toast, and the overlay still ends in
                // onFinished.
                ToolBox.showToast(mContext, "网络异常，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onFinished() {
                loadProgressManager.end();
            }
        }, expendid);
    }


    @Override
    public void initView() {
        assignViews();
    }


    @Override
    public void onClick(View v) {
        // Only the title's left text is handled here, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    private void assignViews() {
        left = (LinearLayout) findViewById(R.id.left);
        ivTitle = (ImageView) findViewById(R.id.iv_title);
        name = (TextView) findViewById(R.id.name);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        roomRatingbar = (RatingBar) findViewById(R.id.room_ratingbar);
        tvComentNumber = (TextView) findViewById(R.id.tv_coment_number);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);
        // The confirm button is wired to onClick but hidden, which leaves the screen without a
        // submit action.
        tv_confirm.setVisibility(View.GONE);

        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvPerTime = (TextView) findViewById(R.id.tv_per_time);
        bigRoomRatingbar = (RatingBar) findViewById(R.id.big_room_ratingbar);
        etContext = (EditText) findViewById(R.id.et_context);
        // The field is not focusable, is disabled further down and has its hint cleared, so it
        // only displays the submitted text.
        etContext.setFocusable(false);
        etContext.setHintTextColor(Color.parseColor("#616B6F"));
        etContext.setHint("");
        flowlayout = (XCFlowLayout) findViewById(R.id.flowlayout);
        closeInputMethod();
        //        禁止触摸
        bigRoomRatingbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                // Returning true consumes every touch, so the user cannot change the rating bar.
                return true;
            }
        });
        etContext.setEnabled(false);

    }

    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();//isOpen若返回true，则表示输入法打开
        // HIDE_NOT_ALWAYS hides the soft keyboard unless it was shown with SHOW_FORCED.
        if (isOpen) {
//            关闭输入框
            imm.hideSoftInputFromWindow(etContext.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Appends the given tags to tagLists and then renders the whole accumulated list.
     */
    public void initChildViews(List<TagList> tagList) {
        tagLists.addAll(tagList);
        addGroupViewData(tagLists);
    }

    //    添加Tag的数据
    public void addGroupViewData(final List<TagList> list) {
        // Creates one white TextView per tag, in list order; isuse 1 gets the green background and
        // any other value gets the plain one.
        for (int i = 0; i < list.size(); i++) {
//       给每个标签设置数据
            final TextView textView = new TextView(this);
            textView.setText(list.get(i).getTitle());
            textView.setTextColor(Color.WHITE);
//            选中的标签
            if (list.get(i).getIsuse() == 1) {
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_lable_green_bg));

            } else {
//                    未选中的标签
                textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_lable_bg));

            }
//            设置MarginLayoutParams
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, 5 on every side, because MarginLayoutParams takes
            // pixel values.
            lp.leftMargin = 5;
            lp.rightMargin = 5;
            lp.topMargin = 5;
            lp.bottomMargin = 5;

//            添加标签
            flowlayout.addView(textView, lp);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
