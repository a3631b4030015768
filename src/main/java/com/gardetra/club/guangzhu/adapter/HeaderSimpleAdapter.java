/*
 * Supplies a header block for the indexable city picker: each header entity becomes one row
 * holding a three-column grid of its cities. Tapping a city hands its name to the single
 * registered listener, if there is one. The header's view type is the constant 1001.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.HeaderCityBean;
import com.gardetra.club.guangzhu.bean.HeaderEntitiy;
import com.gardetra.club.guangzhu.widget.select_city.IndexableHeaderAdapter;

import java.util.List;

public class HeaderSimpleAdapter extends IndexableHeaderAdapter<HeaderEntitiy> {
    private final int TYPE_HEADER = 1001;
    private Context context;
    private LayoutInflater inflater;

    public HeaderSimpleAdapter(Context context, String index, String indexTitle, List<HeaderEntitiy> datas) {
        super(index, indexTitle, datas);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.meituan_item_header, parent, false);
        return new TitleVH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, HeaderEntitiy entity) {
        TitleVH vh = (TitleVH) holder;
        // 绑定
        List<HeaderCityBean> cities = entity.getHeaderCitys();
        // A fresh grid adapter is built on every bind from the entity's city list, so each row
        // shows only that entity's cities.
        vh.rvCity.setAdapter(new UnicoRecyAdapter<HeaderCityBean>(context, cities,
                R.layout.item_loc_header_layout) {
            @Override
            public void convert(UnicoViewsHolder h, HeaderCityBean v, int p, List<Object> data) {
                h.setTvTxt(R.id.item_loc_header_tv_city, v.getCityName());
            }

            @Override
            protected void itemClickObtain(View v, HeaderCityBean b, int p) {
                super.itemClickObtain(v, b, p);
                // Without a registered listener, a tap only runs the base click handling.
                if (listener != null)
                    listener.onClickLocCity(b.getCityName());
            }
        });
    }

    private class TitleVH extends RecyclerView.ViewHolder {
        RecyclerView rvCity;

        TitleVH(View view) {
            super(view);
            rvCity = view.findViewById(R.id.mih_header_recycler_view);
            // Three cities per grid line.
            rvCity.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }

    @Override
    public int getItemViewType() {
        return 1001;
    }

    // listeners
    public interface IClickHeaderLocCityListener {
        void onClickLocCity(String city);
    }

    /**
     * Only one listener is held; each add call replaces the previous one.
     */
    private IClickHeaderLocCityListener listener;

    public void addIClickHeaderLocCityListener(IClickHeaderLocCityListener l) {
        this.listener = l;
    }
}
