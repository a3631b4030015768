/*
 * Generic RecyclerView adapter for one item layout, where the subclass decides which positions are
 * placeholders. A position whose itemViewType is -1 gets the FrameLayout returned by emptyView and
 * is never bound; every other type inflates layoutId into a UnicoViewsHolder and is filled through
 * convert. getItemCount counts only the list, so a placeholder appears only at a position that the
 * list already covers.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class UnicoRecyListEmptyAdapter<T> extends RecyclerView.Adapter {
    private static final String TAG = "FmCouponDetailAdapter";
    private LayoutInflater inflater;
    private int layoutId;
    protected List<T> list;
    protected Context context;
    // view type of the empty placeholder
    private int LAYOUT_TYPE_EMPTY = -1;

    public UnicoRecyListEmptyAdapter(Context context, List<T> list, int layoutId) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    /**
     * Wraps the placeholder view; onBindViewHolder skips it, so the placeholder shows only what
     * emptyView built.
     */
    class VhEmpty extends RecyclerView.ViewHolder {
        public VhEmpty(@NonNull View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than -1 uses the same layoutId, so subclasses cannot get different
        // layouts from different types.
        return viewType == LAYOUT_TYPE_EMPTY ?
                new VhEmpty(emptyView(context)) :
                new UnicoViewsHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // a full bind has no payloads: an empty list, as RecyclerView gives (convert's Kotlin forms take it non-null)
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Only content holders read the list, so placeholder positions never call list.get.
        if (holder instanceof UnicoViewsHolder) {
            final T bean = list.get(position);
            convert(((UnicoViewsHolder) holder), bean, position, payloads);
            // The listener is replaced on each bind and captures the bean and position from that
            // bind. A tap calls the view-based hook first and then the holder-based hook.
            holder.itemView.setOnClickListener(v -> {
                itemClickObtain(v, bean, position);
                itemClickObtain(((UnicoViewsHolder) holder), v, bean, position);
            });
        }
    }

    protected abstract void convert(UnicoViewsHolder holder, T bean, int position, List<Object> payload);

    protected abstract FrameLayout emptyView(Context context);

    /**
     * Must return -1 for placeholder positions; any other value gets the content layout.
     */
    protected abstract int itemViewType(int position);

    @Override
    public int getItemCount() {
        return null == list ? 0 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType(position);
    }

    protected String resString(int strId) {
        return context.getResources().getString(strId);
    }

    protected int resColor(int colorId) {
        return context.getResources().getColor(colorId);
    }

    /**
     * Empty by default; subclasses override one or both click hooks as needed.
     */
    protected void itemClickObtain(View v, T bean, int position) {
    }

    protected void itemClickObtain(UnicoViewsHolder holder, View v, T bean, int position) {
    }

    public List<T> getList() {
        return list;
    }
}
