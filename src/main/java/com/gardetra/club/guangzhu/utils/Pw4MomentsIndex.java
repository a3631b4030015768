/*
 * Builds a popup menu in code that lists strings in a RecyclerView over a background image.
 * Callers chain data or otherData to fill the items and set the width, optionally txtSize,
 * txtColor and listener, and then show(anchor). show opens the popup, or dismisses it if it is
 * already open. Tapping a row calls the listener with its position and then dismisses the popup.
 * The adapter holds the menus list itself, so the data methods change that list in place and
 * notify the adapter.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ====================================
 * <p>
 * 描述：动态索引列表
 * <p>
 * ====================================
 */

public class Pw4MomentsIndex extends PopupWindow {
    private static final String TAG = "Pw4MomentsIndex";
    private FrameLayout root;
    private int widthPixels;
    public List<String> menus;
    private final UnicoRecyAdapter<String> adapter;
    /**
     * Text colour and size are read each time a row is bound, so set them before data or otherData
     * for every row to use them.
     */
    private int colorText = 0;
    private float textSize = 0f;
    private OnPwItemClickListener listener;

    public Pw4MomentsIndex(final Context context) {
        super(context);
        colorText = context.getResources().getColor(R.color.color_white);
        textSize = 15f;
        menus = new ArrayList<>();
        widthPixels = context.getResources().getDisplayMetrics().widthPixels;

        root = new FrameLayout(context);
        root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        root.setBackgroundResource(R.mipmap.icon_moments_list_more_pw_bg);

        final RecyclerView rvList = new RecyclerView(context);
        rvList.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rvList.setLayoutManager(new LinearLayoutManager(context));
        rvList.setHasFixedSize(true);
        // The adapter is created over the menus list object, so replacing that field with a new
        // list would leave the adapter showing the old items.
        adapter = new UnicoRecyAdapter<String>(context, menus, R.layout.item_simple_list_horizontal_height_50) {
            @Override
            public void convert(UnicoViewsHolder holder, String menu, int position, List list) {
                final LinearLayout layRoot = (LinearLayout) holder.getView(R.id.item_simple_list_h_root);
                final ViewGroup.LayoutParams params = layRoot.getLayoutParams();
                // Each row's height is forced to 30dp, whatever the item layout declares.
                params.height = ViewUtils.INSTANCE.dp2px(context, 30);
                layRoot.setLayoutParams(params);
                layRoot.setBackgroundColor(0);

                final TextView tvMenu = (TextView) holder.getView(R.id.item_simple_list_h_tv_0);
                tvMenu.setGravity(Gravity.CENTER);
                tvMenu.setText(menu);
                tvMenu.setTextSize(Pw4MomentsIndex.this.textSize);
                tvMenu.setTextColor(Pw4MomentsIndex.this.colorText);

                // The divider is hidden on the last row only.
                holder.getView(R.id.item_simple_list_h_line).setVisibility(position == this.list.size() - 1 ? View.GONE : View.VISIBLE);
            }

            @Override
            protected void itemClickObtain(View itemView, String menu, int position) {
                super.itemClickObtain(itemView, menu, position);

                if (Pw4MomentsIndex.this.listener != null)
                    Pw4MomentsIndex.this.listener.onItemClick(position);
                // The popup dismisses after every item click, once the listener has run.
                Pw4MomentsIndex.this.dismiss();
            }
        };
        rvList.setAdapter(adapter);
        root.addView(rvList);
        setContentView(root);

        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        update();
        // The transparent background, together with being focusable and outside-touchable, lets a
        // tap outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public static Pw4MomentsIndex attach(Context context) {
        return new Pw4MomentsIndex(context);
    }

    /**
     * The width is 125dp if any item has 4 or more characters, and 110dp otherwise. For example,
     * two 2-character items give 110dp. datas must be non-null, because it is iterated directly.
     */
    public Pw4MomentsIndex data(List<String> datas) {
        boolean flag = false;
        for (String data : datas)
            if (data.length() >= 4) {
                flag = true;
                break;
            }
        setWidth(ViewUtils.INSTANCE.dp2px(getContentView().getContext(), flag ? 125 : 110));

        menus.clear();
        menus.addAll(datas);
        adapter.notifyDataSetChanged();
        return this;
    }

    public Pw4MomentsIndex otherData(List<String> datas) {
        // A null or empty list leaves the current items and width unchanged.
        if (datas == null || datas.isEmpty()) return this;

        final TextPaint textPaint = new TextPaint();
        // Text is measured at textSize converted from sp, the same unit the rows' setTextSize
        // uses.
        textPaint.setTextSize(ViewUtils.INSTANCE.sp2px(root.getContext(), textSize));

        float maxWidth = 0f;
        for (String data : datas) {
            float width = textPaint.measureText(data);
            if (width > maxWidth) maxWidth = width;
        }

        // The width is the widest item's text width plus 36dp. For example, a 120 px widest item
        // at 3 px per dp gives 120 + 108 = 228 px.
        setWidth((int) maxWidth + ViewUtils.INSTANCE.dp2px(root.getContext(), 36));

        menus.clear();
        menus.addAll(datas);
        adapter.notifyDataSetChanged();

        return this;
    }

    public Pw4MomentsIndex data(String... datas) {
        return data(Arrays.asList(datas));
    }

    public Pw4MomentsIndex txtSize(float size) {
        textSize = size;
        return this;
    }

    public Pw4MomentsIndex txtColor(int color) {
        colorText = color;
        return this;
    }

    public Pw4MomentsIndex listener(OnPwItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(View view) {
        if (!isShowing()) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The popup's right edge sits 18dp from the screen's right edge, computed from the
            // current width, and its top sits at the anchor's bottom edge.
            showAtLocation(view, Gravity.NO_GRAVITY,
                    widthPixels - ViewUtils.INSTANCE.dp2px(view.getContext(), 18) - getWidth(),  // 18dp的偏移
                    location[1] + view.getHeight());
        } else dismiss();
    }

    public interface OnPwItemClickListener {
        void onItemClick(int position);
    }
}
