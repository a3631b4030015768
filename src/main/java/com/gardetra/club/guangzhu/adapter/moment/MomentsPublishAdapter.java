/*
 * Shows the media picked for a new post as a four-column grid of square tiles followed by one add
 * tile. getItemCount is the list size plus one and getItemViewType marks the last position as the
 * add tile, so image positions map straight to indexes in data. Image tiles load the compressed or
 * original path, delete their entry on the close button, and open GzPicSelector's preview with a
 * shared-element view that is found again by its position tag. The add tile hands the list to
 * OnClickInsertMediaListener and hides once nine items are present.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzPicSelector;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

public class MomentsPublishAdapter extends RecyclerView.Adapter {
    private static final String TAG = "DiaryPublishAdapter";
    private RecyclerView recyclerView;
    private Activity context;
    private LayoutInflater inflater;
    /**
     * Shared with the caller and changed in place by the delete button; the insert listener
     * receives this same list.
     */
    private ArrayList<LocalMedia> data;
    private OnClickInsertMediaListener listener;
    private int height;
    private static final int LAYOUT_TYPE_IMG = 1;
    private static final int LAYOUT_TYPE_END = 0;

    public MomentsPublishAdapter(Activity context, ArrayList<LocalMedia> data, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        // Tile side: screen width minus 47dp, split into four, capped at 109dp. At 1080px and
        // density 3 that is (1080 - 141) / 4 = 234px, under the 327px cap.
        int margin = ViewUtils.INSTANCE.dp2px(context, 47);
        int width = context.getResources().getDisplayMetrics().widthPixels - margin;
        int itemwidth = width / 4;
        if (itemwidth > ViewUtils.INSTANCE.dp2px(context, 109))
            itemwidth = ViewUtils.INSTANCE.dp2px(context, 109);
        height = itemwidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_IMG)
            return new VhImgs(inflater.inflate(R.layout.item_diary_pushlish, parent, false));
        if (viewType == LAYOUT_TYPE_END)
            return new VhEnd(inflater.inflate(R.layout.item_diary_publish_end, parent, false));
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
        // Every fourth tile (positions 3, 7, ...) ends a row and gets no right gap; the others get
        // 5dp.
        lp.rightMargin = (position + 1) % 4 == 0 ? 0 : ViewUtils.INSTANCE.dp2px(context, 5);
        // Only the first row, positions 0 to 3, has no top gap.
        lp.topMargin = position + 1 <= 4 ? 0 : ViewUtils.INSTANCE.dp2px(context, 5);
        lp.height = height;
        holder.itemView.setLayoutParams(lp);
        if (holder instanceof VhImgs) {
            VhImgs vh = (VhImgs) holder;
            LocalMedia img = data.get(position);
            String path;
            //判断是否压缩过,做自己的处理
            if (img.isCompressed() && !PictureMimeType.isHasGif(img.getMimeType())) {
                path = img.getCompressPath();
            } else {
                path = img.getPath();
            }

            GzImgLoader.instance().displayImgAsBitmap(context, path, vh.iv, R.mipmap.icon_place_holder_square);

            vh.btnDel.setOnClickListener(v -> {
                data.remove(img);
                notifyItemRemoved(holder.getAdapterPosition());
                // With any items left, a full rebind refreshes the positions captured in
                // the click lambdas and the per-position margins.
                if (data.size() >= 1)
                    notifyDataSetChanged();
            });

            // 共享元素: 关闭预览时通过 tag 找回对应视图
            vh.itemView.setTransitionName(context.getString(R.string.sunpig_img_preview_transition_name, position) + 0);
            vh.itemView.setTag(position);
            vh.itemView.setOnClickListener(v -> {
                Log.e(TAG, "onClick: url=" + data.get(position).getPath());
                GzPicSelector.with(context)
                        .tag(0)
                        .urls(data)
                        .enter(position)
                        .pairView(v)
                        .launch((tag, extra) -> {
                            GzLog.e(TAG, "exitView: 共享元素 关闭预览 findViewWithTag\n" + tag);
                            return recyclerView.findViewWithTag(tag);
                        });
            });

        } else if (holder instanceof VhEnd) {
            VhEnd vh = (VhEnd) holder;
            // A null list also shows the add tile.
            vh.btnAdd.setVisibility(data != null && data.size() >= 9 ? View.GONE : View.VISIBLE);
            vh.btnAdd.setOnClickListener(v -> {
                if (listener != null)
                    listener.onClickInsert(data);
            });
        }
    }

    @Override
    public int getItemCount() {
        int len = data == null ? 0 : data.size();
        return len + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a null list the only row is position 0, and it is the add tile.
        return data == null || position == data.size() ? LAYOUT_TYPE_END : LAYOUT_TYPE_IMG;
    }

    public void setOnClickInsertMediaListener(OnClickInsertMediaListener listener) {
        this.listener = listener;
    }

    public interface OnClickInsertMediaListener {

        void onClickInsert(ArrayList<LocalMedia> data);
    }

    class VhImgs extends RecyclerView.ViewHolder {
        CornerImageView iv;
        ImageView btnDel;

        VhImgs(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.item_diary_publish_iv);
            btnDel = itemView.findViewById(R.id.item_diary_publish_btn_del);
        }
    }

    class VhEnd extends RecyclerView.ViewHolder {
        ImageView btnAdd;

        VhEnd(View itemView) {
            super(itemView);
            btnAdd = itemView.findViewById(R.id.item_diary_publish_btn_add);
        }
    }

}
