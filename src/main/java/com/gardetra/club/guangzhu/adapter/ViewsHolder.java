/*
 * Implements the convert-view holder pattern for list adapters. A holder inflates its layout once,
 * stores itself as the root view's tag, and is recovered from that tag when the same view is
 * handed back for reuse. Child views are looked up once per id and cached, and the setters return
 * the holder so calls can be chained.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.utils.GzImgLoader;

/**
 * 通用 ViewHolder
 */
public class ViewsHolder {

    private final SparseArray<View> mViews;
    private Context context;
    private View contentView;
    private int position;

    public ViewsHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.context = context;
        this.position = position;
        this.mViews = new SparseArray<>();
        contentView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        contentView.setTag(this);
    }

    /**
     * When contentView is null, a new holder is built that inflates layoutId into parent without
     * attaching it. Otherwise the holder stored as the tag is returned, and layoutId and position
     * are ignored, so a reused holder keeps the position it was created with.
     */
    public static ViewsHolder get(Context context, View contentView, ViewGroup parent, int layoutId, int position) {
        ViewsHolder holder = null;
        if (contentView == null) {
            holder = new ViewsHolder(context, parent, layoutId, position);
        } else {
            holder = (ViewsHolder) contentView.getTag();
        }
        return holder;
    }

    /**
     * Caches each child by id in a SparseArray so repeated binds skip findViewById. The cast is
     * unchecked, so asking for the wrong view type fails only where the result is used.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = contentView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return contentView;
    }

    public ViewsHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewsHolder setText(int viewId, SpannableString text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewsHolder setImageResource(int viewId, int resourceId) {
        ImageView imageView = getView(viewId);
        imageView.setImageResource(resourceId);
        return this;
    }

    public ViewsHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imageView = getView(viewId);
        imageView.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Loading is handed to GzImgLoader with this holder's context and the ImageView found by id.
     */
    public ViewsHolder setImageForUrl(int viewId, String url) {
        GzImgLoader.instance().displayImg(context, url, (ImageView) getView(viewId));
        return this;
    }

}
