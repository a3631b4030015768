/*
 * Shows the settings screen: a title bar and a list whose items come from SettingsAdapter, with
 * this activity receiving the item clicks. Clicking the delete-account entry opens a confirmation
 * dialog whose confirm button calls presenter.delAccount(). onAccountRemoved, the
 * IAccountDeleteView callback, shows a toast and, on status 0, sends the user to the login screen.
 * Clicking the hotline entry opens an information dialog with a single button. The activity is
 * registered with ActsUtils in init and removed in destroy, so those two calls must stay paired.
 */
package com.gardetra.club.guangzhu.ui.settings;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.SettingsAdapter;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.dialog.CSDialogStandard;
import com.gardetra.club.guangzhu.utils.dialog.DialogButtonType;

public class GzSettingsActivity extends BaseActivityWrapper implements IGzSettingItemClick, IAccountDeleteView {

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @BindView(R.id.ags_recycler_view)
    RecyclerView agsRecyclerView;

    /**
     * Created along with the activity, but only given this view in init through attach.
     */
    private SettingsPresenter presenter = new SettingsPresenter();

    @Override
    public int layoutResId() {
        return R.layout.activity_gz_settings;
    }

    @Override
    public void init() {
        // Binding must come first, because every @BindView field used below stays null until
        // ButterKnife.bind runs.
        ButterKnife.bind(this);

        GzSlidr.init(this);
        // Attaches this activity, as IAccountDeleteView, to the presenter before the list exists,
        // so it is attached before any item can be clicked.
        presenter.attach(this);

        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        // 布局
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        // 标题textView
        layoutTitleTvTitle.setText(resString(R.string.self_settings));

        // 设置列表数据布局
        agsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        agsRecyclerView.setHasFixedSize(true);
        // 创建适配器并且设置item点击事件
        SettingsAdapter adapter = new SettingsAdapter(this);
        // Item clicks come back to onSettingItem below.
        adapter.setOnGzSettingItemClick(this);
        agsRecyclerView.setAdapter(adapter);

        // Registers this activity in the shared list; destroy removes it again.
        ActsUtils.instance().attachAct2List(this);
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onClick() {
        GzJAnalysisHelper.eventCount(this, "设置_按钮_返回");
        finish();
    }

    @Override
    public void destroy() {
        super.destroy();
        ActsUtils.instance().removeAct4List(this);
    }

    /**
     * item点击事件
     *
     * @param position item下标
     * @param any      item携带信息
     */
    @Override
    public void onSettingItem(int position, Object any) {
        // Only String payloads are handled and position is not read, so the branch depends
        // entirely on the text the adapter passes, which must exactly equal either the
        // delete-account resource string or the literal hotline label.
        if (any instanceof String) {
            // 删除账号
            if (any.equals(resString(R.string.self_delete_account))) {
                // The left button confirms deletion and is the one given a countdown of 5L; the
                // right button only dismisses.
                CSDialogStandard.Companion
                        .with()
                        .center()
                        .message(resString(R.string.mine_settings_del_account_tip))
                        .title(resString(R.string.self_delete_account))
                        .buttonCountDown(DialogButtonType.LEFT, 5L)
                        .bleft(resString(R.string.mine_settings_del_account_btn_submit), (fragment, button, pos) -> {
                            // The dialog is dismissed before the deletion request starts, so it
                            // closes whatever the request's outcome.
                            fragment.dismiss();
                            presenter.delAccount();
                        })
                        .bright(resString(R.string.mine_settings_del_account_btn_cancel), (fragment, button, pos) -> {
                            fragment.dismiss();
                        })
                        .show(getSupportFragmentManager());
            } else if (any.equals("客服热线电话")) {
                // The message is built as spannable text, with the hotline number appended as its
                // own SpannableString after the hours line; no span is attached to it here.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append("官方客服热线时间: 工作日09:00-18:30\n客服热线: ");
                SpannableString spanServe = new SpannableString("010-55501234");
                builder.append(spanServe);

                // hideLeftBtn leaves only the right button, which just dismisses.
                CSDialogStandard.Companion
                        .with()
                        .center()
                        .message(builder)
                        .title("提示")
                        .hideLeftBtn()
                        .bright("确定", (fragment, button, pos) -> fragment.dismiss())
                        .show(getSupportFragmentManager());
            }
        }
    }

    @Override
    public void onAccountRemoved(int status) {
        // Status 0 means the account was removed; any other value keeps the user on this screen
        // and shows a retry toast.
        if (status == 0) {
            // 注销成功
            GzToastTool.instance(this).show("注销成功!");
            SysUtils.exit2Login(this);
        } else {
            GzToastTool.instance(this).show("操作失败, 请稍后重试");
        }

    }
}
