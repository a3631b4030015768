/*
 * Helper hooks for a nine-grid image view: loading a URL into an ImageView after converting it to
 * its compressed form, with a square placeholder, and inflating a cell from the same layout that
 * GzNineImgLayout's adapter uses.
 */
package com.gardetra.club.guangzhu.widget.ninegrid;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.ImgBean;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;

import java.util.ArrayList;
import java.util.List;

public class NineGridImageViewAdapter {

    // 为ImageView设置图片
    protected void onDisplayImage(Context context, ImageView imageView, String url) {
        GzImgLoader.instance().displayImg(
                context,
                GzCharTool.parseImg2Compress$B(url),
                imageView,
                R.mipmap.icon_place_holder_square);
    }

    // ImageView 点击事件
    protected void itemClick(View view, List<ImgBean> imgs, int index) {
        Context context = view.getContext();
        if (context != null) {
            if (context instanceof Activity) {
                List<String> urlList = new ArrayList<>();
                for (ImgBean bean : imgs) {
                    String url = bean.getPicUrl();
                    urlList.add(url);
                }
            }
        }
    }

    // 生成图片item的View
    protected View generateImageView(LayoutInflater inflater) {
        // Inflating with a null parent means the root's layout attributes produce no layout
        // params, so the caller must set them when adding the view.
        return inflater.inflate(R.layout.item_nine_grid_img_view,null);
    }
}
