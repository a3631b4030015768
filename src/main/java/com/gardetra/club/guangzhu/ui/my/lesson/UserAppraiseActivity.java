/*
 * Activity where a user rates a finished lesson on four star bars, may pick one tag and writes a
 * comment, then posts the review. init reads the course type, course id and store id from the
 * intent, falling back to the saved store id. Only after that does it request the tag list,
 * because that request uses both store and type. submit checks the ratings, posts through
 * MyLessonModel and, on success, sets result 4001 before closing. The back button and the back key
 * both go through back(), which asks for confirmation when anything has been entered.
 */
package com.gardetra.club.guangzhu.ui.my.lesson;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.FlowTagAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.FlowTagBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout;
import com.gardetra.club.guangzhu.widget.flow_tag.OnTagSelectListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

// 用户评价
public class UserAppraiseActivity extends BaseActivityWrapper implements OnTagSelectListener {
    private static final String TAG = "UserAppraiseActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.aup_rating_bar_0)
    RatingBar aupRatingBar0;
    @BindView(R.id.aup_rating_bar_1)
    RatingBar aupRatingBar1;
    @BindView(R.id.aup_rating_bar_2)
    RatingBar aupRatingBar2;
    @BindView(R.id.aup_rating_bar_3)
    RatingBar aupRatingBar3;
    @BindView(R.id.aup_flow_tags)
    FlowTagLayout aupFlowTags;
    @BindView(R.id.aup_et_review_con)
    EditText aupEtReviewCon;
    @BindView(R.id.aup_tv_con_count)
    TextView aupTvConCount;

    private MyLessonModel model;

    private GzNorDialog norDialog;

    /**
     * -1 means no type was passed, and submit refuses to post while it stays -1.
     */
    private int courseType = -1;
    // 课程id
    private String courseId;
    private String storeId;

    /**
     * Starts empty and is handed to the adapter; tags fetched later are added through the adapter.
     */
    private List<FlowTagBean> tags = new ArrayList<>();
    private FlowTagAdapter flowTagAdapter;

    private GzLoadingDialog loadingDialog;
    /**
     * An empty string means no tag is chosen; onItemSelect keeps it in step with the selection,
     * and submit sends it as is.
     */
    private String selected_tag_id = "";

