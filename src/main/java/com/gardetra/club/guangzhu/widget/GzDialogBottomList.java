/*
 * Shows a list of strings in a full-width popup at the bottom of the window and reports the tapped
 * index. The calls chain in order: attach creates the popup, data builds the adapter, listener
 * wires clicks to that adapter, and play shows or hides it. listener throws if data has not run.
 * SysUtils.backgroundAlpha gets 0 before showing and 1 on every dismiss, each time with the flag
 * from windowFlag.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.PwBtmListAdapter;
import com.gardetra.club.guangzhu.utils.SysUtils;

import java.util.List;

/*底部list弹框*/
public class GzDialogBottomList extends BasePopupWindow {
    private static final String TAG = "GzDialogBottomList";
    /**
     * Holds only the most recent popup created by attach; each call replaces it.
     */
    private static GzDialogBottomList dialogBottom;
    private RecyclerView recyclerView;
    private PwBtmListAdapter btmListAdapter;

    /**
     * Number of entries passed to data; a click at or beyond this position is not reported.
     */
    private int data_size;

    private boolean isWindowFlag = false;

    public interface OnItemClickListener {
        void onClickItem(int pwPos);
    }

    public static GzDialogBottomList attach(Activity activity) {
        dialogBottom = null;
        dialogBottom = new GzDialogBottomList(activity);
        return dialogBottom;
    }

    public GzDialogBottomList(Activity activity) {
        super(activity);
    }

    @Override
    protected void init(View view) {
        // Sets up a vertical list and makes the popup span the full width, with a height that
        // wraps its rows.
        recyclerView = convertView.findViewById(R.id.layout_pw_btm_list_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public GzDialogBottomList data(List<String> data) {
        // Null or empty input throws, so no popup is built with an empty list.
        if (data == null || data.isEmpty())
            throw new IllegalArgumentException("List cannot be Empty !!!");

        data_size = data.size();

        //list data
        btmListAdapter = new PwBtmListAdapter(context, data);
        recyclerView.setAdapter(btmListAdapter);

        return this;
    }

    public GzDialogBottomList listener(final OnItemClickListener listener) {
        if (btmListAdapter == null)
            throw new NullPointerException("RecyclerAdapter must be not null!!!");

        // Every tap closes the popup, whether or not it is passed on to the listener.
        btmListAdapter.setOnClickItemListener(new PwBtmListAdapter.IBtmClickItemListener() {
            @Override
            public void onCilckItem(int position) {
                if (position < data_size) {
                    if (listener != null) listener.onClickItem(position);
                }

                dismiss();
            }
        });
        return this;
    }

    /**
     * Only play and dismiss read this flag, so it must be set before play.
     */
    public GzDialogBottomList windowFlag(boolean is) {
        isWindowFlag = is;

        return this;
    }

    public void play() {
        // Works as a toggle: a call while the popup is showing closes it instead.
        if (!isShowing()) {
            //压暗背景
            SysUtils.backgroundAlpha(context, 0, isWindowFlag);
            //显示位置
            showAtLocation(convertView, Gravity.BOTTOM, 0, 0);
        } else dismiss();
    }

    @Override
    public void dismiss() {
        // Passes 1 before the window closes, pairing with the 0 passed in play.
        SysUtils.backgroundAlpha(context, 1, isWindowFlag);
        super.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_pw_bottom_list;
    }

}
