/*
 * Builds the settings screen as a list of six fixed text rows followed by one footer row holding
 * the app version and a log-in or log-out button. Rows are told apart by their display label, not
 * by position, so the strings added in initData must match the ones compared in onBindViewHolder's
 * click handler. A user-state value of -1 turns both the feedback row and the footer button into a
 * redirect through SysUtils.exit2Login. The delete-account and hotline rows do nothing themselves
 * and are passed to the listener set through setOnGzSettingItemClick. The clear-cache row shows
 * the current cache size and re-reads it after clearing.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmSelfListBean;
import com.gardetra.club.guangzhu.ui.moments.block_list.MomentsBlockListActivity;
import com.gardetra.club.guangzhu.ui.settings.IGzSettingItemClick;
import com.gardetra.club.guangzhu.ui.settings.UserFeedbackActivity;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * describe：设置页面列表adapter
 */

public class SettingsAdapter extends RecyclerView.Adapter {
    private static final String TAG = "SettingsAdapter";
    /**
     * Used to read resources, start activities and attach dialogs, so it must be a context that
     * can show dialogs and launch activities.
     */
    private Context context;
    // 数据
    private List<FmSelfListBean> data;
    private LayoutInflater inflater;
    /**
     * Every position below data.size() uses this type; the single position equal to data.size()
     * uses LAYOUT_TYPE_BOTTOM.
     */
    private final static int LAYOUT_TYPE_CONN = 0;
    private final static int LAYOUT_TYPE_BOTTOM = 1;
    /**
     * Read once in the constructor and shown both in the footer and, with a "v" prefix, on the
     * check-upgrade row.
     */
    private String version;
    /**
     * Receives only the delete-account and hotline taps; while it is null those taps have no
     * effect.
     */
    private IGzSettingItemClick onGzSettingItemClick;

