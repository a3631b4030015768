/*
 * RecyclerView adapter that shows one photo cell per entry in the supplied list, followed by one
 * trailing "add" cell. getItemCount and getItemViewType agree on the layout: every position before
 * the list size gets view type 1 and a photo cell, and the final position gets type 0 and an add
 * cell. onBindViewHolder tells the two apart by holder class. The list is used here only for its
 * size, so whoever changes it must notify the adapter.
 */
package com.gardetra.club.guangzhu.adapter;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gardetra.club.guangzhu.R;

import java.util.List;

public class DiaryPublishAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private LayoutInflater inflater;
    private List<?> items;

    public DiaryPublishAdapter(Activity activity, List<?> items) {
        this.activity = activity;
        this.items = items;

        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // View type 1 maps to the photo layout and type 0 to the add layout. Any other value
        // leaves holder null, but getItemViewType only ever returns 0 or 1.
        if (viewType == 1)
            holder = new PhotoViewHolder(inflater.inflate(R.layout.item_diary_pushlish, parent, false));
        else if (viewType == 0)
            holder = new AddViewHolder(inflater.inflate(R.layout.item_diary_publish_end, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PhotoViewHolder) {

            ((PhotoViewHolder) holder).photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        } else if (holder instanceof AddViewHolder) {
            ((AddViewHolder) holder).addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // the last item is always the "add" button
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a null list, only position 0 exists and it is the add cell. With 3 items, positions
        // 0 to 2 are photos (type 1) and position 3 equals the size, so it becomes the add cell
        // (type 0).
        return items == null || position == items.size() ? 0 : 1;
    }

    /**
     * Holds the photo image and its delete button for one list entry.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {

        ImageView photoView;
        ImageView deleteButton;

        public PhotoViewHolder(View view) {
            super(view);
            photoView = (ImageView) view.findViewById(R.id.item_diary_publish_iv);
            deleteButton = (ImageView) view.findViewById(R.id.item_diary_publish_btn_del);
        }
    }

    /**
     * Holds the add button that fills the last cell of the list.
     */
    class AddViewHolder extends RecyclerView.ViewHolder {

        ImageView addButton;

        public AddViewHolder(View view) {
            super(view);
            addButton = (ImageView) view.findViewById(R.id.item_diary_publish_btn_add);
        }
    }
}
