/*
 * Shows the report screen for one moment. It reads the moment from the intent, shows a highlighted
 * "report @name" header, loads report types into a two-column checkbox grid, and submits the
 * chosen type plus optional text. The loading dialog is started before each presenter request and
 * cancelled in whichever callback the presenter reports back to: onLoaded, onSubmitReport or
 * onFailed. typeList and checkPos are shared by the grid adapter and submitReport; checkPos
 * indexes typeList and stays -1 until the user taps a type.
 */
package com.gardetra.club.guangzhu.ui.moments.report;

import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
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
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.bean.moment.MomentsReportListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * describe：朋友圈举报
 */

public class MomentsReportActivity extends BaseActivityWrapper implements IMomentsReportView {
    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amr_target_user_name)
    TextView amrTargetUserName;
    @BindView(R.id.amr_target_moment)
    TextView amrTargetMoment;
    @BindView(R.id.amr_report_type_list)
    RecyclerView amrReportTypeList;
    @BindView(R.id.amr_report_et_additional)
    EditText amrReportEtAdditional;
    @BindView(R.id.amr_report_btn_submit)
    TextView amrReportBtnSubmit;

    // 举报的动态实例
    private MomentsMainListBean moment;
    private MomentsReportPresenter presenter;
    private GzLoadingDialog loadingDialog;

    private UnicoRecyAdapter<MomentsReportListBean> adapter;
    /**
     * Backing list handed to the adapter. onLoaded changes it in place, so the adapter sees new
     * items without being rebuilt.
     */
    private List<MomentsReportListBean> typeList = new ArrayList<>();
    private GzNorDialog norDialog;

    // 当前选中类型的索引
    private int checkPos = -1;

    @Override
    public int layoutResId() {
        return R.layout.activity_moments_report;
    }

    @Override
    public void init() {
        // Binding must come first, because every later step in init touches bound views.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        // 状态栏
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        // 标题
        layoutTitleTvTitle.setText(resString(R.string.moments_list_more_menu_report));
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        // The presenter is attached before any request is made so that its callbacks can reach
        // this view.
        this.presenter = new MomentsReportPresenter();
        presenter.attach(this);

        // 实例对象
        moment = getIntent().getParcelableExtra("moments_report_bean");

        // 实例化动态举报头部
        parseMoment4Title();

        // Both dialogs are created before the first request starts, since the loading dialog is
        // started below and cancelled in the callbacks.
        this.loadingDialog = GzLoadingDialog.attach(this);
        this.norDialog = GzNorDialog.attach(this);

        // list
        initList();

        // Started before the type-list request; onLoaded or onFailed cancels it.
        loadingDialog.start();
        // 获取类型列表
        presenter.reportTypeList();
    }

    /**
     * 实例动态简要内容
     */
    private void parseMoment4Title() {
        // Without a moment the header stays empty, and submitReport later refuses to send for the
        // same reason.
        if (moment == null) {
            return;
        }
        // The displayed name is chosen by parseRemarkOrNickname from the moment's nickname and
        // remark name.
        String remarkName = GzCharTool.parseRemarkOrNickname(moment.nickName, moment.remarkName);
        String targetName = "@" + remarkName + " ";

        String detail = String.format(Locale.getDefault(), "举报%s的动态", targetName);
        SpannableString spannableString = new SpannableString(detail);
        // Colors only the "@name " part. For example, the name "Ann" gives targetName "@Ann " and
        // detail "举报@Ann 的动态"; indexOf returns 2, so the span covers indices 2 to 7.
        spannableString.setSpan(new ForegroundColorSpan(resColor(R.color.color_main_theme)), detail.indexOf(targetName), detail.indexOf(targetName) + targetName.length(), 0x21);
        amrTargetUserName.setText(spannableString);
    }

    /**
     * 数据类型列表
     */
    private void initList() {
        // Lays the report types out in two columns. Fixed size tells RecyclerView that item
        // changes do not resize the list view itself.
        amrReportTypeList.setLayoutManager(new GridLayoutManager(this, 2));
        amrReportTypeList.setHasFixedSize(true);
        adapter = new UnicoRecyAdapter<MomentsReportListBean>(this, typeList, R.layout.item_moments_report_type_list) {
            @Override
            public void convert(UnicoViewsHolder viewsHolder, MomentsReportListBean data, int position, List list) {
                CheckBox cbType = (CheckBox) viewsHolder.getView(R.id.item_moments_report_cb_type);
                cbType.setText(data.reportName);
                // 尚未选择时，全部不选中
                if (checkPos == -1)
                    cbType.setChecked(false);
                else
                    cbType.setChecked(checkPos == position);
                // A tap records the position and rebinds every row. This clears the previously
                // checked box, so the grid acts as a single-choice group.
                cbType.setOnClickListener(v -> {
                    checkPos = position;
                    notifyDataSetChanged();
                });
            }
        };
        amrReportTypeList.setAdapter(adapter);
    }

    @OnClick({R.id.layout_title_btn_back, R.id.amr_report_btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.amr_report_btn_submit:
                SysUtils.hideKeyboard(this, amrReportBtnSubmit);
                // submit
                submitReport();
                break;
        }
    }

    /**
     * 提交举报信息
     */
    private void submitReport() {
        // Checks run in this order: an empty type list triggers a fresh load instead of a submit,
        // then a missing moment is rejected, then a missing selection. Only when all three pass is
        // the event counted and the request sent.
        if (typeList.isEmpty()) {
            GzToastTool.instance(this).show("类型数据为空");
            presenter.reportTypeList();
            return;
        }
        if (moment == null) {
            GzToastTool.instance(this).show("数据异常, 建议重新打开此页面");
            return;
        }
        if (checkPos == -1) {
            GzToastTool.instance(this).show("请选择举报类型");
            return;
        }
        GzJAnalysisHelper.eventCount(this, "圈子_举报_举报事件");

        // The extra text is trimmed, may be empty, and is sent as the content parameter either
        // way; checkPos selects which reportId from typeList goes with it.
        String additional = amrReportEtAdditional.getText().toString().trim();

        // 加载提示
        loadingDialog.start();
        // 提交
        presenter.reportSubmit(moment.getMsginfoId(), additional, typeList.get(checkPos).reportId);
    }

    @Override
    public void onLoaded(Response<String> response) {
        loadingDialog.cancel();
        // 列表
        Type type = new TypeToken<BaseListRespose<MomentsReportListBean>>() {
        }.getType();
        // The body is parsed as a list response. Status 0 means success; any other status shows
        // the server's msg.
        BaseListRespose<MomentsReportListBean> bean = new Gson().fromJson(response.body(), type);
        if (bean.status == 0) {
            List<MomentsReportListBean> list = bean.getList();
            if (list != null) {
                // Existing types are replaced rather than appended, so repeated loads, such as the
                // reload from submitReport, do not duplicate entries. A null list leaves the old
                // types in place.
                if (!typeList.isEmpty())
                    typeList.clear();
                typeList.addAll(list);

                adapter.notifyDataSetChanged();
            }
        } else {
            GzToastTool.instance(this).show(bean.msg);
        }
    }

    @Override
    public void onSubmitReport(Response<String> response) {
        loadingDialog.cancel();

        // On status 0, the success dialog's button dismisses the dialog and closes the screen. On
        // any other status the server msg is shown and the screen stays open for another try.
        BaseRespose bean = new Gson().fromJson(response.body(), BaseRespose.class);
        if (bean.status == 0) {
            norDialog.msg(R.string.sunpig_tip_moments_report_success).btnOk("知道了", (dialogInterface, action) -> {
                // 关闭 dialog
                dialogInterface.dismiss();
                // close me
                finish();
            }).play();
        } else {
            GzToastTool.instance(this).show(bean.msg);
        }
    }

    @Override
    public void onFailed() {
        // Cancels the loading dialog for both failed loads and failed submits, since the presenter
        // routes both errors here.
        loadingDialog.cancel();

        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }
}
