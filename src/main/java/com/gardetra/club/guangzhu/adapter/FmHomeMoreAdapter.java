/*
 * Backs a RecyclerView list of more stores. A search header always sits at position 0, followed by
 * one row per bean in data, and each bean's flag picks between a store card and an empty-list
 * placeholder. getItemCount adds one for the header, getItemViewType maps a position to its type,
 * and onBindViewHolder reads data at position minus one. Store rows open the map screen or the
 * store detail screen, and the header opens search. The map city comes from selectedCity when it
 * was set through setSelectedCity, otherwise from the stored user location city.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmHome_MoreListBean;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.ui.home.loc.GzLocMap;
import com.gardetra.club.guangzhu.ui.home.search.SearchActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;
import java.util.Locale;

/**
 * Function: 更多门店适配器
 */
public class FmHomeMoreAdapter extends RecyclerView.Adapter {

    /**
     * View type values. TYPE_NORMAL and TYPE_EMPTY must match what a bean's getFlag_empty returns,
     * because that value is used directly as the view type for every row after the header.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_EMPTY = -1;

    private Context context;
    private List<FmHome_MoreListBean> data;
    private LayoutInflater inflater;

    private String selectedCity;// 搜索到的城市

    public FmHomeMoreAdapter(Context context, List<FmHome_MoreListBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate(R.layout.layout_fm_home_more_search, parent, false);
            holder = new FmMoreHeaderViewHolder(view);
        } else if (viewType == TYPE_NORMAL) {
            View view = inflater.inflate(R.layout.item_fm_search_list_club, parent, false);
            holder = new FmMoreViewHolder(view);
        } else if (viewType == TYPE_EMPTY) {
            // The empty row has no layout file. A FrameLayout built by ViewUtils, holding the
            // failure icon and the empty-list text, serves as its view.
            holder = new VhEmpty(ViewUtils.INSTANCE.addListEmptyView(context, R.mipmap.icon_place_holder_failed, convertChar(R.string.sunpig_tip_home_club_more_list_empty)));
        }
        return holder;
    }

    private String convertChar(int res) {
        return context.getResources().getString(res);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FmMoreViewHolder) {
            FmMoreViewHolder holderContent = (FmMoreViewHolder) holder;
            View border = holderContent.border;
            // The divider is restyled on every bind with a grey background and a 5dp height
            // converted to pixels. This overrides whatever height the item layout gave it.
            border.setBackgroundColor(context.getResources().getColor(R.color.color_grey_100));
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) border.getLayoutParams();
            params.height = ViewUtils.INSTANCE.dp2px(context, 5f);
            border.setLayoutParams(params);

            // Subtract one because position 0 is the search header, so position 3 binds
            // data.get(2).
            final FmHome_MoreListBean dataBean = data.get(position - 1);

            GzImgLoader.instance().displayImg(context, dataBean.getPicUrl(), holderContent.ivCover, R.mipmap.icon_place_holder_club_list);
            // The score line is built as the first resource string, then %s, then the second
            // resource string, and the appraise level is formatted into the %s.
            holderContent.tvScore.setText(String.format(Locale.getDefault(), convertChar(R.string.home_coach_score_level) + "%s" + convertChar(R.string.pick_date_wheel_min), dataBean.getAppraiseLevel()));
            holderContent.tvClubName.setText(dataBean.getStoreName());

            // 限制数字为2位小数
            String minPrice = dataBean.getMinPrice();
            // A null price is parsed as "0", so the price text still shows a number.
            double minPriceDou = Double.parseDouble(minPrice == null ? "0" : minPrice);
            minPrice = GzCharTool.formatNum4SportRecord(minPriceDou, 2);

            holderContent.tvMinPrice.setText(String.format(Locale.getDefault(), convertChar(R.string.home_more_club_item_price), minPrice));

            // 计算门店状态
            int selStroke = 0;
            int colorTxt = 0;
            String storeStatus = dataBean.getStoreStatus();
            // storeStatus may be null. Only text exactly equal to the "normal" or "opening" string
            // resources gets green or red; any other status, including unknown ones, is shown grey.
            if (convertChar(R.string.club_detail_state_nor).equals(storeStatus)) {
                selStroke = R.drawable.shape_corner_stroke_soild_green;
                colorTxt = R.color.color_search_list_item_state_storke_green;
            } else if (convertChar(R.string.club_detail_state_opening).equals(storeStatus)) {
                selStroke = R.drawable.shape_corner_stroke_soild_red;
                colorTxt = R.color.color_search_list_item_state_storke_red;
            } else {
                selStroke = R.drawable.shape_corner_stroke_soild_grey;
                colorTxt = R.color.color_search_list_item_state_storke_grey;
            }
            // The raw status text is shown as it is, so a null status leaves the label blank in
            // the grey style.
            holderContent.tvLabel.setText(storeStatus);
            holderContent.tvLabel.setTextColor(context.getResources().getColor(colorTxt));
            holderContent.tvLabel.setBackgroundResource(selStroke);
            // 设置门店 支持国民通用
            holderContent.tvIsNationalCommon.setVisibility(dataBean.getIsnationalPass() == 1 ? View.VISIBLE : View.GONE);

            // 设置距离
            double distance = dataBean.getDistance();
            // A zero or negative distance is treated as unknown, and the distance text is hidden.
            if (distance <= 0) {
                holderContent.tvDistance.setVisibility(View.GONE);
            } else {
                holderContent.tvDistance.setVisibility(View.VISIBLE);
                String distanceSele;
                // Distances are in kilometres. 0.05 shows as <100m, 3.456 shows as 3.46km with the
                // decimal mark of the device locale, and 72.9 shows as 72km because the int cast
                // drops the fraction.
                if (distance < 0.1) {
                    distanceSele = "<100m";
                } else if (distance >= 50) {
                    distanceSele = String.format(Locale.getDefault(), "%dkm", (int) distance);
                } else {
                    distanceSele = String.format(Locale.getDefault(), "%.2fkm", distance);
                }
                holderContent.tvDistance.setText(distanceSele);
            }

            // The listener is replaced on every bind, so a recycled row always navigates with the
            // bean bound last. selectedCity is read when the tap happens, not when the row is
            // bound.
            holderContent.layoutDistance.setOnClickListener(v -> {
                // 门店距离，查看导航，当前用户城市，默认使用用户所在城市，选中城市后，使用选中城市
                context.startActivity(new Intent(context, GzLocMap.class)
                        .putExtra("sunpig_map_navi", dataBean.getAddress())
                        .putExtra("sunpig_map_navi_name", dataBean.getDepartmentName())
                        .putExtra("sunpig_map_navi_city", TextUtils.isEmpty(selectedCity) ? GzSpUtil.instance().userLocCity() : selectedCity));
            });

            // Counts the analytics event, then opens store detail with the name and id. An empty
            // id is sent when the bean has none.
            holder.itemView.setOnClickListener(v -> {
                GzJAnalysisHelper.eventCount(context, "更多门店_区域_门店列表");
                context.startActivity(new Intent(context, ClubDetail181102Activity.class)
                        .putExtra("club_detail_store_name", dataBean.getStoreName())
                        .putExtra("club_detail_store_id", dataBean.getStoreId() == null ? "" : dataBean.getStoreId()));
            });
        } else if (holder instanceof FmMoreHeaderViewHolder) {
            // The header row carries no data, and its only behaviour is opening search.
            holder.itemView.setOnClickListener(v -> {
                GzJAnalysisHelper.eventCount(context, "更多门店_搜索");
                context.startActivity(new Intent(context, SearchActivity.class));
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra item is counted for the header, so a null or empty list still gives a count of
        // 1 and the header still shows.
        return (data == null ? 0 : data.size()) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            // Rows after the header take their type from the bean's flag. For example, a flag of
            // -1 renders the empty placeholder row.
            return data == null ? TYPE_NORMAL : data.get(position - 1).getFlag_empty();
        }
    }

    class FmMoreHeaderViewHolder extends RecyclerView.ViewHolder {
        FmMoreHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    class VhEmpty extends RecyclerView.ViewHolder {
        public VhEmpty(View itemView) {
            super(itemView);
        }
    }

    /**
     * 门店列表
     */
    class FmMoreViewHolder extends RecyclerView.ViewHolder {
        View border;
        ImageView ivCover;
        TextView tvScore;
        TextView tvClubName, tvMinPrice, tvDistance, tvLabel, tvIsNationalCommon;
        LinearLayout layoutDistance;

        /**
         * All child views are looked up once here, so onBindViewHolder can reuse them each time
         * the row is recycled.
         */
        FmMoreViewHolder(View view) {
            super(view);
            border = view.findViewById(R.id.item_search_border);
            ivCover = view.findViewById(R.id.item_search_iv_cover);
            tvScore = view.findViewById(R.id.item_search_tv_score);
            tvClubName = view.findViewById(R.id.item_search_tv_club_name);
            tvLabel = view.findViewById(R.id.item_search_tv_label);
            tvMinPrice = view.findViewById(R.id.item_search_tv_card_price);
            tvDistance = view.findViewById(R.id.item_search_tv_distance);
            layoutDistance = view.findViewById(R.id.item_search_layout_distance);
            tvIsNationalCommon = view.findViewById(R.id.item_search_tv_isnational_common);
        }
    }

    /**
     * Set a city to route map navigation there. With null or empty, the tap falls back to the user
     * location city from GzSpUtil.
     */
    public void setSelectedCity(String selectedCity) {
        this.selectedCity = selectedCity;
    }
}
