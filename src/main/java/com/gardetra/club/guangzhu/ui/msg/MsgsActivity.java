package com.gardetra.club.guangzhu.ui.msg;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.MsgListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import im.unicolas.trollbadgeview.LabelView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 消息中心界面
 *
 * </pre>
 */
public class MsgsActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener {

    private static final String TAG = "MsgsActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.am_recycler_view)
    GzRefreshLayout amRecyclerView;

    private UnicoRecyAdapter<MsgListBean> adapter;

    @Override
    public int layoutResId() {
        return R.layout.activity_msgs;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);

        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        layoutTitleTvTitle.setText(resString(R.string.msg_title));

        amRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        amRecyclerView.setHasFixedSize(true);
        initList();
        amRecyclerView.setLoadingListener(this);
        amRecyclerView.setLoadingMoreEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        onRefresh();
    }

    private void datas() {
        GzOkgo.instance().params("userId",
                GzSpUtil.instance().userId()).tips("[消息] 主列表").post(GzConfig.instance().USER_MSG_GROUP, new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                if (!isDataAvailable()) return;

                GzLog.e(TAG, "onSuccess: 消息分组列表\n" + response.body());
                Type type = new TypeToken<BaseListRespose<MsgListBean>>() {
                }.getType();
                BaseListRespose<MsgListBean> respose = new Gson().fromJson(response.body(), type);
                if (respose.status == 0) {
                    if (respose.getList() != null) {
                        msgList.clear();
                        msgList.addAll(respose.getList());
                        adapter.notifyDataSetChanged();
                    }
                } else GzToastTool.instance(MsgsActivity.this).show(respose.msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                GzLog.e(TAG, "onError: 消息主页面Failed\n" + response.body());
                GzToastTool.instance(MsgsActivity.this).show(R.string.loading_data_failed);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                amRecyclerView.refreshComplete();
            }
        });
    }

    private void initList() {
        adapter = new UnicoRecyAdapter<MsgListBean>(MsgsActivity.this, msgList, R.layout.item_msgs_list) {
            @Override
            public void convert(UnicoViewsHolder holder, MsgListBean item, int position, List payloads) {
                holder.setTvTxt(R.id.item_msg_list_tv_date, item.createdate);
                holder.setTvTxt(R.id.item_msg_list_tv_content, TextUtils.isEmpty(item.title) ? "暂无消息" : item.title);

                LabelView label = (LabelView) holder.getView(R.id.item_msg_list_label);
                label.setLabelMode(1);
                label.setLabelViewVisiable(item.count != 0);
                label.setFocusable(false);
                if (item.getType() == 0) {
                    label.setBitmap4Icon(R.mipmap.icon_msg_type_sunpig);
                    holder.setTvTxt(R.id.item_msg_list_tv_typename, "光猪消息");
                } else if (item.getType() == 1) {
                    label.setBitmap4Icon(R.mipmap.icon_msg_type_sytem);
                    holder.setTvTxt(R.id.item_msg_list_tv_typename, "系统消息");
                } else if (item.getType() == 2) {
                    label.setBitmap4Icon(R.mipmap.icon_msg_type_queue);
                    holder.setTvTxt(R.id.item_msg_list_tv_typename, "排队消息");
                } else if (item.getType() == 3) {
                    label.setBitmap4Icon(R.mipmap.icon_msg_type_moments);
                    holder.setTvTxt(R.id.item_msg_list_tv_typename, "圈子消息");
                } else {
                    label.setBitmap4Icon(R.mipmap.icon_msg_type_sunpig);
                    holder.setTvTxt(R.id.item_msg_list_tv_typename, "通知消息");
                }

                if (item.count > 9) label.setLabelNum("9+");
                else if (item.count > 0) label.setLabelNum(String.valueOf(item.count));
            }

            @Override
            protected void itemClickObtain(View view, MsgListBean data, int pos) {
                super.itemClickObtain(view, data, pos);
                // type:0-光猪消息 1-系统消息 2-排队消息 3-圈子消息
                startActivity(data.type == 3
                        ? new Intent(context, MsgMomentDetailActivity.class)
                        : new Intent(context, MsgDetailActivity.class).putExtra("sunpig_msg_type", data.type));
                if (data.type == 2) GzJAnalysisHelper.eventCount(context, "消息_区域_排队提醒");
                else if (data.type == 1) GzJAnalysisHelper.eventCount(context, "消息_区域_系统消息");
                else if (data.type == 0) GzJAnalysisHelper.eventCount(context, "消息_区域_光猪消息");
            }
        };
        amRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onClick() {
        GzJAnalysisHelper.eventCount(this, "消息_按钮_返回");
        finish();
    }

    @Override
    public void onRefresh() {
        datas();
    }

    // 光猪消息 - 主界面
    private List<MsgListBean> msgList = new ArrayList<>();

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onPause() {
        if (!msgList.isEmpty()) {
            boolean isMomentUnReadMsg = false;
            for (MsgListBean item : msgList)
                if (item.count != 0) {
                    isMomentUnReadMsg = true;
                    break;
                }

            GzSpUtil.instance().putBoolean("sunpig_sp_moment_msg_show", isMomentUnReadMsg);
            sendBroadcast(new Intent("sunpig.action_moment_msg_flag"));
        }
        super.onPause();
    }
}
