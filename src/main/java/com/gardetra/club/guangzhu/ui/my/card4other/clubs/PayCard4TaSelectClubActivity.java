/*
 * Shows a two-pane picker: a column of cities headed by a local "附近" entry, and a paged list of
 * clubs for the chosen city. From that list the user opens the card purchase screen for the phone
 * number passed in the intent. Taps and scrolls go through Paycard4TaPresenter, whose replies come
 * back through the Paycard4TaView methods. The tap handler, the load-more callback and the reply
 * handlers share tempCity, selectCityPos, page and loadingMore. tempCity names the city last
 * requested, while selectCityPos moves only once a first page for that city succeeds. Empty states
 * are shown by putting a placeholder bean with flag_empty -1 into the club list.
 */
package com.gardetra.club.guangzhu.ui.my.card4other.clubs;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.gardetra.club.guangzhu.bean.FmHome_MoreListBean;
import com.gardetra.club.guangzhu.bean.PayCard4OtherBean;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.home.search.SearchActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzOkgo;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;
import com.gardetra.club.guangzhu.widget.x_rv.XRecyclerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PayCard4TaSelectClubActivity extends BaseActivityWrapper implements Paycard4TaView,
        XRecyclerView.LoadingListener {

    @BindView(R.id.layout_title_btn_back)
    ImageView layoutTitleBtnBack;
    @BindView(R.id.layout_title_tv_title)
    TextView layoutTitleTvTitle;
    @BindView(R.id.layout_title_root)
    FrameLayout layoutTitleRoot;
    @BindView(R.id.header_moments_contact_et_search)
    EditText headerMomentsContactEtSearch;
    @BindView(R.id.header_moments_contact_btn)
    FrameLayout headerMomentsContactBtn;
    @BindView(R.id.apc4ts_cities_list)
    RecyclerView apc4tscCitiesList;
    @BindView(R.id.apc4ts_clubs_list)
    GzRefreshLayout apc4tscClubsList;
    @BindView(R.id.apc4ts_pb)
    ContentLoadingProgressBar apc4tscPrograssBar;

    private UnicoRecyAdapter<PayCard4OtherBean.City> citiesAdapter;
    private UnicoRecyListEmptyAdapter<FmHome_MoreListBean> clubsAdapter;

    private Paycard4TaPresenter presenter;

    /**
     * Index into cities of the highlighted row. It starts on the "附近" entry and, for network
     * loads, changes only when a first page for the tapped city arrives.
     */
    private int selectCityPos = 0;
    /**
     * 1-based page of the current city's clubs. It is reset to 1 on each city tap, raised before
     * each load-more request and lowered again if that request fails.
     */
    private int page = 1;
    /**
     * Set while a load-more request is pending, so a failed one can step the page back.
     */
    private boolean loadingMore = false;
    /**
     * City of the most recent request. It starts empty, so the first tap on any row, including
     * index 0, is not treated as a repeat.
     */
    private String tempCity = "";
    /**
     * Phone number the card is bought for, read from the intent and forwarded to both the search
     * and purchase screens.
     */
    private String targetPhone;

    /**
     * Server cities are appended after the "附近" entry added in initList, and this list is never
     * cleared, so index 0 stays that entry.
     */
    private List<PayCard4OtherBean.City> cities = new ArrayList<>();
    private List<FmHome_MoreListBean> clubs = new ArrayList<>();

    /**
     * Set after the first club reply that carries a list is applied. Until then a city tap does
     * not call cancelWithTag.
     */
    private boolean isCictiesLoaded = false;

    @Override
    public int layoutResId() {
        return R.layout.activity_pay_card4_ta_select_club;
    }

    @Override
    public void init() {
        ButterKnife.bind(this);

        GzSlidr.init(this);
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);

        headerMomentsContactEtSearch.setHint("搜索门店");
        // The search box is made unfocusable so a tap does not start text entry; onViewClicked
        // handles the tap by opening SearchActivity.
        headerMomentsContactEtSearch.setFocusable(false);
        headerMomentsContactEtSearch.setFocusableInTouchMode(false);
        layoutTitleTvTitle.setText("全部门店");
        layoutTitleRoot.setBackgroundColor(resColor(R.color.color_white));

        apc4tscClubsList.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh is turned off, which is why onRefresh has no body; paging comes only
        // from onLoadMore.
        apc4tscClubsList.setPullRefreshEnabled(false);
        apc4tscClubsList.setHasFixedSize(true);
        apc4tscClubsList.setLoadingListener(this);

        apc4tscCitiesList.setLayoutManager(new LinearLayoutManager(this));
        apc4tscCitiesList.setHasFixedSize(true);

        presenter = new Paycard4TaPresenter();
        presenter.attach(this);

        targetPhone = getIntent().getStringExtra("paycard_target_phone");

        initList();
    }

    private void initList() {
        // The "附近" row is added before the adapter is attached and before findCitiesList runs, so
        // it sits at position 0 and server cities land after it.
        PayCard4OtherBean.City nearby = new PayCard4OtherBean.City();
        nearby.setCity("附近");
        cities.add(nearby);
        apc4tscCitiesList.setAdapter(citiesAdapter = new UnicoRecyAdapter<PayCard4OtherBean.City>(this, cities, R.layout.item_pay_card_4_ta_club_cities) {
            @Override
            public void convert(UnicoViewsHolder holder, PayCard4OtherBean.City city, int position, List list) {
                TextView tvName = holder.getView(R.id.item_pay_card_4_ta_club_cities_tv_name);
                View flag = holder.getView(R.id.item_pay_card_4_ta_club_cities_flag);
                tvName.setText(city.getCity());
                // Highlight follows selectCityPos rather than the last tap. A tapped city
                // therefore shows as selected only once its clubs have loaded, or at once for "附近"
                // when no location is stored.
                if (selectCityPos == position) {
                    tvName.setTextColor(resColor(R.color.color_main_theme));
                    tvName.setBackgroundColor(resColor(R.color.color_white));
                    flag.setVisibility(View.VISIBLE);
                } else {
                    tvName.setTextColor(resColor(R.color.color_grey_900));
                    tvName.setBackgroundColor(0xFFF0F0F0);
                    flag.setVisibility(View.GONE);
                }
            }

            @Override
            protected void itemClickObtain(View view, PayCard4OtherBean.City city, int position) {
                String tempCity = city.getCity();
                // Tapping the highlighted city again does nothing; a city whose load failed can be
                // tapped again.
                if (position == selectCityPos && tempCity.equals(PayCard4TaSelectClubActivity.this.tempCity)) return;

                // A new city starts from page 1, and any pending load-more is forgotten so that
                // its later failure does not step the fresh page back.
                page = 1;
                loadingMore = false;
                // tempCity is set before the request so onClubOfCityLoaded can drop replies for
                // cities tapped earlier.
                PayCard4TaSelectClubActivity.this.tempCity = tempCity;

                if (position == 0) {
                    // With no stored location, "附近" is not queried: the list is cleared locally
                    // and given the placeholder, and the highlight moves at once. The empty view
                    // then shows the no-location text because checkUserLocEnabled() returns true.
                    if (checkUserLocEnabled()) {
                        clubs.clear();
                        selectCityPos = position;
                        citiesAdapter.notifyDataSetChanged();

                        apc4tscClubsList.setNoMore(false);
                        // add empty view
                        FmHome_MoreListBean emptyBean = new FmHome_MoreListBean();
                        emptyBean.setFlag_empty(-1);
                        clubs.add(emptyBean);
                        clubsAdapter.notifyDataSetChanged();
                        return;
                    }
                }

                // Requests under getRequestTag() are cancelled before a new city is asked for, but
                // only once a club list has been loaded.
                if (isCictiesLoaded)
                    GzOkgo.instance().cancelWithTag(getRequestTag());
                if (apc4tscPrograssBar.getVisibility() != View.VISIBLE)
                    apc4tscPrograssBar.setVisibility(View.VISIBLE);
                // The tapped position travels with the request and comes back in
                // onClubOfCityLoaded, where it is checked against tempCity.
                presenter.findClubOfCity(PayCard4TaSelectClubActivity.this.tempCity, page, position);
            }
        });
        // add empty
        FmHome_MoreListBean emptyBean = new FmHome_MoreListBean();
        // The list starts with the placeholder, so the empty view shows until the first reply
        // replaces it.
        emptyBean.setFlag_empty(-1);
        clubs.add(emptyBean);
        apc4tscClubsList.setAdapter(clubsAdapter = new UnicoRecyListEmptyAdapter<FmHome_MoreListBean>(this, clubs, R.layout.item_fm_search_list_club) {
            @Override
            protected void convert(UnicoViewsHolder holder, FmHome_MoreListBean bean, int position, List list) {
                View border = holder.getView(R.id.item_search_border);
                ViewGroup.MarginLayoutParams borderParams = (ViewGroup.MarginLayoutParams) border.getLayoutParams();
                borderParams.leftMargin = ViewUtils.INSTANCE.dp2px(context, 10);
                border.setLayoutParams(borderParams);

                LinearLayout root = holder.getView(R.id.item_search_root);
                root.setPadding(ViewUtils.INSTANCE.dp2px(context, 10), 0, ViewUtils.INSTANCE.dp2px(context, 10), 0);

                holder.getView(R.id.item_search_layout_distance).setVisibility(View.GONE);
                holder.getView(R.id.item_search_tv_score).setVisibility(View.GONE);

                // cover
                GzImgLoader.instance().displayImgByCorner(context, bean.getPicUrl(),
                        (ImageView) holder.getView(R.id.item_search_iv_cover), 5, R.mipmap.icon_place_holder_club_list);

                // name
                TextView tvName = holder.getView(R.id.item_search_tv_club_name);
                // A missing or empty store name falls back to the generic label "门店".
                tvName.setText(TextUtils.isEmpty(bean.getStoreName()) ? "门店" : bean.getStoreName());
                tvName.setTextSize(15);

                // price
                TextView tvPrice = holder.getView(R.id.item_search_tv_card_price);
                // A null minPrice is shown as 0. The value is parsed to a double, passed to
                // GzCharTool.formatNum4SportRecord with 2, then placed in the price string
                // resource.
                tvPrice.setText(String.format(Locale.getDefault(),
                        resString(R.string.home_more_club_item_price),
                        GzCharTool.formatNum4SportRecord(Double.parseDouble(bean.getMinPrice() == null ? "0" : bean.getMinPrice()), 2)));
                tvPrice.setTextSize(12);

                // state
                TextView tvState = holder.getView(R.id.item_search_tv_label);
                String state = bean.getStoreStatus();
                int stateStrokeBg;
                int stateColor;
                // The status text is compared with two string resources. A match with the first
                // gets the green style, the second gets red, and anything else, including null,
                // gets grey.
                if (resString(R.string.club_detail_state_nor).equals(state)) {
                    stateStrokeBg = R.drawable.shape_corner_stroke_soild_green;
                    stateColor = R.color.color_search_list_item_state_storke_green;
                } else if (resString(R.string.club_detail_state_opening).equals(state)) {
                    stateStrokeBg = R.drawable.shape_corner_stroke_soild_red;
                    stateColor = R.color.color_search_list_item_state_storke_red;
                } else {
                    stateStrokeBg = R.drawable.shape_corner_stroke_soild_grey;
                    stateColor = R.color.color_search_list_item_state_storke_grey;
                }
                tvState.setText(state);
                tvState.setTextColor(resColor(stateColor));
                tvState.setBackgroundResource(stateStrokeBg);
            }

            @Override
            protected int itemViewType(int position) {
                // View type is read straight from the bean's flag_empty, which is -1 on every
                // placeholder this class adds.
                return clubs.get(position).getFlag_empty();
            }

            @Override
            protected FrameLayout emptyView(Context context) {
                // The text is chosen when the empty view is built. It shows the no-location
                // message while checkUserLocEnabled() is true, and the no-clubs message otherwise.
                return ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, checkUserLocEnabled() ? "暂无定位信息" : "暂无门店");
            }

            @Override
            protected void itemClickObtain(View view, FmHome_MoreListBean bean, int position) {
                // Opens the purchase screen with paycard type 1 for the target phone, passing the
                // club's id and name.
                startActivity(new Intent(context, ClubBuyNowActivity.class)
                        .putExtra("sunpig_club_storeid", bean.getStoreId())
                        .putExtra("sunpig_club_name", bean.getStoreName())
                        .putExtra("sunpig_club_paycard_type", 1)
                        .putExtra("sunpig_club_paycard_target_phone", targetPhone));
            }
        });

        presenter.findCitiesList();
        // default selected first
        apc4tscCitiesList.post(() -> {
            // After the cities list has laid out, and only when a location is stored, the first
            // row ("附近") is clicked to load nearby clubs. Because tempCity starts empty, that
            // click passes the repeat check and reaches the request branch. Without a location
            // nothing is clicked and the initial placeholder stays.
            if (!checkUserLocEnabled())
                if (apc4tscCitiesList.getChildCount() > 0)
                    apc4tscCitiesList.getChildAt(0).performClick();
        });
    }

    /**
     * Returns true when no usable location is stored, meaning either coordinate is empty or equal
     * to "0". For example X="113.2" with Y="0" gives true; two non-empty, non-zero values give
     * false.
     */
    boolean checkUserLocEnabled() {
        String locX = GzSpUtil.instance().userLocX();
        String locY = GzSpUtil.instance().userLocY();
        return TextUtils.isEmpty(locX)
                || TextUtils.isEmpty(locY)
                || locX.equals("0")
                || locY.equals("0");
    }

    @OnClick({R.id.layout_title_btn_back, R.id.header_moments_contact_btn, R.id.header_moments_contact_et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_title_btn_back:
                finish();
                break;
            // The search box and the search button behave the same way: each opens SearchActivity
            // in mode 1 carrying the target phone.
            case R.id.header_moments_contact_et_search:
                startActivity(new Intent(this, SearchActivity.class)
                        .putExtra("sunpig_search_mode", 1)
                        .putExtra("sunpig_search_paycard_target", targetPhone));
                break;
            case R.id.header_moments_contact_btn:
                startActivity(new Intent(this, SearchActivity.class)
                        .putExtra("sunpig_search_mode", 1)
                        .putExtra("sunpig_search_paycard_target", targetPhone));
                break;
        }
    }

    @Override
    public void onCitiesLoaded(String respString) {
        BaseListRespose<PayCard4OtherBean.City> citiesBean = new Gson().fromJson(respString,
                new TypeToken<BaseListRespose<PayCard4OtherBean.City>>() {
                }.getType());
        // On status 0 the server cities are appended after "附近", and a null list leaves the column
        // unchanged. Any other status shows the server's msg.
        if (citiesBean.status == 0) {
            List<PayCard4OtherBean.City> list = citiesBean.getList();
            if (list != null) {
                cities.addAll(list);
                citiesAdapter.notifyDataSetChanged();
            }
        } else
            GzToastTool.instance(this).show(citiesBean.msg);
    }

    @Override
    public void onClubOfCityLoaded(String respString, int selectCityPos) {
        // Any reply, including one that is then dropped, ends the pending load-more state.
        loadingMore = false;
        apc4tscPrograssBar.setVisibility(View.GONE);
        // A reply for a city that is no longer the tapped one is dropped.
        if (selectCityPos >= 0 && !tempCity.equals(cities.get(selectCityPos).getCity())) return;
        BaseListRespose<FmHome_MoreListBean> citiesClubBean = new Gson().fromJson(respString,
                new TypeToken<BaseListRespose<FmHome_MoreListBean>>() {
                }.getType());
        if (citiesClubBean.status == 0) {
            // Only a first page replaces the list and commits the tapped position as the
            // highlighted city; later pages are appended.
            if (page == 1) {
                clubs.clear();
                clubsAdapter.notifyDataSetChanged();
                this.selectCityPos = selectCityPos;
                citiesAdapter.notifyDataSetChanged();
            }
            List<FmHome_MoreListBean> list = citiesClubBean.getList();
            // When list is null, nothing is appended and isCictiesLoaded is not set.
            if (list != null) {
                clubs.addAll(list);
                // 当门店列表没有数据的时候，需要添加一个空
                if (clubs.isEmpty()) {
                    // Example: a first page with zero clubs leaves clubs empty, so the placeholder
                    // is added and no-more is reset to false. Otherwise the page size is handed to
                    // setNoMore.
                    FmHome_MoreListBean emptyBean = new FmHome_MoreListBean();
                    emptyBean.setFlag_empty(-1);
                    clubs.add(emptyBean);
                    apc4tscClubsList.setNoMore(false);
                } else
                    apc4tscClubsList.setNoMore(list.size());

                isCictiesLoaded = true;
                clubsAdapter.notifyDataSetChanged();
            }
        } else {
            // A failed status steps page back, but not below 1, so the next load-more asks for the
            // same page again.
            if (page > 1) page--;
            GzToastTool.instance(this).show(citiesClubBean.msg);
        }
    }

    @Override
    public void onLoadFailed() {
        apc4tscPrograssBar.setVisibility(View.GONE);
        // Only a pending load-more steps the page back; failed city taps and a failed city list
        // leave page alone. For example, a failed request for page 3 leaves page at 2, so the next
        // scroll asks for 3 again.
        if (loadingMore) {
            loadingMore = false;
            page--;
        }
        GzToastTool.instance(this).show(R.string.loading_data_failed);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // page is raised before asking. The -1 position makes onClubOfCityLoaded skip the
        // stale-city check, and because page is now above 1 the reply is appended rather than
        // replacing the list.
        page++;
        loadingMore = true;
        presenter.findClubOfCity(tempCity, page, -1);
    }
}
