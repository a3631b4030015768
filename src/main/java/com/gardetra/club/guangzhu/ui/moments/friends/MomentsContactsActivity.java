/*
 * Shows a friend list in an indexed, letter-grouped list with a search header, loading it from the
 * server through MomentsContactsModel. init binds the views and builds the list and header
 * adapters, and only then calls pullData, whose callback uses both adapters. A successful response
 * replaces data and gives each entry its index value. onSearch rebuilds searchList, the list given
 * to the contacts adapter, by filtering data on the same remark-or-nickname text. One specific
 * activity result triggers a fresh pullData.
 */
package com.gardetra.club.guangzhu.ui.moments.friends;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.moment.MomentsContactHeaderSearchAdapter;
import com.gardetra.club.guangzhu.adapter.moment.MomentsContactsAdapter;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.moment.MomentsContactListBean;
import com.gardetra.club.guangzhu.callback.GzStringCallback;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.widget.select_city.IndexableAdapter;
import com.gardetra.club.guangzhu.widget.select_city.IndexableLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MomentsContactsActivity extends BaseActivityWrapper
        implements IndexableAdapter.OnItemContentClickListener<MomentsContactListBean>,
        MomentsContactHeaderSearchAdapter.IMomentsContactHeaderClickListener {
    private static final String TAG = "MomentsContactsActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.amc_refresh_layout)
    IndexableLayout amcRefreshLayout;

    // 原始数据源
    private List<MomentsContactListBean> data = new ArrayList<>();
    // 加载显示的数据源
    private List<MomentsContactListBean> searchList = new ArrayList<>();
    /**
     * Given searchList in initList. pullData fills only data, and searchList is filled from data
     * in onSearch.
     */
    private MomentsContactsAdapter contactsAdapter;
    private MomentsContactsModel model;
    /**
     * Created with this activity as its listener; the activity implements onHeaderClick and
     * onSearch from its listener interface.
     */
    private MomentsContactHeaderSearchAdapter headerSearchAdapter;

    private GzLoadingDialog loadingDialog;

    @Override
    public void init() {
        // Binding must come first, because every later step here uses the bound views, which are
        // null until this call.
        ButterKnife.bind(this);

        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("选择联系人");

        model = new MomentsContactsModel();
        loadingDialog = GzLoadingDialog.attach(this);

        // initList must come before pullData, because the response callback calls
        // headerSearchAdapter and contactsAdapter, which would otherwise still be null.
        initList();

        pullData();
    }

    private void pullData() {
        model.contactsList(new GzStringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                super.onSuccess(response);
                // When isDataAvailable returns false, nothing below runs, so no view or adapter is
                // touched.
                if (!isDataAvailable())
                    return;

                // The anonymous TypeToken subclass keeps the generic argument, which lets Gson
                // build MomentsContactListBean elements instead of untyped maps.
                Type type = new TypeToken<BaseListRespose<MomentsContactListBean>>() {
                }.getType();
                BaseListRespose<MomentsContactListBean> respose = new Gson().fromJson(response.body(), type);
                // Status 0 counts as success. Any other status shows the server's msg text and
                // leaves data unchanged.
                if (respose.status == 0) {
                    List<MomentsContactListBean> list = respose.getList();
                    // A null list leaves the previous data and the adapters untouched, while an
                    // empty list clears data.
                    if (list != null) {
                        data.clear();
                        data.addAll(list);

                        // Each entry gets the value the index bar groups it under, taken from the
                        // same call that onSearch matches against.
                        if (!data.isEmpty()) {
                            for (MomentsContactListBean bean : data) {
                                // 索引的字母
                                bean.setFieldIndexBy(GzCharTool.parseRemarkOrNickname(bean.getMemberNickName(), bean.getRemarkName()));
                            }
                        }

                        headerSearchAdapter.setSearchAll(true);

                        // Only the contacts adapter is notified, and this callback does not itself
                        // modify searchList, the list that adapter was given.
                        contactsAdapter.notifyDataSetChanged();
                    }
                } else
                    GzToastTool.instance(MomentsContactsActivity.this).show(respose.msg);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A failed request only shows a toast; data and the list keep what they held
                // before.
                GzToastTool.instance(MomentsContactsActivity.this).show(R.string.loading_data_failed);
            }
        });
    }

    private void initList() {
        amcRefreshLayout.setLayoutManager(new LinearLayoutManager(this));
        //是否需要排序headerView(也就是吸顶)
        amcRefreshLayout.setCompareMode(0);
        //设置索引列表
        amcRefreshLayout.setIndexBarVisibility(true);
        //是否在索引列表中显示所有字母(默认显示，但不一定选中)
        amcRefreshLayout.showAllLetter(false);

        // 加载显示的数据源
        contactsAdapter = new MomentsContactsAdapter(this);
        amcRefreshLayout.setAdapter(contactsAdapter);
        // onSearch clears and refills this same list object rather than replacing it.
        contactsAdapter.setDatas(searchList);
        contactsAdapter.setOnItemContentClickListener(this);

        // 实现搜索view
        headerSearchAdapter = MomentsContactHeaderSearchAdapter.attach(this, this);
        amcRefreshLayout.addHeaderAdapter(headerSearchAdapter);
        amcRefreshLayout.setOverlayStyle_Center();
    }

    @Override
    public int layoutResId() {
        return R.layout.activity_moments_contacts;
    }

    @OnClick(R.id.layout_title_btn_back)
    public void onViewClicked() {
        // Bound to the back button; it only closes the screen and sets no result.
        finish();
    }

    @Override
    public void onItemClick(View v, int originalPosition, int currentPosition, MomentsContactListBean entity) {
        // 圈子_我的个人主页_好友列表_好友
        GzJAnalysisHelper.eventCount(this, "圈子_我的个人主页_好友列表_好友");
        if (entity != null) {
            entity.getMemberId();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this exact request and result code pair reloads the list; any other pair gets only
        // the base handling.
        if (requestCode == 40010 && resultCode == 40011) {
            pullData();
        }
    }

    @Override
    public void onHeaderClick(EditText editText) {
        // Acts only while the field is not focusable, so once focus has been restored, later taps
        // do nothing here.
        if (!editText.isFocusable()) {
            // 恢复焦点
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            // 弹出输入法
            SysUtils.showKeyboard(this);
        }
    }

    // 搜索框 输入监听
    @Override
    public void onSearch(String content) {
        GzLog.e(TAG, "onSearch: 搜索框 输入监听\n" + content);
        // Clearing first makes each call rebuild the result from scratch instead of appending to
        // the previous search.
        searchList.clear();

        // TextUtils.isEmpty is true for both null and "", so an empty search box restores every
        // entry in data.
        if (TextUtils.isEmpty(content))
            searchList.addAll(data);
        else
            for (MomentsContactListBean bean : data) {
                // String.contains is case-sensitive and matches anywhere in the text: for content
                // "an", a parsed value "Dan" matches but "ANNA" does not.
                if (GzCharTool.parseRemarkOrNickname(bean.getMemberNickName(), bean.getRemarkName()).contains(content))
                    searchList.add(bean);
            }

        // Called even when nothing matched, so an empty searchList shows an empty list.
        contactsAdapter.notifyDataSetChanged();
    }

}
