/*
 * Lets the user pick a city and then one of its stores, and opens the product list for the tapped
 * store. init attaches a RenewCityStoreListPresenter and asks it for cities. onCityLoaded fills
 * the city list and clicks the first row, so the city tap path selects that city and requests
 * store page 1. onLoaded parses each store page, replacing the rows on page 1 and appending them
 * on later pages, while onRefresh and onLoadMore request again for the selected city. All these
 * paths share page, loadingMore and selectedCityIndex: a failed load-more can step page back, and
 * no store request is sent before a city is chosen.
 */
package com.gardetra.club.guangzhu.ui.renew.city;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoRecyListEmptyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.BaseListRespose;
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewCityListBean;
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewCityStoreListBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.home.search.SearchActivity;
import com.gardetra.club.guangzhu.ui.renew.priductlist.AutomaticRenewalProductListActivity;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RenewCityStoreListActivity extends BaseActivityWrapper implements XRecyclerView.LoadingListener, IRenewCityStoreList {
    private static final String TAG = "RenewCityStoreListActivity";

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_btn_right)
    TextView layoutTitleBtnRight;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;

    @BindView(R.id.renewal_city_list)
    RecyclerView renewalCityList;
    @BindView(R.id.renewal_store_list)
    GzRefreshLayout renewalStoreList;
    @BindView(R.id.renewal_prograss_bar)
    ContentLoadingProgressBar renewalPrograssBar;
    @BindView(R.id.et_renew_city_store_list_search)
    EditText etRenewCityStoreListSearch;
    @BindView(R.id.fl_renew_city_search_list)
    FrameLayout flRenewCitySearchList;

    private UnicoRecyAdapter<RenewCityListBean.City> adapterCity;
    private UnicoRecyListEmptyAdapter<RenewCityStoreListBean> adapterStore;
    /**
     * Position of the chosen city in cityListBeans, or -1 before any is chosen. The city rows use
     * it for their highlight, and each store request uses it to pick the city name.
     */
    private int selectedCityIndex = -1;
    /**
     * Store page number, starting at 1. A city tap or a refresh resets it to 1, load-more adds one,
     * and a failed load-more takes it back.
     */
    private int page = 1;
    /**
     * Set while a load-more request is pending, so a failed one can step the page back.
     */
    private boolean loadingMore = false;

    /**
     * Rows of the store list, changed in place before each notifyDataSetChanged. When page 1
     * returns no stores, a single bean with flag_empty -1 becomes the only row.
     */
    private List<RenewCityStoreListBean> storeListBeans = new ArrayList<>();
    /**
     * City rows, appended in onCityLoaded and read by index whenever a store request is built.
     */
    private List<RenewCityListBean.City> cityListBeans = new ArrayList<>();

    RenewCityStoreListPresenter listPresenter;
    private String selectMeg = "";

    @Override
    public int layoutResId() {
        return R.layout.activity_renew_city_store_list;
    }

    @Override
    public void init() {
        // ButterKnife.bind must run before any bound view field below is touched.
        ButterKnife.bind(this);
        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));
        layoutTitleTvTitle.setText("请先选择门店");

        // The presenter is attached before initList, because initList already asks it for the city
        // list.
        listPresenter = new RenewCityStoreListPresenter();
        listPresenter.attach(this);

        // Tints the progress bar's indeterminate drawable with the main theme colour, drawn over
        // the drawable's own pixels.
        renewalPrograssBar.getIndeterminateDrawable().setColorFilter(resColor(R.color.color_main_theme), PorterDuff.Mode.SRC_ATOP);
        // The search box cannot take focus or typing. The search frame's click, handled in
        // onViewClicked, opens SearchActivity instead.
        etRenewCityStoreListSearch.setFocusable(false);
        etRenewCityStoreListSearch.setFocusableInTouchMode(false);
        initList();
    }

    private void initList() {
        renewalCityList.setLayoutManager(new LinearLayoutManager(this));
        renewalCityList.setHasFixedSize(true);

        renewalStoreList.setLayoutManager(new LinearLayoutManager(this));
        renewalStoreList.setHasFixedSize(true);
        // Pull-to-refresh and load-more on the store list arrive here as onRefresh and onLoadMore.
        renewalStoreList.setLoadingListener(this);

        // 城市
        adapterCity = new UnicoRecyAdapter<RenewCityListBean.City>(this, cityListBeans, R.layout.item_renew_city_store_club_cities) {
            @Override
            public void convert(UnicoViewsHolder holder, RenewCityListBean.City bean, int position, List list) {
                TextView tvCityName = (TextView) holder.getView(R.id.item_renew_city_cities_tv_name);
                tvCityName.setText(bean.getCity());

                FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.item_renew_city_frmlayout);
                View flag = holder.getView(R.id.item_renew_city_cities_flag);
                // The selected city gets the flag, a white background and bold 17sp text. Every
                // other row gets plain 13sp text on color_f5f5f5.
                if (selectedCityIndex == position) {
                    flag.setVisibility(View.VISIBLE);
                    frameLayout.setBackgroundColor(resColor(R.color.white));
                    tvCityName.setTypeface(Typeface.DEFAULT_BOLD);
                    tvCityName.setTextSize(17);
                } else {
                    flag.setVisibility(View.GONE);
                    frameLayout.setBackgroundColor(resColor(R.color.color_f5f5f5));
                    tvCityName.setTypeface(Typeface.DEFAULT);
                    tvCityName.setTextSize(13);
                }
            }

            @Override
            protected void itemClickObtain(View itemView, RenewCityListBean.City bean, int position) {
                super.itemClickObtain(itemView, bean, position);
                // A city tap restarts that city's stores at page 1 and clears loadingMore, so a
                // late load-more failure does not step page below 1.
                page = 1;
                loadingMore = false;
                selectedCityIndex = position;
                listPresenter.getRenewalStoreList(cityListBeans.get(selectedCityIndex).getCity(), selectMeg, page);
                // Rebinding every city row moves the highlight from the old selection to the new
                // one.
                adapterCity.notifyDataSetChanged();
            }
        };
        renewalCityList.setAdapter(adapterCity);

        // 门店
        adapterStore = new UnicoRecyListEmptyAdapter<RenewCityStoreListBean>(this, storeListBeans, R.layout.item_renew_city_store_list_select_club) {
            @Override
            protected void convert(UnicoViewsHolder holder, RenewCityStoreListBean beans, int position, List list) {
                CornerImageView cornerImageView = (CornerImageView) holder.getView(R.id.item_renew_city_store_select_iv_cover);
                GzImgLoader.instance().displayImgAsBitmap(context, beans.getPicUrl(), cornerImageView, R.mipmap.bg_fm_home_member_card);
                TextView tvClubName = (TextView) holder.getView(R.id.item_renew_city_store_select_tv_club_name);
                TextView tvPrice = (TextView) holder.getView(R.id.item_renew_city_store_select_tv_price);
                tvPrice.setText("会籍卡" + beans.getMinPrice() + "元起");
                TextView tvDistance = (TextView) holder.getView(R.id.item_renew_city_store_tv_distance);
                tvDistance.setText(beans.getDistances() + "km");
                // 名称形如 "a·b·c" 时只显示最后一段
                String str = beans.getDepartmentName();
                StringBuilder sb = new StringBuilder();
                // Example: "a·b·c" splits into three parts and shows "c". "a·b" keeps the full
                // name. "a·b·" also keeps the full name, because String.split drops the trailing
                // empty part and leaves two parts.
                if (str.contains("·")) {
                    String[] split = str.split("·");
                    if (split.length == 3) {
                        sb.append(split[2]);
                    } else {
                        sb.append(str);
                    }
                } else {
                    sb.append(str);
                }
                tvClubName.setText(sb);
            }

            @Override
            protected int itemViewType(int position) {
                // The marker row added in onLoaded reports -1 here. Other rows report their bean's
                // flag_empty value.
                return storeListBeans.get(position).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, "暂无数据");
            }

            @Override
            protected void itemClickObtain(View itemView, RenewCityStoreListBean bean, int position) {
                super.itemClickObtain(itemView, bean, position);
                // Passes the store id and the full department name, not the shortened name shown
                // in the row.
                context.startActivity(new Intent(context, AutomaticRenewalProductListActivity.class)
                        .putExtra("renew_city_storeId", bean.getStoreId())
                        .putExtra("renew_city_storeName", bean.getDepartmentName()));
            }
        };
        renewalStoreList.setAdapter(adapterStore);

        // 获取城市
        listPresenter.getRenewalCityList();
    }

    @Override
    public void onLoaded(Response<String> response) {
        // Cleared first because this reply ends any pending load-more. The status branch below
        // therefore checks page > 1 instead of loadingMore.
        loadingMore = false;
        actionRefreshCompleted(renewalStoreList, page);
        renewalPrograssBar.hide();
        Type type = new TypeToken<BaseListRespose<RenewCityStoreListBean>>() {
        }.getType();
        BaseListRespose<RenewCityStoreListBean> data = new Gson().fromJson(response.body(), type);
        // A non-zero status shows the server message, steps a load-more page back, and leaves the
        // current rows as they are.
        if (data.status != 0) {
            if (page > 1) {
                page -= 1;
            }
            GzToastTool.instance(this).show(data.msg);
            return;
        }

        // Example: page 1 with 10 stores gives 10 rows. A load-more as page 2 with 10 more gives
        // 20. A refresh back at page 1 clears them and starts again at 10.
        if (page == 1 && !storeListBeans.isEmpty()) {
            storeListBeans.clear();
        }

        // A null list leaves both the rows and the adapter untouched.
        if (data.getList() != null) {
            storeListBeans.addAll(data.getList());
            // This happens when page 1 returns no stores. The one marker row with flag_empty -1 is
            // what itemViewType reports for the empty case, and no-more is switched off.
            if (storeListBeans.isEmpty()) {
                RenewCityStoreListBean storeListBean = new RenewCityStoreListBean();
                storeListBean.setFlag_empty(-1);
                storeListBeans.add(storeListBean);
                renewalStoreList.setNoMore(false);
            } else {
                renewalStoreList.setNoMore(data.getList().size());
            }
            adapterStore.notifyDataSetChanged();
        }
    }

    @Override
    public void onCityLoaded(Response<String> response) {

        Type type = new TypeToken<BaseListRespose<RenewCityListBean.City>>() {
        }.getType();
        BaseListRespose<RenewCityListBean.City> data = new Gson().fromJson(response.body(), type);
        if (data.status != 0) {
            GzToastTool.instance(this).show(data.msg);
            return;
        }
        if (data.getList() != null) {
            cityListBeans.addAll(data.getList());
            adapterCity.notifyDataSetChanged();
            // Posting waits until the RecyclerView has laid out the new rows. Only then does
            // getChildAt(0) exist to be clicked, which starts the first city's store load without
            // a user tap. If no row was laid out, nothing is selected.
            renewalCityList.post(new Runnable() {
                @Override
                public void run() {
                    if (renewalCityList.getChildCount() > 0) {
                        renewalCityList.getChildAt(0).performClick();
                    }
                }
            });
        }
    }

    @Override
    public void onFailed() {
        // Ends the refresh indicator and shows a toast. The rows stay as they were, and a failed
        // load-more takes the page number back.
        actionRefreshCompleted(renewalStoreList, page);
        // Example: a load-more moved page from 2 to 3. The failure sets it back to 2, so the next
        // load-more asks for 3 again. A failed refresh or city tap leaves page at 1.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        GzToastTool.instance(this).show(resString(R.string.loading_data_failed));
    }

    @OnClick({R.id.layout_title_btn_back, R.id.fl_renew_city_search_list})
    public void onViewClicked(View view) {
        // Back closes the screen. The search frame opens SearchActivity with sunpig_search_mode
        // set to 4.
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            case R.id.fl_renew_city_search_list:
                startActivity(new Intent(this, SearchActivity.class).putExtra("sunpig_search_mode", 4));
                break;
        }
    }

    @Override
    public void onRefresh() {
        // 尚未选中城市时无法加载门店
        if (selectedCityIndex < 0 || selectedCityIndex >= cityListBeans.size()) {
            // The refresh indicator is still ended, so a pull does not keep spinning with no
            // request behind it.
            actionRefreshCompleted(renewalStoreList, page);
            return;
        }
        // A refresh restarts at page 1, so onLoaded replaces the rows instead of appending.
        page = 1;
        loadingMore = false;
        listPresenter.getRenewalStoreList(cityListBeans.get(selectedCityIndex).getCity(), selectMeg, page);
    }

    @Override
    public void onLoadMore() {
        // Same guard as onRefresh. It also keeps cityListBeans.get from reading out of range.
        if (selectedCityIndex < 0 || selectedCityIndex >= cityListBeans.size()) {
            actionRefreshCompleted(renewalStoreList, page);
            return;
        }
        // page moves forward before the request, and loadingMore marks it. Either onFailed or a
        // non-zero status in onLoaded can then step it back.
        page += 1;
        loadingMore = true;
        listPresenter.getRenewalStoreList(cityListBeans.get(selectedCityIndex).getCity(), selectMeg, page);
    }
}
