/*
 * Lazy fragment that shows the user's level detail: a badge, a progress bar toward the next level,
 * a remaining-experience tip and a list of experience sources. The "fm_level_detail_type" argument
 * sets mode, where 0 is store and 1 is health. The mode chooses the texts, the badge handling, the
 * row format and the rule page, and it is sent as the request type. initFm builds the views and
 * attaches a FmLevelDetailPresenter, data() asks it for the detail, and results come back through
 * onLoaded or onLoadFailed. After a response is handled, the loaded flag stops further requests.
 */
package com.gardetra.club.guangzhu.fragment.club.level;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.FmLevelDetailBean;
import com.gardetra.club.guangzhu.fragment.BaseLazyFragment;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;
import com.gardetra.club.guangzhu.utils.GzAnimUtils;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.widget.ProcessHorView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FmLevelDetail extends BaseLazyFragment implements IFmLevelDetailView {
    @BindView(R.id.layout_fm_level_detail_tv_badge_txt)
    TextView layoutFmLevelDetailTvBadgeTxt;
    @BindView(R.id.layout_fm_level_detail_tv_level_tip)
    TextView layoutFmLevelDetailTvLevelTip;
    @BindView(R.id.layout_fm_level_detail_tv_list_title)
    TextView layoutFmLevelDetailTvListTitle;
    @BindView(R.id.layout_fm_level_detail_iv_badge)
    ImageView layoutFmLevelDetailIvBadge;
    @BindView(R.id.layout_fm_level_detail_btn_role)
    TextView layoutFmLevelDetailBtnRole;
    @BindView(R.id.layout_fm_level_detail_hor_process)
    ProcessHorView layoutFmLevelDetailHorProcess;
    @BindView(R.id.layout_fm_level_detail_recycler_view)
    RecyclerView layoutFmLevelDetailRecyclerView;
    @BindView(R.id.layout_root_view_netstate)
    FrameLayout layoutRootViewNetstate;
    // log tag
    private static final String TAG = "FmLevelDetail";
    // 健身类型
    private final int TYPE_STORE = 0;
    /**
     * These values are compared with mode and also sent to the server as the request type.
     */
    private final int TYPE_HEALTH = 1;
    // 类型
    private int mode = 0;
    // recycler adapter
    private UnicoRecyAdapter<FmLevelDetailBean.LevelDetailsBean> recyAdapter;
    // 列表数据
    private List<FmLevelDetailBean.LevelDetailsBean> data = new ArrayList<>();
    // 是否已经加载了数据
    private boolean loaded = false;
    // mvp
    private FmLevelDetailPresenter presenter;

    /**
     * Type and name are stored as fragment arguments, which initFm reads back. The name is used
     * only in store mode.
     */
    public static FmLevelDetail instance(int type, String mlvName) {
        FmLevelDetail fmLevelDetail = new FmLevelDetail();
        Bundle bundle = new Bundle();
        bundle.putInt("fm_level_detail_type", type);
        bundle.putString("fm_level_detail_name", mlvName);
        fmLevelDetail.setArguments(bundle);
        return fmLevelDetail;
    }

    @Override
    protected int layoutResId() {
        return R.layout.layout_fm_level_detail;
    }

    @Override
    protected void initFm(View fmView) {
        // Binding must come first, because every view field used below is null until it runs.
        ButterKnife.bind(this, fmView);
        // recycler view step
        layoutFmLevelDetailRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off so an enclosing scroll container scrolls the list. Turning off
        // focus keeps the list from taking focus on layout.
        layoutFmLevelDetailRecyclerView.setHasFixedSize(true);
        layoutFmLevelDetailRecyclerView.setNestedScrollingEnabled(false);
        layoutFmLevelDetailRecyclerView.setFocusable(false);

        Bundle prm = getArguments();
        // Without arguments no presenter is created, so data() never sends a request.
        if (prm != null) {
            // 健身类型
            mode = prm.getInt("fm_level_detail_type");
            // Health mode shows the badge text and calls convertName2Level(null), which sets the
            // fixed badge with empty text until data arrives.
            if (mode == TYPE_HEALTH) {
                layoutFmLevelDetailTvBadgeTxt.setVisibility(View.VISIBLE);
                layoutFmLevelDetailTvListTitle.setText(resString(R.string.club_level_exp_origin_health));
                convertName2Level(null);
            } else if (mode == TYPE_STORE) {
                layoutFmLevelDetailTvBadgeTxt.setVisibility(View.GONE);
                layoutFmLevelDetailTvListTitle.setText(resString(R.string.club_level_exp_origin_store));
                // 获取等级名称
                convertName2Level(prm.getString("fm_level_detail_name"));
            }

            // detail list
            initDetailList();
            // model
            presenter = new FmLevelDetailPresenter();
            // Attaching here only wires the view. The request itself is sent later from data().
            presenter.attach(this);
        }

        // The bar starts at 0 of 0 until a response provides real values.
        layoutFmLevelDetailHorProcess.setCurProcess(0);
        layoutFmLevelDetailHorProcess.setTotalProcess(0);
        layoutFmLevelDetailHorProcess.setProcessBitmap(R.mipmap.icon_level_detail_process);
    }

    private void initDetailList() {
        recyAdapter = new UnicoRecyAdapter<FmLevelDetailBean.LevelDetailsBean>(context, data, R.layout.item_fm_level_detail_exp_origin) {
            @Override
            public void convert(UnicoViewsHolder holder, FmLevelDetailBean.LevelDetailsBean item, int position, List payloads) {
                // Store rows (mode 0) append "   x" and the count to the remarks and prefix the
                // value with a currency sign. Health rows show the remarks and the plain formatted
                // value.
                String msgTxt = item.getRemarks() + (mode == 0 ? "   x" + item.getNumber() : "");
                String something = (mode == 0 ? "¥" : "") + GzCharTool.formatNum4SportRecord(item.getExperience(), 2);
                holder.setTvTxt(R.id.item_fm_level_detail_exp_origin_tv_name, msgTxt);
                holder.setTvTxt(R.id.item_fm_level_detail_exp_origin_tv_value, something);
                holder.setTvTxt(R.id.item_fm_level_detail_exp_origin_tv_date, item.getRegTime());
            }
        };
        layoutFmLevelDetailRecyclerView.setAdapter(recyAdapter);
    }

    @Override
    protected void data() {
        // A request is sent only while no response has been handled. A failure leaves loaded
        // false, so a later data() call tries again.
        if (presenter != null && !loaded)
            presenter.levelDetail(mode);
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * 进度条数值动画
     *
     * @param rightNow 当前数值
     * @param total    最大数值
     */
    void animProcess(double rightNow, double total) {
        // A total of 0 returns early and leaves the bar at whatever it showed before, which is 0
        // of 0 after initFm.
        if (total == 0)
            return;

        // Both values are truncated to int, so 45.9 of 100.0 becomes 45 of 100.
        layoutFmLevelDetailHorProcess.setCurProcess((int) rightNow);
        layoutFmLevelDetailHorProcess.setTotalProcess((int) total);
        Object tag = layoutFmLevelDetailHorProcess.getTag(R.id.fm_club_header_value_anim);
        // Animates from 0 to the current value only when the bar is not tagged as already
        // animated.
        if (tag == null || !(Boolean) tag) {
            GzAnimUtils.fmLevelDetailHorProcessAnim(layoutFmLevelDetailHorProcess, 0, (int) rightNow, new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    layoutFmLevelDetailHorProcess.setCurProcess((Integer) animation.getAnimatedValue());
                }
            });
        }
    }

    @OnClick(R.id.layout_fm_level_detail_btn_role)
    public void onClick() {
        // The mode decides which rule page HtmlActivity opens, with title and URL extras. Any
        // other mode does nothing.
        if (mode == TYPE_HEALTH) {
            startActivity(new Intent(context, HtmlActivity.class)
                    .putExtra("adsTitle", "健身等级规则")
                    .putExtra("adsUrl", "http://h5.example/protocol/sport_rule.html"));
        } else if (mode == TYPE_STORE) {
            startActivity(new Intent(context, HtmlActivity.class)
                    .putExtra("adsTitle", "消费等级规则")
                    .putExtra("adsUrl", "http://h5.example/protocol/pay_rule.html"));
        }
    }

    @Override
    public void onLoaded(Response<String> response) {
        GzLog.e(TAG, "onLoaded: 等级明细\n" + response.code());
        // loaded is set before parsing, so a non-zero status or a parse exception still stops
        // later requests.
        loaded = true;
        // A TypeToken keeps the generic type that Gson needs to build the nested list items.
        Type type = new TypeToken<BaseListRespose<FmLevelDetailBean>>() {
        }.getType();
        BaseListRespose<FmLevelDetailBean> respose = new Gson().fromJson(response.body(), type);
        // Status 0 means success. Any other status shows the server's msg as a toast and leaves
        // the views unchanged.
        if (respose.status == 0) {
            // Only the first list entry is used; an empty list leaves the view as it is.
            if (respose.getList().isEmpty())
                return;
            FmLevelDetailBean detail = respose.getList().get(0);
            // 运动进度
            GzLog.e(TAG, "onLoaded: 升级经验\n" + detail.getUpExperience());
            // The bar runs from the current experience toward the experience needed to upgrade. A
            // zero upgrade value skips the bar update.
            animProcess(detail.getExperience(), detail.getUpExperience());
            // 级别
            String levelText = String.format(Locale.getDefault(), "距下一%s等级 %d 经验", mode == TYPE_HEALTH ? "健身" : "消费", (int) detail.getRiseExperience());
            layoutFmLevelDetailTvLevelTip.setText(levelText);
            // Replaces the badge set from the argument or the placeholder with the server's level
            // name.
            convertName2Level(detail.getLevelName());
            // 更新数据
            if (!data.isEmpty())
                data.clear();
            // The list is cleared and refilled before the adapter is told to redraw every row.
            data.addAll(detail.getLevelDetails());
            recyAdapter.notifyDataSetChanged();

        } else {
            GzToastTool.instance(context).show(respose.msg);
        }
    }

    /**
     * In store mode, five known names each select a badge image, and an empty or unknown name
     * keeps the current image. In health mode, one fixed badge is always set and the name is shown
     * as text, with an empty string for null.
     */
    void convertName2Level(String mLvName) {
        if (mode == TYPE_STORE) {
            if (TextUtils.isEmpty(mLvName))
                return;
            // 根据级别名称判断等级
            if (mLvName.equals("铜牌")) {
                layoutFmLevelDetailIvBadge.setImageResource(R.mipmap.icon_level_badge_health_bronze);
            } else if (mLvName.equals("银牌")) {
                layoutFmLevelDetailIvBadge.setImageResource(R.mipmap.icon_level_badge_health_silver);
            } else if (mLvName.equals("金牌")) {
                layoutFmLevelDetailIvBadge.setImageResource(R.mipmap.icon_level_badge_health_gold);
            } else if (mLvName.equals("钻石")) {
                layoutFmLevelDetailIvBadge.setImageResource(R.mipmap.icon_level_badge_health_diamond);
            } else if (mLvName.equals("新手")) {
                layoutFmLevelDetailIvBadge.setImageResource(R.mipmap.icon_level_badge_health_new);
            }
        } else if (mode == TYPE_HEALTH) {
            layoutFmLevelDetailIvBadge.setImageResource(R.mipmap.icon_level_badge_store);
            layoutFmLevelDetailTvBadgeTxt.setText(TextUtils.isEmpty(mLvName) ? "" : mLvName);
        }
    }

    @Override
    public void onLoadFailed(String msg) {
        // msg is ignored, and a fixed load-failed string is shown instead.
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }
}
