/*
 * Pages through image URLs, one page per string. instantiateItem inflates a layout, loads the URL
 * into its ImageView with GzImgLoader and a square placeholder, adds the view to the container and
 * returns that same view as the page key. isViewFromObject matches pages by identity, and
 * destroyItem removes the view again. The constructor also builds a LocalMedia list whose paths
 * mirror pics.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.luck.picture.lib.entity.LocalMedia;

import im.unicolas.trollbadgeview.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 图片页面适配器
 */
public class MomentsPicPageAdapter extends PagerAdapter {
    private Context context;
    private List<String> pics;
    private LayoutInflater inflater;
    private ArrayList<LocalMedia> pres;

    public MomentsPicPageAdapter(Context context, List<String> pics) {
        this.context = context;
        this.pics = pics;
        this.pres = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // pics must not be null here, since the loop dereferences it, even though getCount copes
        // with null by returning 0.
        for (String pic : this.pics) {
            LocalMedia media = new LocalMedia();
            media.setPath(pic);
            pres.add(media);
        }
    }

    @Override
    public int getCount() {
        // Null and empty lists both give zero pages.
        return pics != null && !pics.isEmpty() ? pics.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.item_simple_image_view_root_0, container, false);
        ImageView iv = view.findViewById(R.id.item_simple_image_view_0);
        GzImgLoader.instance().displayImg(context, pics.get(position), iv, R.mipmap.icon_place_holder_square);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        container.addView(view);
        return view;
    }
}
