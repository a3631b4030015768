/*
 * Builds a Material bottom-sheet dialog that lists strings and reports the tapped index. data
 * inflates the list layout, attaches a new adapter, sets it as content and clears the sheet
 * container's background. listener hooks clicks on that adapter, and play then shows or hides the
 * dialog. onCreate sizes the window to the screen height minus the status bar. listener must
 * follow data, and play only shows the sheet after data has run.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.PwBtmListAdapter;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Arrays;
import java.util.List;

public class GzDialogBottomSheet extends BottomSheetDialog {
    private Context activity;
    private static final String TAG = "GzDialogBottomSheet";

    /**
     * Keeps the most recent dialog from attach; each call replaces it.
     */
    private static GzDialogBottomSheet dialog;
    private PwBtmListAdapter btmListAdapter;

    private int data_size = 0;
    //屏幕高度
    private int screenHeight;

    public static GzDialogBottomSheet attach(Context context) {
        dialog = new GzDialogBottomSheet(context);
        return dialog;
    }

    public GzDialogBottomSheet(Context context) {
        super(context);
        this.activity = context;
        // Screen height in pixels, read once at construction and used in onCreate.
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int statusBarHeight = StatusBarUtil.getStatusBarHeight(getContext());
        final int dialogHeight = screenHeight - statusBarHeight;
        Window window = getWindow();
        if (null != window) {
            // A zero result falls back to MATCH_PARENT. Otherwise the window leaves out the status
            // bar: a 2340px screen with an 80px status bar gives 2260px.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (0 == dialogHeight) ? ViewGroup.LayoutParams.MATCH_PARENT : dialogHeight);
        }
    }

    public GzDialogBottomSheet data(List<String> data) {
        // A new view and adapter are made on every call, so calling data again replaces the list
        // and drops any listener set on the previous adapter.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_pw_bottom_list, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.layout_pw_btm_list_recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);

        // Null or empty input throws after the view is inflated but before anything is shown.
        if (data == null || data.isEmpty())
            throw new IllegalArgumentException("List cannot be Empty !!!");

        data_size = data.size();

        //list data
        btmListAdapter = new PwBtmListAdapter(activity, data);
        recyclerView.setAdapter(btmListAdapter);
        setContentView(dialogView);

        //底部弹框背景透明
        Window window = getWindow();
        if (window != null) {
            // The Material sheet container is looked up after setContentView has placed the
            // content inside it. Making it transparent leaves only the content layout's own
            // background visible.
            View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }

        return this;
    }

    public GzDialogBottomSheet data(String... data) {
        // A null array is ignored and creates no adapter, so a later listener call would throw; an
        // empty array still throws inside data(List).
        if (data == null) return this;
        data(Arrays.asList(data));

        return this;
    }

    public interface OnItemClickListener {
        void onClickItem(int pwPos);
    }

    public GzDialogBottomSheet listener(final OnItemClickListener listener) {
        if (btmListAdapter == null)
            throw new NullPointerException("RecyclerAdapter must be not null!!!");

        // Every tap dismisses the dialog; only positions below the list size given to data reach
        // the listener.
        btmListAdapter.setOnClickItemListener(position -> {
            if (position < data_size) {
                if (listener != null) listener.onClickItem(position);
            }

            dismiss();
        });
        return this;
    }

    public void play() {
        // Without data no dialog is shown; the call only logs.
        if (null == btmListAdapter) {
            GzLog.e(TAG, "play 显示底部弹框异常  没有填充list.adapter");
            return;
        }

        // An adapter with no data shows a toast and dismisses rather than opening an empty sheet.
        if (null == btmListAdapter.getData() || btmListAdapter.getData().isEmpty()) {
            GzToastTool.instance(getContext()).show("数据为空!");
            // 数据为空时，取消弹窗
            dismiss();
            return;
        }

        // Works as a toggle: dismisses when showing, and otherwise shows only when the stored
        // context is an Activity.
        if (isShowing()) dismiss();
        else if (activity instanceof Activity) show();
    }

    public Context getActivity() {
        return activity;
    }
}
