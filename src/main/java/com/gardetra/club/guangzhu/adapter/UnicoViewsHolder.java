/*
 * Holds one inflated item view and offers chained setters that look up child views by id. The
 * constructor stores the holder as the view's tag, so code that has only the view can get the
 * holder back.
 */
package com.gardetra.club.guangzhu.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class UnicoViewsHolder extends RecyclerView.ViewHolder {
    private View contentView;

    public UnicoViewsHolder(View contentView) {
        super(contentView);
        this.contentView = contentView;
        contentView.setTag(this);
    }

    /**
     * The result is cast to whatever type the caller assigns it to, so a wrong id or type fails
     * only at that assignment.
     */
    public <R extends View> R getView(int id) {
        return contentView.findViewById(id);
    }

    public UnicoViewsHolder setTvTxt(int id, CharSequence text) {
        TextView tv = getView(id);
        tv.setText(text);
        return this;
    }

    /**
     * Writes the number as decimal text instead of treating it as a string resource id.
     */
    public UnicoViewsHolder setTvTxt(int id, int value) {
        TextView tv = getView(id);
        tv.setText(String.valueOf(value));
        return this;
    }

    // image loading from url is not implemented; only looks up the view
    public UnicoViewsHolder setImage(int id, String imgUrl) {
        ImageView ivHead = getView(id);
        return this;
    }

    /**
     * Sets the image from a drawable or mipmap resource id.
     */
    public UnicoViewsHolder setImage(int id, int mipImgId) {
        ImageView ivImg = getView(id);
        ivImg.setImageResource(mipImgId);
        return this;
    }
}
