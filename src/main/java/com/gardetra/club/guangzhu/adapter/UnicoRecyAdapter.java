package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用 RecyclerView 适配器: every row inflates layoutId, subclasses bind it in convert and may
 * take row clicks in itemClickObtain.
 */
public abstract class UnicoRecyAdapter<T> extends RecyclerView.Adapter<UnicoViewsHolder> {
    private LayoutInflater inflater;
    private int layoutId;
    public List<T> list;
    protected Context context;

    public UnicoRecyAdapter(Context context, List<T> list, int layoutId) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    @NonNull
    @Override
    public UnicoViewsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UnicoViewsHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UnicoViewsHolder holder, int position) {
        // Full binds pass a null payload list.
        onBindViewHolder(holder, position, null);
    }

    @Override
    public void onBindViewHolder(@NonNull UnicoViewsHolder holder, int position, List<Object> payloads) {
        final T bean = list.get(position);
        // the row click is set before convert, so a row that convert gives its own click keeps it
        if (isItemClickAvailable()) {
            holder.itemView.setOnClickListener(v -> {
                // Both hooks run on every click; by default both do nothing.
                itemClickObtain(v, bean, position);
                itemClickObtain(holder, v, bean, position);
            });
        } else {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
        }
        convert(holder, bean, position, payloads);
    }

    protected abstract void convert(UnicoViewsHolder holder, T bean, int position, List<Object> payloads);

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == list ? 0 : list.size();
    }

    // false: rows take no clicks
    protected boolean isItemClickAvailable() {
        return true;
    }

    protected void itemClickObtain(View v, T bean, int position) {
    }

    protected void itemClickObtain(UnicoViewsHolder holder, View v, T bean, int position) {
    }

    public List<T> getList() {
        return list;
    }

    // replaces the rows and redraws
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return list.get(position);
    }
}