    /**
     * context is assigned before initData because initData builds its labels through resTxt, which
     * reads context.
     */
    public SettingsAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        initData();
        inflater = LayoutInflater.from(context);
        version = SysUtils.versionParse(context);
    }

    /**
     * The order here fixes the row positions 0 to 5, which puts the footer at position 6.
     */
    private void initData() {
        data.add(new FmSelfListBean(null, resTxt(R.string.self_feedback)));
        data.add(new FmSelfListBean(null, resTxt(R.string.self_serve_agreement)));
        data.add(new FmSelfListBean(null, resTxt(R.string.self_serve_privacy)));
        data.add(new FmSelfListBean(null, resTxt(R.string.self_delete_account)));
        data.add(new FmSelfListBean(null, resTxt(R.string.self_clear_cache)));
        // This label is a literal rather than a resource, and the same literal is compared in
        // onBindViewHolder to hide its divider and route its tap.
        data.add(new FmSelfListBean(null, "客服热线电话"));
    }

    String resTxt(int strId) {
        return context.getResources().getString(strId);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Dispatches on the two types returned by getItemViewType.
        return viewType == LAYOUT_TYPE_CONN ?
                new VhConn(inflater.inflate(R.layout.item_fm_self_list, parent, false)) :
                viewType == LAYOUT_TYPE_BOTTOM ?
                        new VhBtm(inflater.inflate(R.layout.bottom_layout_settings_logout, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VhConn) {
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) ((VhConn) holder).itemView.getLayoutParams());
            // Position 0 gets a 5dp top margin; every other row is reset to 0 because recycled
            // holders keep the margin from their previous position.
            params.topMargin = position == 0 ? ViewUtils.INSTANCE.dp2px(context, 5) : 0;
            ((VhConn) holder).itemView.setLayoutParams(params);

            FmSelfListBean bean = data.get(position);
            // Each flag compares the row label with a resource string, so these checks depend on
            // the same labels that initData added.
            boolean isEqual2Cache = bean.name.equals(resTxt(R.string.self_clear_cache));
            boolean isCheckUpgrade = bean.name.equals(resTxt(R.string.self_check_upgrade));
            ((VhConn) holder).tvName.setText(bean.name);
            ((VhConn) holder).line.setVisibility(bean.name.equals("客服热线电话") ? View.GONE : View.VISIBLE);
            ((VhConn) holder).tvMore.setTextColor(context.getResources().getColor(R.color.color_grey_500));

            // setCompoundDrawables draws only within the bounds already set on the drawable, so
            // the bounds are set here to its minimum size.
            Drawable arr = context.getResources().getDrawable(R.mipmap.icon_more);
            arr.setBounds(0, 0, arr.getMinimumWidth(), arr.getMinimumHeight());

            ((VhConn) holder).tvMore.setCompoundDrawables(null, null, isCheckUpgrade ? null : arr, null);

            // The size text written here is what dialogClearCache later inspects. If the size
            // lookup throws, the error is only logged and the view keeps whatever text it held
            // before.
            if (isEqual2Cache) {
                try {
                    ((VhConn) holder).tvMore.setText(SysUtils.getTotalCacheSize(context));
                } catch (Exception e) {
                    GzLog.e(TAG, "onClick: 清除缓存异常\n" + e.getMessage());
                }
            } else if (isCheckUpgrade) {
                ((VhConn) holder).tvMore.setText("v" + version);
            } else
                ((VhConn) holder).tvMore.setText("");

            ((VhConn) holder).itemView.setOnClickListener(v -> {
                if (bean.name.equals(resTxt(R.string.self_feedback))) {
                    GzJAnalysisHelper.eventCount(context, "设置_区域_意见反馈");

                    // With user state -1 the user is sent through exit2Login instead of opening
                    // the feedback screen.
                    if (GzSpUtil.instance().userState() == -1) {
                        SysUtils.exit2Login(context);
                        return;
                    }

                    context.startActivity(new Intent(context, UserFeedbackActivity.class));
                } else if (bean.name.equals(resTxt(R.string.self_serve_agreement)))
                    context.startActivity(new Intent(context, HtmlActivity.class)
                            .putExtra("adsTitle", "用户协议")
                            .putExtra("adsUrl", "http://static.app.example/h5/protocol/agreement2201.html"));
                else if (bean.name.equals(resTxt(R.string.self_check_upgrade))) {
                    // 检查更新
                } else if (bean.name.equals(resTxt(R.string.self_clear_cache))) {
                    // Passes the holder so the dialog can read the size currently shown and
                    // refresh it after clearing.
                    dialogClearCache(((VhConn) holder));
                    GzJAnalysisHelper.eventCount(context, "设置_区域_清除缓存");
                } else if (bean.name.equals(resTxt(R.string.self_blocked_list))) {
                    // 黑名单列表
                    context.startActivity(new Intent(context, MomentsBlockListActivity.class));
                } else if (bean.name.equals(resTxt(R.string.self_serve_privacy))) {
                    context.startActivity(new Intent(context, HtmlActivity.class)
                            .putExtra("adsTitle", "隐私政策")
                            .putExtra("adsUrl", "https://h.app.example/protocol/privacyPolicy.html"));
                } else if (bean.name.equals(resTxt(R.string.self_delete_account))) {
                    // The position and label handed over are the ones captured when this row was
                    // bound.
                    if (null != onGzSettingItemClick)
                        onGzSettingItemClick.onSettingItem(position, bean.name);
                } else if (bean.name.equals("客服热线电话")) {
                    if (null != onGzSettingItemClick)
                        onGzSettingItemClick.onSettingItem(position, bean.name);
                }
            });

        } else if (holder instanceof VhBtm) {
            ((VhBtm) holder).tvVer.setText("版本号: " + version);

            // The button text follows the user state at bind time, but the click handler reads the
            // state again when tapped.
            if (GzSpUtil.instance().userState() == -1)
                ((VhBtm) holder).tvLogout.setText("立即登录");
            else
                ((VhBtm) holder).tvLogout.setText("退出登录");

            ((VhBtm) holder).tvLogout.setOnClickListener(v -> {
                if (GzSpUtil.instance().userState() == -1) {
                    SysUtils.exit2Login(context);
                    return;
                }

                GzJAnalysisHelper.eventCount(context, "设置_按钮_退出登录");
                signOutDialog();
            });
        }
    }

    // clear cache
    private void dialogClearCache(VhConn holder) {
        // Only a displayed size of exactly "0K" after trimming skips the dialog and shows a toast
        // instead. Any other text opens the confirmation dialog, including text left over from a
        // failed lookup.
        if (holder.tvMore.getText().toString().trim().equals("0K")) {
            GzToastTool.instance(context).show("缓存现在干干净净, 无需清理啦! ^_^");
            return;
        }

        GzNorDialog.attach(context)
                .msg("清除缓存?")
                .btnOk("确定", (dialog, which) -> {
                    dialog.dismiss();
                    // The cache is cleared before the size is read again, so the row then shows
                    // whatever size is left after clearing.
                    SysUtils.clearAllCache(context);
                    try {
                        holder.tvMore.setText(SysUtils.getTotalCacheSize(context));
                    } catch (Exception e) {
                        GzLog.e(TAG, "onClick: 清除缓存异常\n" + e.getMessage());
                    }
                }).btnCancel("取消", null)
                .play();
    }

    // logout
    void signOutDialog() {
        // Only the confirm button acts; it dismisses the dialog and then goes through exit2Login.
        GzNorDialog.attach(context)
                .msg("确定登出该账号吗?")
                .btnCancel("取消", null)
                .btnOk("确定", (dialog, which) -> {
                    dialog.dismiss();
                    SysUtils.exit2Login(context);
                }).play();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer, so an empty or null list still shows the footer.
        return (data == null ? 0 : data.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Matching on data.size() places the footer after the last content row.
        return position == data.size() ? LAYOUT_TYPE_BOTTOM : LAYOUT_TYPE_CONN;
    }

    public void setOnGzSettingItemClick(IGzSettingItemClick onGzSettingItemClick) {
        this.onGzSettingItemClick = onGzSettingItemClick;
    }

    /**
     * Holds the footer's version label and its log-in or log-out button.
     */
    class VhBtm extends RecyclerView.ViewHolder {
        TextView tvVer;
        TextView tvLogout;

        VhBtm(View v) {
            super(v);
            tvVer = v.findViewById(R.id.bottom_layout_settings_tv_ver);
            tvLogout = v.findViewById(R.id.bottom_layout_settings_btn_logout);
        }
    }

    /**
     * Holds the row label, the trailing value text with its arrow, and the divider hidden on the
     * hotline row.
     */
    class VhConn extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMore;
        View line;

        VhConn(View v) {
            super(v);
            tvName = v.findViewById(R.id.item_fm_self_tv_name);
            tvMore = v.findViewById(R.id.item_fm_self_tv_more);
            line = v.findViewById(R.id.item_fm_self_split_line);
        }
    }
}
