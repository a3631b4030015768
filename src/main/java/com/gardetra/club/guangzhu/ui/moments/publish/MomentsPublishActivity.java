/*
 * Screen where the user writes text, picks up to nine images, and chooses topics and a location,
 * then sends them as a new moment. The pics and topics lists are shared with their adapters, so
 * each change to them is followed by a notify call. Topic and location choice run in child screens
 * started with request 101. Their results come back through onActivityResult with result code 103
 * or 104. Submitting goes through the presenter, whose callbacks update the loading dialog, close
 * it on reply, and finish with result 5001 when the server status is 0. Back presses with unsent
 * content ask whether to publish first.
 */
package com.gardetra.club.guangzhu.ui.moments.publish;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.adapter.moment.MomentsPublishAdapter;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentPublishSelectLocListBean;
import com.gardetra.club.guangzhu.bean.moment.MomentTopicListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.moments.loc.MomentPublishSelectLocActivity;
import com.gardetra.club.guangzhu.ui.moments.topic.MomentTopicSelectActivity;
import com.gardetra.club.guangzhu.utils.CSMediaHelper;
import com.gardetra.club.guangzhu.utils.GlideEngine;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MomentsPublishActivity extends BaseActivityWrapper implements IMomentPublishView, TextWatcher, MomentsPublishAdapter.OnClickInsertMediaListener {
    private static final String TAG = "DiaryPushlishActivity";
    /**
     * Created and attached in init; all server results come back through the IMomentPublishView
     * methods below.
     */
    private MomentPublishPresenter presenter;
    // 被选中的图片
    private ArrayList<LocalMedia> pics = new ArrayList<>();
    // 选中的话题集合
    private ArrayList<MomentTopicListBean> topics = new ArrayList<>();
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.adp_et_moment_content)
    EditText adpEtMomentContent;
    @BindView(R.id.adp_tv_content_char_count)
    TextView adpTvContentCharCount;
    @BindView(R.id.adp_recycler_view)
    RecyclerView adpRecyclerView;
    @BindView(R.id.adp_btn_select_topics)
    TextView adpBtnSelectTopics;
    /**
     * Shows pics in a four-column grid and is given the same list object, so additions to pics
     * appear after notifyDataSetChanged.
     */
    private MomentsPublishAdapter publishAdapter;
    // 选中的话题适配器
    private UnicoRecyAdapter<MomentTopicListBean> topicsAdapter;
    @BindView(R.id.adp_btn_select_city)
    TextView adpBtnSelectCity;
    // 选中的话题列表
    @BindView(R.id.adp_topic_selected_list)
    RecyclerView adpTopicSelectedList;
    // 退出时确认是否发布的dialog
    private GzNorDialog norDialog;
    // 发布动态的loading dialog
    private GzLoadingDialog loadingDialog;
    // 选中的定位信息
    private MomentPublishSelectLocListBean selectedLoc;

    @Override
    public int layoutResId() {
        return R.layout.activity_diary_pushlish;
    }

    @Override
    public void init() {
        // Binding must run first, since every BindView field used below is null until then.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleTvTitle.setText("发布动态");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        layoutTitleBtnRight.setText("发布");
        layoutTitleBtnRight.setTextColor(resColor(R.color.color_main_theme));

        // Each edit updates the character counter through onTextChanged.
        adpEtMomentContent.addTextChangedListener(this);

        presenter = new MomentPublishPresenter();
        presenter.attach(this);

        initList();

        norDialog = GzNorDialog.attach(this);
        loadingDialog = GzLoadingDialog.attach(this).style(true);
    }

    private void initList() {
        // 话题内容或者图片分享
        Intent intent = getIntent();
        // 话题
        MomentTopicListBean topic = intent.getParcelableExtra("moment_publish_topic");
        // 图片分享
        String picShared = intent.getStringExtra("moment_publish_share_pic");
        // A topic or image passed by the opening screen is preloaded, so the screen can open with
        // one topic or one shared picture already chosen.
        if (topic != null) {
            topics.add(topic);
        }
        if (!TextUtils.isEmpty(picShared)) {
            // The shared image gets only a path and is not marked compressed, so the model uploads
            // this path as it is.
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(picShared);
            pics.add(localMedia);
        }

        adpRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adpRecyclerView.setHasFixedSize(true);
        adpRecyclerView.setFocusable(false);
        adpRecyclerView.setVerticalScrollBarEnabled(false);
        adpRecyclerView.setNestedScrollingEnabled(false);

        // 选中的话题
        adpTopicSelectedList.setLayoutManager(new GridLayoutManager(this, 3));
        adpTopicSelectedList.setFocusable(false);
        adpTopicSelectedList.setHasFixedSize(true);
        adpTopicSelectedList.setVerticalScrollBarEnabled(false);
        adpTopicSelectedList.setNestedScrollingEnabled(false);

        publishAdapter = new MomentsPublishAdapter(this, pics, adpRecyclerView);
        adpRecyclerView.setAdapter(publishAdapter);
        publishAdapter.setOnClickInsertMediaListener(this);

        // 设置选中的话题列表
        topicsAdapter = new UnicoRecyAdapter<MomentTopicListBean>(this, topics, R.layout.item_moment_publish_topic_list) {
            @Override
            public void convert(UnicoViewsHolder holder, MomentTopicListBean bean, int position, List payloads) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
                params.topMargin = ViewUtils.INSTANCE.dp2px(context, 5);
                params.bottomMargin = ViewUtils.INSTANCE.dp2px(context, 5);
                // Three items per row: screen width minus 46 dp, divided by 3; on a 1080 px screen
                // at 3x density that is (1080 - 138) / 3 = 314 px each.
                params.width = (context.getResources().getDisplayMetrics().widthPixels - ViewUtils.INSTANCE.dp2px(getResources(), 46)) / 3;
                holder.itemView.setLayoutParams(params);

                TextView tvTitle = (TextView) holder.getView(R.id.item_moment_publish_topic_tv_title);
                tvTitle.setText(String.format(Locale.getDefault(), "#%s#", bean.getTopicName()));
            }

            @Override
            protected void itemClickObtain(UnicoViewsHolder holder, View view, MomentTopicListBean bean, int position) {
                // Tapping a topic chip removes it from the shared list; the holder's adapter
                // position gives the row to animate out.
                topics.remove(bean);
                notifyItemRemoved(holder.getAdapterPosition());
            }
        };
        adpTopicSelectedList.setAdapter(topicsAdapter);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.layout_title_btn_right, R.id.adp_btn_select_city, R.id.adp_btn_select_topics})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_btn_back:
                back();
                break;
            case R.id.layout_title_btn_right:
                // isFastDoubleClick stops quick repeated taps from sending the same moment twice.
                if (!SysUtils.isFastDoubleClick()) {
                    submit();
                }
                break;
            case R.id.adp_btn_select_city:
                // Both pickers share request code 101 and are told apart by their result codes,
                // 103 for location and 104 for topics.
                startActivityForResult(new Intent(this, MomentPublishSelectLocActivity.class), 101);
                break;
            case R.id.adp_btn_select_topics:
                // The current topics go along so the picker can show them as already chosen.
                startActivityForResult(new Intent(this, MomentTopicSelectActivity.class).putExtra("moment_publish_topics", topics), 101);
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Needs a signed-in user id and at least one image or non-blank text; failing either shows
        // a toast and sends nothing.
        if (TextUtils.isEmpty(GzSpUtil.instance().userId())) {
            GzToastTool.instance(this).show("用户异常!");
            return;
        }
        String content = adpEtMomentContent.getText().toString().trim();
        if ((pics == null || pics.isEmpty()) && TextUtils.isEmpty(content)) {
            // 至少添加图片或文字后再提交
            GzToastTool.instance(this).show("美好的一天从一张图片或一句话开始~");
            return;
        }
        // 发布事件
        GzJAnalysisHelper.eventCount(this, "圈子_发布动态_发布事件");

        GzLog.e(TAG, "submit: 图片集合\n" + "pics.size=" + pics.size());
        // The dialog message depends on whether images will be uploaded.
        loadingDialog.start();
        if (pics != null && !pics.isEmpty()) {
            loadingDialog.setMessage("正在上传图片中...");
        } else {
            loadingDialog.setMessage("努力上传中...");
        }

        if (topics != null && !topics.isEmpty()) {
            GzJAnalysisHelper.eventCount(this, "圈子_发布动态_附加话题");
        }

        // Type 1 is passed through, the trimmed text is sent, and selectedLoc is null when no
        // location was chosen or it was cleared.
        presenter.submitMoment(1, content, pics, topics, selectedLoc);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // A name of "不显示位置" counts as clearing the location: the button goes back to its
            // prompt, is deselected, and selectedLoc becomes null.
            if (resultCode == 103) {
                MomentPublishSelectLocListBean selectedLoc1 = data.getParcelableExtra("moment_publish_selected_loc");
                adpBtnSelectCity.setText(selectedLoc1 == null || selectedLoc1.getName().equals("不显示位置") ? "你在哪里?" : selectedLoc1.getName());
                adpBtnSelectCity.setSelected(selectedLoc1 != null && !selectedLoc1.getName().equals("不显示位置"));

                selectedLoc = selectedLoc1 == null || selectedLoc1.getName().equals("不显示位置") ? null : selectedLoc1;
            }
            if (resultCode == 104) {
                // 添加话题结果
                ArrayList<MomentTopicListBean> results = data.getParcelableArrayListExtra("moment_topic_result");
                if (results == null)
                    return;
                GzLog.e(TAG, "onActivityResult: 话题选择结果\n" + results.size());
                // The picker's result replaces the whole topic list instead of adding to it; a
                // null result leaves the current topics as they were.
                if (!topics.isEmpty()) {
                    topics.clear();
                }
                topics.addAll(results);
                topicsAdapter.notifyDataSetChanged();
            }
        }
    }

    /*-----------------mvp-iview---------------------*/
    @Override
    public void onProcess(Progress progress) {
        GzLog.e(TAG, "onProcess: [圈子] 上传进度\n" + "current=" + progress.currentSize + " total=" + progress.totalSize);
        ProgressDialog instance = loadingDialog.instance();
        // Percentage is current * 100 / total in long arithmetic, e.g. 300000 of 1200000 bytes
        // gives 25.
        instance.setMax(100);
        int value = (int) (progress.currentSize * instance.getMax() / progress.totalSize);
        instance.setProgress(value);
    }

    @Override
    public void onLoaded(Response<String> response) {
        // The loading dialog closes on any reply before the status is checked.
        loadingDialog.cancel();
        // The body is parsed as BaseRespose; a non-zero status shows the server's msg and keeps
        // the screen open so the user can try again.
        BaseRespose respose = new Gson().fromJson(response.body(), BaseRespose.class);
        if (respose.status != 0) {
            GzToastTool.instance(this).show(respose.msg);
            return;
        }

        // 动态发布成功
        setResult(5001);
        // Result 5001 set just above tells the opening screen that a moment was published.
        finish();
    }

    @Override
    public void onFailed() {
        // The dialog also closes on a network error, and the draft stays in place.
        loadingDialog.cancel();
        GzToastTool.instance(this).show("发布失败 请稍后再试");
    }
    /*-----------------------------------------------*/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same draft check as the title back button and consumes the
        // event; other keys return false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return false;
    }

    void back() {
        // Text is not trimmed here, so whitespace alone still counts as a draft, while submit
        // trims it and may reject it.
        String content = adpEtMomentContent.getText().toString();

        if ((pics != null && !pics.isEmpty()) || !TextUtils.isEmpty(content)) {
            // 显示动态编辑
            norDialog.msg("正在编辑动态 是否发布?")
                    .btnCancel("不了", (dialog, view) -> {
                        // 不发布，直接退出当前页面
                        dialog.dismiss();
                        finish();
                    })
                    .btnOk("发布", (dialog, view) -> {
                        dialog.dismiss();
                        // 发布
                        submit();
                    })
                    .play();
        } else {
            finish();
        }
    }


    /*------------------et-moment-content--text-watch--------------------*/
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Shows the current length against 500; the counter only displays the length.
        adpTvContentCharCount.setText(String.format(Locale.getDefault(), "%d/500", s.length()));
    }

    @Override
    public void onClickInsert(ArrayList<LocalMedia> alreadySelectedList) {
        // Only images are offered, at most 9 minus those already chosen, e.g. with 4 chosen the
        // picker allows 5 more; GIFs are allowed and compression uses the custom engine.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setMaxSelectNum(9 - (alreadySelectedList == null ? 0 : alreadySelectedList.size()))
                .isGif(true)

                // 设置自定义压缩引擎
                .setCompressEngine(CSMediaHelper.INSTANCE.compressEngine())
                .setImageEngine(GlideEngine.createGlideEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 结果回调

                        for (LocalMedia media : result) {
                            // 已压缩且非gif时使用压缩图, 否则使用原图
                            String compressPath = media.isCompressed() && !PictureMimeType.isHasGif(media.getMimeType()) ? media.getCompressPath() : media.getPath();
                            // This loop only logs the chosen and original sizes; which path gets
                            // uploaded is decided again in the model.
                            File file = new File(compressPath);
                            if (file.exists()) {
                                GzLog.e(TAG, "onActivityResult: 获得选择的图片\n" +
                                        "path=" + file.getAbsolutePath() + "\n" +
                                        "size=" + file.length() / 1024 + "KB" + "\n" +
                                        "origin=" + media.getPath() + "\n" +
                                        "origin.size=" + (new File(media.getPath())).length() / 1024 + "KB");
                            }
                        }

                        // New picks are added to the end of the shared list, then the grid
                        // redraws.
                        pics.addAll(result);
                        publishAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void afterTextChanged(Editable s) {


    }
    /*-----------------------------------------------------------*/
}
