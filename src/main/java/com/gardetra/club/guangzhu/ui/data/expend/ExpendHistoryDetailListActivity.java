/*
 * Shows the figures of one exercise record as a list of labelled rows. init reads the title,
 * exercise id and type from the launching Intent, binds the views and sets up the adapter.
 * onRefresh calls data(), which posts to one of two endpoints chosen by type. A success response
 * goes through convertData, which refills the shared data list that the adapter reads and then
 * refreshes it. Type 3 yields two rows and type 4 yields four; any other type ends the refresh
 * without sending a request.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseDataRespose;
import com.gardetra.club.guangzhu.bean.ExerciseDetailBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 解析协议后，放入一个集合中，根据集合内存在的数据，来显示对应内容
 */
@Deprecated
public class ExpendHistoryDetailListActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener {
    private static final String TAG = "ExpendHistoryDetailList";

    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.aehdl_refresh_layout)
    GzRefreshLayout aehdlRefreshLayout;
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    /**
     * Sent as strengthId for type 3 or as cardioId for type 4.
     */
    private String exerciseId;
    /**
     * sunpig_exercise_type
     * 3-重训
     * 4-有氧
     */
    private int type = -1;
    // 适配器
    private UnicoRecyAdapter<ListBean> adapter;
    // 数据
    private List<ListBean> data = new ArrayList<>();

    @Override
    public int layoutResId() {
        return R.layout.activity_expend_history_detail_list;
    }

    @Override
    public void init() {
        // Must run before any bound field is touched below, or those fields are still null.
        ButterKnife.bind(this);

        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        // 属性设置
        aehdlRefreshLayout.setLoadingMoreEnabled(false);
        aehdlRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        aehdlRefreshLayout.setHasFixedSize(true);
        aehdlRefreshLayout.setLoadingListener(this);

        // 获取传递的数据
        final Intent intent = getIntent();
        final String title = intent.getStringExtra("sunpig_exercise_title");
        exerciseId = intent.getStringExtra("sunpig_exercise_id");
        // Falls back to -1 when the extra is missing, so data() ends the refresh without a
        // request.
        type = intent.getIntExtra("sunpig_exercise_type", -1);

        // ui
        layoutTitleTvTitle.setText(title);

        initList();
    }

    /**
     * Nothing to do here, because init turns loading more off and only a refresh requests data.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * Builds the adapter over the shared data list, so that convertData only has to refill that
     * list and notify the adapter.
     */
    private void initList() {
        adapter = new UnicoRecyAdapter<ListBean>(this, data, R.layout.item_expend_data_exercise_detail_list) {
            @Override
            public void convert(UnicoViewsHolder helper, ListBean item, int position, List<Object> list) {
                final View item_exercise_list_line = helper.getView(R.id.item_exercise_list_line);
                // Hides the divider under the last row only, using the adapter's own list to find
                // the last position.
                item_exercise_list_line.setVisibility(position == this.list.size() - 1 ? View.GONE : View.VISIBLE);

                final TextView item_exercise_list_tv_name = (TextView) helper.getView(R.id.item_exercise_list_tv_name);
                final TextView item_exercise_list_tv_value = (TextView) helper.getView(R.id.item_exercise_list_tv_value);

                item_exercise_list_tv_name.setText(item.name);
                item_exercise_list_tv_value.setText(item.value);
            }
        };
        aehdlRefreshLayout.setAdapter(adapter);
        aehdlRefreshLayout.refresh();
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        data();
    }

    // 请求数据
    private void data() {
        // 包含有氧和重训
        String api = "";

        // Picks the endpoint by type; an unknown type must still call refreshComplete, or the
        // refresh indicator would keep spinning.
        switch (type) {
            case 3:
                // 器械
                api = GzConfig.instance().DATA_EXPEND_NO_OYX_LIST;
                break;
            case 4:
                // 有氧
                api = GzConfig.instance().DATA_EXPEND_OYX_LIST;
                break;
            default:
                aehdlRefreshLayout.refreshComplete();
                return;
        }

        PostRequest<String> post = OkGo.post(GzConfig.instance().DOMAIN + api);
        // The id parameter name follows the same type switch: 3 gives strengthId and 4 gives
        // cardioId.
        post.params(type == 3 ? "strengthId" : "cardioId", exerciseId);
        post.params("userId", GzSpUtil.instance().userId());

        post.execute(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // Returns early when isDataAvailable() is false, before the indicator is stopped
                // or the list is touched.
                if (!isDataAvailable())
                    return;

                aehdlRefreshLayout.refreshComplete();

                GzLog.e(TAG, "onSuccess: 运动详情列表\n" + response.body());

                // This local type is the Gson target type and hides the type field inside this
                // callback.
                final Type type = new TypeToken<BaseDataRespose<ExerciseDetailBean>>() {
                }.getType();
                final BaseDataRespose<ExerciseDetailBean> respose = new Gson().fromJson(response.body(), type);
                // Status 0 is treated as success and anything else shows the server's msg. A null
                // data object leaves the current rows as they are.
                if (respose.status == 0) {
                    final ExerciseDetailBean bean = respose.getData();
                    if (bean != null)
                        convertData(bean);
                } else
                    GzToastTool.instance(ExpendHistoryDetailListActivity.this).show(respose.msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 运动详情列表Failed\n" + response.body());
                // Stops the indicator on failure as well, so that a failed request does not leave
                // it spinning.
                aehdlRefreshLayout.refreshComplete();
                GzToastTool.instance(ExpendHistoryDetailListActivity.this).show(R.string.loading_data_failed);
            }
        });
    }

    /**
     * One row: an icon resource, a label and a value string with the numeric parts enlarged.
     */
    class ListBean {
        public int resId;
        public String name;
        public SpannableString value;

        ListBean(int resId, String name, SpannableString value) {
            this.resId = resId;
            this.name = name;
            this.value = value;
        }
    }

    // 将数据放进集合中
    private void convertData(@NonNull ExerciseDetailBean bean) {
        // Clears first so that repeated refreshes replace the rows instead of adding to them.
        data.clear();

        if (type == 3) {
            data.add(new ListBean(R.mipmap.icon_exercise_list_distance, "平均重量", parseValue(bean.getAverageWeight(), "千克")));
            SpannableString spannable = new SpannableString(bean.getMovementNum());
            // Enlarges the whole movement count by 1.25, since it has no unit text.
            spannable.setSpan(new RelativeSizeSpan(1.25f), 0, bean.getMovementNum().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            data.add(new ListBean(R.mipmap.icon_exercise_list_time, " 次数", spannable));
        } else if (type == 4) {
            data.add(new ListBean(R.mipmap.icon_exercise_list_distance, "里程", parseValue(bean.getDistance(), "公里")));

            final String timeLength = bean.getTimeLength();

            SpannableString spannable = new SpannableString(timeLength);
            // With both 分 and 秒 present, only the two numbers are enlarged. For "25分30秒", l0=2 and
            // l1=5, so spans cover 0..2 ("25") and 3..5 ("30"), and the units stay normal size.
            if (timeLength.contains("秒") && timeLength.contains("分")) {
                final int l0 = timeLength.lastIndexOf("分"), l1 = timeLength.indexOf("秒");
                spannable.setSpan(new RelativeSizeSpan(1.25f), 0, l0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new RelativeSizeSpan(1.25f), l0 + 1, l1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannable.setSpan(new RelativeSizeSpan(1.25f), 0, timeLength.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            data.add(new ListBean(R.mipmap.icon_exercise_list_time, " 总时长", spannable));
            data.add(new ListBean(R.mipmap.icon_exercise_list_peisu, "平均配速", parseValue(bean.getAverageVelocity(), "分钟/公里")));
            data.add(new ListBean(R.mipmap.icon_exercise_list_speed, "平均速度", parseValue(bean.getAverageSpeed(), "公里/小时")));
        }

        if (!data.isEmpty())
            adapter.notifyDataSetChanged();
    }

    /**
     * Joins the value and the unit with a space, using "0" for a null or empty value. It then
     * enlarges everything before the last occurrence of the unit's first character. For "12.5" and
     * "千克", te is "12.5 千克" and the span covers 0..5, "12.5 " included. The unit must be non-empty
     * for charAt(0).
     */
    SpannableString parseValue(final String from, @NonNull String unit) {
        final String sfrom = TextUtils.isEmpty(from) ? "0" : from;
        final String te = sfrom + " " + unit;
        final SpannableString spannable = new SpannableString(te);
        spannable.setSpan(new RelativeSizeSpan(1.25f), 0, te.lastIndexOf(unit.charAt(0)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
