/*
 * Runs a store search screen in two phases that share one presenter call. Each text edit sends a
 * first-page query, and its results fill a dropdown preview under the search bar. Pressing the
 * keyboard's search action sends a full query, and its pages fill the recycler list, with more
 * pages fetched on scroll. fuzzyFlag records which phase is current, so onSearchSuccess knows
 * where a response goes, and page tracks the list page across load-more calls and failures. The
 * searchMode argument, read in init, decides how rows are drawn, which request the presenter
 * builds and where tapping a row or a preview entry leads.
 */
package com.gardetra.club.guangzhu.ui.home.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.FmHome_MoreListBean;
import com.gardetra.club.guangzhu.fragment.BaseFragmentAbstract;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.ui.home.national_common.NationalCommonClubDetailActivity;
import com.gardetra.club.guangzhu.ui.renew.priductlist.AutomaticRenewalProductListActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLoadingDialog;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.Pw4SearchPre;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragmentAbstract implements SearchContract.View, TextView.OnEditorActionListener, XRecyclerView.LoadingListener, TextWatcher, Pw4SearchPre.OnPwListItemClickListener {
    private final static String TAG = "SearchFragment";

    /**
     * Set from outside through setPresenter. onTextChanged skips the request while this is null,
     * but onEditorAction and onLoadMore call it directly.
     */
    private SearchContract.Presenter presenter;
    // 当前页码
    private int page = 1;
    // 模糊查询标志
    private boolean fuzzyFlag = true;

    @BindView(R.id.as_search_title_et_content)
    EditText asSearchTitleEtContent;
    @BindView(R.id.as_search_title_btn_cancel)
    TextView asSearchTitleBtnCancel;
    @BindView(R.id.as_search_title_layout_content)
    LinearLayout asSearchTitleLayoutContent;
    @BindView(R.id.as_search_recycler_view)
    GzRefreshLayout asSearchRecyclerView;

    // 普通列表适配器(带空)
    private UnicoRecyListEmptyAdapter<FmHome_MoreListBean> recyAdapter;
    /**
     * Backs the adapter directly, so changes made here appear after notifyDataSetChanged. When a
     * search finds nothing, it holds a single placeholder whose flag_empty is -1, and itemViewType
     * hands that value to the adapter as the row's view type.
     */
    private List<FmHome_MoreListBean> results = new ArrayList<>();

    // 搜索模式
    private int searchMode = 0;
    // 购卡目标用户手机号码
    private String searchPaycardPhone;

    // 搜索字符
    private String keyWord;
    private GzLoadingDialog loadingDialog;

    private Pw4SearchPre pw4SearchPre;

    /**
     * Packs the mode and phone number into the fragment arguments so they outlive re-creation.
     * init reads them back, with 0 as the default mode.
     */
    public static SearchFragment instance(int searchMode, String paycardPhone) {
        SearchFragment fragment = new SearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("search_mode", searchMode);
        bundle.putString("search_paycard_phone", paycardPhone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int layoutResId() {
        return R.layout.layout_fm_search_sth;
    }

    /**
     * Listeners are wired before the arguments are read. If there are no arguments, searchMode
     * stays 0 and searchPaycardPhone stays null. The adapter is built last.
     */
    @Override
    public void init(View view) {
        ButterKnife.bind(this, view);
        asSearchTitleEtContent.setOnEditorActionListener(this);

        asSearchRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        asSearchRecyclerView.setHasFixedSize(true);
        // Only load-more paging is used; onRefresh does nothing.
        asSearchRecyclerView.setPullRefreshEnabled(false);
        asSearchRecyclerView.setLoadingListener(this);

        loadingDialog = GzLoadingDialog.attach(context);
        asSearchTitleEtContent.addTextChangedListener(this);

        //搜索预览监听
        pw4SearchPre = new Pw4SearchPre(context);
        pw4SearchPre.setOnPwListItemClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            searchMode = bundle.getInt("search_mode", 0);
            searchPaycardPhone = bundle.getString("search_paycard_phone");
        }
        initResultList();
    }

    private void initResultList() {
        // Each bound row reads searchMode and keyWord at bind time, so rows redrawn after either
        // changes follow the new values.
        recyAdapter = new UnicoRecyListEmptyAdapter<FmHome_MoreListBean>(context, results, R.layout.item_search_preview_list_layout) {

            @Override
            public void convert(UnicoViewsHolder holder, FmHome_MoreListBean data, int position, List payloads) {
                TextView name = holder.getView(R.id.item_search_pre_tv_name);
                TextView address = holder.getView(R.id.item_search_pre_tv_addr);

                // Mode 4 rows show only the department name. They get no highlight, and the
                // address view is left untouched.
                if (searchMode == 4) {
                    final String n = data.getDepartmentName() == null ? "" : data.getDepartmentName();
                    GzLog.e(TAG, "DepartmentName " + n);
                    name.setText(new SpannableString(n));
                } else {
                    final String n = data.getStoreName() == null ? "" : data.getStoreName();
                    final String a = data.getAddress() == null ? "" : data.getAddress();
                    SpannableString sps_name = new SpannableString(n);
                    SpannableString sps_address = new SpannableString(a);
                    // keyWord holds the last typed text, set in onTextChanged; a search-action
                    // query does not change it. Only the first match in each field is marked. For
                    // example, with name "ABCAB" and key "AB", indexOf gives 0 and both spans
                    // cover characters 0 to 2.
                    if (null != keyWord) {
                        int keyLen = keyWord.length();
                        if (n.contains(keyWord)) {
                            int tmpPosition = n.indexOf(keyWord);
                            GzLog.e(TAG, "convert: name\n" + tmpPosition + "   -   " + n.length());
                            ForegroundColorSpan greenSpan = new ForegroundColorSpan(0xFF8BB92B);
                            sps_name.setSpan(greenSpan, tmpPosition, tmpPosition + keyLen, 0);
                            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                            sps_name.setSpan(boldSpan, tmpPosition, tmpPosition + keyLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        if (a.contains(keyWord)) {
                            int tmpPosition = a.indexOf(keyWord);
                            ForegroundColorSpan greenSpan = new ForegroundColorSpan(0xFF8BB92B);
                            sps_address.setSpan(greenSpan, tmpPosition, tmpPosition + keyLen, 0);
                            StyleSpan boldSpan = new StyleSpan(android.graphics.Typeface.BOLD);
                            sps_address.setSpan(boldSpan, tmpPosition, tmpPosition + keyLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    name.setText(sps_name);
                    address.setText(sps_address);
                }
            }

            @Override
            protected int itemViewType(int position) {
                // Returns -1 for the placeholder row that onSearchSuccess adds when a search finds
                // nothing; other rows return whatever flag_empty they carry.
                return results.get(position).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(
                        context,
                        R.mipmap.icon_place_holder_failed,
                        "未搜索到相关门店");
            }

            @Override
            protected void itemClickObtain(View item, FmHome_MoreListBean data, int position) {
                // Row taps and preview taps share toSomewhere, so both lead to the same
                // destination for the current mode.
                toSomewhere(data);
            }
        };
        asSearchRecyclerView.setAdapter(recyAdapter);
        recyAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.as_search_title_btn_cancel)
    public void onClick() {
        context.finish();
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    // 搜索网络请求处理
    @Override
    public void onSearchSuccess(Response<String> response) {
        // Drops a response that arrives after the host activity is finishing or destroyed, before
        // any view or the dialog is touched.
        if (null != context && (context.isFinishing() || context.isDestroyed())) {
            return;
        }

        loadingDialog.cancel();

        GzLog.e(TAG, "onSearchSuccess: 搜索\n" + response.body());
        Gson gson = new Gson();
        Type type = new TypeToken<BaseListRespose<FmHome_MoreListBean>>() {
        }.getType();
        BaseListRespose<FmHome_MoreListBean> result = gson.fromJson(response.body(), type);
        // Status 0 counts as success. The list then goes either to the preview popup, when
        // fuzzyFlag is true, or to the paged result list.
        if (result.status == 0) {
            List<FmHome_MoreListBean> list = result.getList();
            if (fuzzyFlag) {
                // The preview gets the current trimmed text from the box rather than keyWord, plus
                // 4 as its mode in mode 4 and -1 otherwise.
                if (searchMode == 4) {
                    pw4SearchPre.setData(list, asSearchTitleEtContent.getText().toString().trim(), 4);
                    pw4SearchPre.show(asSearchTitleLayoutContent);
                } else {
                    pw4SearchPre.setData(list, asSearchTitleEtContent.getText().toString().trim(), -1);
                    pw4SearchPre.show(asSearchTitleLayoutContent);
                }
            } else {
                // A first page replaces the old results, while later pages append to them.
                if (page <= 1 && !results.isEmpty()) {
                    results.clear();
                }

                if (null != list) {
                    // An empty later page ends paging. Load-more is turned off and the list is
                    // kept as it is, with no notify.
                    if (page > 1 && list.isEmpty()) {
                        GzToastTool.instance(context).show("没有更多了");
                        asSearchRecyclerView.setLoadingMoreEnabled(false);
                        return;
                    } else {
                        asSearchRecyclerView.setLoadingMoreEnabled(true);
                    }

                    results.addAll(list);
                    // The list can be empty here only on a first page with zero rows. In that case
                    // one placeholder row is added so the list is not blank.
                    if (results.isEmpty()) {
                        FmHome_MoreListBean nullData = new FmHome_MoreListBean();
                        nullData.setFlag_empty(-1);
                        results.add(nullData);
                    } else {
                        // Passes this page's row count together with 1000, the same num value the
                        // presenter sends with every request.
                        asSearchRecyclerView.setNoMore(list.size(), 1000);
                    }
                    recyAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A non-zero status shows the server message and leaves the list unchanged; a failed
            // later page is asked for again on the next load-more, which this ends.
            if (!fuzzyFlag && page > 1) {
                page--;
                asSearchRecyclerView.loadMoreComplete();
            }
            GzToastTool.instance(context).show(result.msg);
        }
    }

    @Override
    public void onSearchError(String errorMsg) {
        loadingDialog.cancel();
        // A failed later page is stepped back, just as the non-zero-status branch of
        // onSearchSuccess does it. A failed preview request changes nothing in the list.
        if (!fuzzyFlag && page > 1) {
            // the failed page is asked for again on the next load-more, which this ends
            page--;
            asSearchRecyclerView.loadMoreComplete();
        }
        // errorMsg is not shown; a fixed string resource is shown instead.
        GzToastTool.instance(context).show(R.string.loading_data_failed);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 回车键搜索
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SysUtils.hideKeyboard(context);
            pw4SearchPre.dismiss();

            loadingDialog.start();
            // fuzzyFlag is switched off before the request so its response goes to the list rather
            // than the popup. page is reset to 1 so onSearchSuccess clears the older results.
            fuzzyFlag = false;
            page = 1;
            // The 0 makes the presenter send the text as storeInfo.
            presenter.searchKeyword(
                    asSearchTitleEtContent.getText().toString().trim(),
                    0,
                    page,
                    searchMode);
            return true;
        }
        return false;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // page is advanced before it is requested. On failure, onSearchSuccess or onSearchError
        // steps it back. The query is read from the box again, so editing the text between pages
        // changes what later pages search for.
        page++;
        presenter.searchKeyword(
                asSearchTitleEtContent.getText().toString().trim(),
                0,
                page,
                searchMode);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    // 内容改变
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit, clearing included, hides the preview first. An empty box then sends nothing
        // and leaves fuzzyFlag as it was.
        if (pw4SearchPre.isShowing()) {
            pw4SearchPre.dismiss();
        }

        if (TextUtils.isEmpty(asSearchTitleEtContent.getText())) {
            return;
        }

        // fuzzyFlag is set before the request so its response opens the popup instead of changing
        // the list.
        fuzzyFlag = true;
        if (asSearchTitleEtContent == null) {
            return;
        }
        keyWord = asSearchTitleEtContent.getText().toString().trim();
        if (presenter == null) {
            return;
        }
        // Every keystroke sends a request and none is cancelled, so the popup shows whichever
        // response arrives last. The first page is always sent.
        presenter.searchKeyword(keyWord, 0, 1, searchMode);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onPwItemClick(FmHome_MoreListBean data, int position) {
        toSomewhere(data);
    }

    void toSomewhere(FmHome_MoreListBean data) {
        // Each mode leads to one destination. Mode 1 buys for searchPaycardPhone, 0 opens
        // ClubDetail181102Activity, 2 and 3 open NationalCommonClubDetailActivity, and 4 opens the
        // renewal product list. Mode 5 returns the chosen store to the calling activity and closes
        // it. Any other mode does nothing.
        if (searchMode == 1) {
            startActivity(new Intent(context, ClubBuyNowActivity.class)
                    .putExtra("sunpig_club_storeid", data.getStoreId())
                    .putExtra("sunpig_club_name", data.getStoreName())
                    .putExtra("sunpig_club_paycard_type", 1)
                    .putExtra("sunpig_club_paycard_target_phone", searchPaycardPhone));
        } else if (searchMode == 0) {
            startActivity(new Intent(context, ClubDetail181102Activity.class)
                    .putExtra("club_detail_store_id", data.getStoreId() == null ? "" : data.getStoreId())
                    .putExtra("club_detail_store_name", GzCharTool.formatStoreName(data.getStoreName())));
        } else if (searchMode == 2 || searchMode == 3) {
            startActivity(new Intent(context, NationalCommonClubDetailActivity.class)
                    .putExtra("club_info_club_name", GzCharTool.formatStoreName(data.getStoreName()))
                    .putExtra("club_info_club_id", data.getStoreId())
                    .putExtra("club_info_club_status", data.getStoreStatus())
                    .putExtra("club_info_in_type", searchMode == 3 ? 1 : 0));
        } else if (searchMode == 4) {
            // Passes the department name as the store name, the same name shown in mode 4 rows.
            context.startActivity(new Intent(context, AutomaticRenewalProductListActivity.class)
                    .putExtra("renew_city_storeId", data.getStoreId())
                    .putExtra("renew_city_storeName", data.getDepartmentName()));
        } else if (searchMode == 5) {
            // The extras go back in the result intent, and the activity finishes so the caller
            // receives them.
            context.setResult(Activity.RESULT_OK, new Intent()
                    .putExtra("store_name", data.getStoreName())
                    .putExtra("store_id", data.getStoreId())
                    .putExtra("store_distance", data.getDistance())
                    .putExtra("store_cover", data.getPicUrl()));
            context.finish();
        }
    }
}
