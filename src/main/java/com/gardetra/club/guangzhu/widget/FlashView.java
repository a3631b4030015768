package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.listener.BigPicListener;
import com.gardetra.club.guangzhu.response.BaseModel;
import com.gardetra.club.guangzhu.utils.GzImgLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每页一张图（BaseModel.mImageUrl），点击图片交给 BigPicListener 放大
 */
public class FlashView extends ViewPager {

    protected final List<BaseModel> data = new ArrayList<>();
    private BigPicListener listener;

    public FlashView(Context context) {
        this(context, null);
    }

    public FlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView iv = new ImageView(container.getContext());
                iv.setScaleType(scaleType());
                GzImgLoader.instance().displayImg(container.getContext(), data.get(position).mImageUrl, iv);
                iv.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.magnifyPic(position);
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    protected ImageView.ScaleType scaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }

    public void setData(List<BaseModel> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setListener(BigPicListener listener) {
        this.listener = listener;
    }
}