    @Override
    public void init() {
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText(resString(R.string.self_review_title));
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        layoutTitleBtnRight.setText(resString(R.string.self_review_title_push));
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));

        aupEtReviewCon.addTextChangedListener(conwatcher);

        loadingDialog = GzLoadingDialog.attach(this);

        Intent intent = getIntent();
        courseType = intent.getIntExtra("sunpig_course_type", -1);
        courseId = intent.getStringExtra("sunpig_course_id");
        storeId = intent.getStringExtra("sunpig_store_id");

        model = new MyLessonModel();

        // Runs before loadTags so the tag request carries a store id, taken from the intent or
        // else from saved preferences.
        if (TextUtils.isEmpty(storeId)) storeId = GzSpUtil.instance().storeId();

        loadTags();

        flowTagAdapter = new FlowTagAdapter(this, tags);
        // Single-check mode lets at most one tag be selected, which is why onItemSelect reads only
        // the first index.
        aupFlowTags.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        aupFlowTags.setAdapter(flowTagAdapter);
        aupFlowTags.setOnTagSelectListener(this);

        norDialog = GzNorDialog.attach(this);
    }

    TextWatcher conwatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the current length against 140, so 12 characters gives 12/140; the watcher
            // itself does not cut the text.
            aupTvConCount.setText(String.format(Locale.getDefault(), "%d/140", s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                GzJAnalysisHelper.eventCount(this, "评价_按钮_返回");
                // back() returns true when it has shown the exit dialog; otherwise nothing has
                // been entered and the screen closes at once.
                if (!back()) finish();
                break;
            case R.id.layout_title_btn_right:
                GzJAnalysisHelper.eventCount(this, "评价_按钮_发布");
                submit();
                break;
            default:
        }
    }

    private void submit() {
        if (courseType == -1) {
            GzToastTool.instance(this).show("类型未知!");
            return;
        }

        // Ratings are rounded up, so a half star becomes 1 and 3.5 becomes 4; only a bar left at 0
        // stays below 1.
        int service = (int) Math.ceil(aupRatingBar0.getRating());
        int env = (int) Math.ceil(aupRatingBar1.getRating());
        int coach = (int) Math.ceil(aupRatingBar2.getRating());
        int skill = (int) Math.ceil(aupRatingBar3.getRating());

        GzLog.e(TAG, "submit: 评价等级\n" + service + " " + env + " " + coach + " " + skill);

        // 最少1个星级
        if (service < 1 || env < 1 || coach < 1 || skill < 1) {
            GzToastTool.instance(this).show(R.string.self_appraise_tip);
            return;
        }

        loadingDialog.start();
        // The loading dialog started above is cancelled in the error path, and in the success path
        // once isDataAvailable() passes.
        model.appraiseSubmit(courseId, selected_tag_id, storeId, aupEtReviewCon.getText().toString(), courseType, service, env, coach, skill, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;

                loadingDialog.cancel();

                // The body is parsed as a plain BaseRespose, and only its status and msg are read.
                BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
                // Status 0 means the review was accepted; any other status shows the server's
                // message and leaves the screen open for another try.
                if (respose.status == 0) {
                    norDialog.msg("评论成功!")
                            .btnCancel("", null)
                            .btnOk("确定", (dialog, tag) -> {
                                dialog.dismiss();
                                // 4001 is the code MyLessonSortListActivity checks before
                                // reloading its review tabs.
                                setResult(4001);
                                finish();
                            })
                            .play();
                } else
                    GzToastTool.instance(UserAppraiseActivity.this).show(respose.msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 提交评价\n" + response.body());
                loadingDialog.cancel();
                GzToastTool.instance(UserAppraiseActivity.this).show(R.string.loading_data_failed);
            }
        });
    }

    private void loadTags() {
        model.appraiseTagLoad(storeId, courseType, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;

                GzLog.e(TAG, "onSuccess: 评价标签\n" + response.body());

                // A TypeToken keeps the generic element type, which a plain class literal would
                // lose, so Gson builds FlowTagBean items.
                Type type = new TypeToken<BaseListRespose<FlowTagBean>>() {
                }.getType();
                BaseListRespose<FlowTagBean> tagBeans = new Gson().fromJson(response.body(), type);
                if (tagBeans.status == 0) {
                    List<FlowTagBean> tagData = tagBeans.getList();
                    // A null or empty list adds nothing and shows no message.
                    if (tagData != null && !tagData.isEmpty()) {
                        for (FlowTagBean bean : tagData) {
                            // Each tag displays its title and starts unselected.
                            bean.setTag(bean.getTitle());
                            bean.setTagSelect(false);
                        }
                        flowTagAdapter.onlyAddAll(tagData);
                    }
                } else
                    GzToastTool.instance(UserAppraiseActivity.this).show(tagBeans.msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 请求评价标签Failed\n" + response.body());
                GzToastTool.instance(UserAppraiseActivity.this).show(R.string.loading_data_failed);
            }
        });
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_user_appraise;
    }

    @Override
    public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
        // A null or empty list means the tag was deselected, so the id goes back to empty.
        if (selectedList == null || selectedList.isEmpty())
            selected_tag_id = "";
        else {
            int index = selectedList.get(0);
            FlowTagBean tagSelectb = flowTagAdapter.getData().get(index);

            GzLog.e(TAG, "onItemSelect: 标签选择\n" + selectedList.size() + "  tag=" + tagSelectb.getTag() + " id=" + tagSelectb.getId());

            selected_tag_id = tagSelectb.getId();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean back = back();
            if (!back)
                finish();
            // Returning true after the dialog is shown consumes the key and leaves the choice to
            // the dialog; false follows an immediate finish.
            return back;
        }
        return false;
    }

    // 处理返回键
    boolean back() {
        int service = (int) Math.ceil(aupRatingBar0.getRating());
        int env = (int) Math.ceil(aupRatingBar1.getRating());
        int coach = (int) Math.ceil(aupRatingBar2.getRating());
        int skill = (int) Math.ceil(aupRatingBar3.getRating());
        String content = aupEtReviewCon.getText().toString();

        GzLog.e(TAG, "onKeyDown: 评价等级\n" + service + "  " + env + " " + coach + " " + skill);

        // Only ratings above 1 count as entered, so four bars at one star with no text exit
        // without asking, while a 1.5 rating rounds up to 2 and brings up the dialog.
        if (service > 1 || env > 1 || coach > 1 || skill > 1 || !TextUtils.isEmpty(content)) {
            norDialog.msg("评价尚未完成, 是否退出?")
                    .btnCancel("取消", null)
                    .btnOk("退出", (dialog, tag) -> {
                        dialog.dismiss();
                        finish();
                    })
                    .play();
            return true;
        } else return false;
    }
}
