/*
 * Shows a gift list inside a centred card in a full-screen, transparent popup. The constructor
 * inflates the layout, sizes the card to the screen, and binds an adapter to the same list that
 * data() later refills. Both the close icon and the gain button only dismiss it, and show toggles
 * between showing and hiding.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.Pw4NewerGiftListAdapter;
import com.gardetra.club.guangzhu.bean.MainNewerGiftAndCashBean;

import java.util.ArrayList;
import java.util.List;

public class GzPop4NewerGift extends PopupWindow {
    private static final String TAG = "GzPop4NewerGift";
    private Context context;
    private List<MainNewerGiftAndCashBean> datas;
    private Pw4NewerGiftListAdapter adapter;

    public GzPop4NewerGift(Context context) {
        super(context);

        this.context = context;
        datas = new ArrayList<>();

        final View root = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow_newer_gift, null, false);
        final TextView gainBtn = root.findViewById(R.id.layout_pw_newer_gift_btn_gain);
        final RecyclerView listRv = root.findViewById(R.id.layout_pw_newer_gift_coupon_list);
        final ImageView closeImg = root.findViewById(R.id.layout_pw_newer_gift_btn_close);
        final LinearLayout rootLayout = root.findViewById(R.id.layout_pw_newer_gift_root);
        // Upper bounds for the card: 530dp tall and 307dp wide, converted to pixels.
        final int maxH = ViewUtils.INSTANCE.dp2px(context, 530);
        final int maxW = ViewUtils.INSTANCE.dp2px(context, 307);

        final DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // The card takes 79% of the screen height and 81% of the width, each capped by the bound
        // above. For example, a 2000×1080 px screen gives 1580 and 874 (after truncation). If the
        // bounds convert to 1590 and 921 px, both screen values are kept.
        double screenH = outMetrics.heightPixels * 0.79;
        double screenW = outMetrics.widthPixels * 0.81;

        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        int rootH = (int) screenH;
        int rootW = (int) screenW;

        if (screenH > maxH) rootH = maxH;
        if (screenW > maxW) rootW = maxW;

        params.height = rootH;
        params.width = rootW;
        rootLayout.setLayoutParams(params);

        listRv.setLayoutManager(new LinearLayoutManager(context));
        listRv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        listRv.setHasFixedSize(true);

        // The adapter holds the same datas list that data() clears and refills in place. That is
        // why data() only needs notifyDataSetChanged.
        adapter = new Pw4NewerGiftListAdapter(context, datas);
        listRv.setAdapter(adapter);

        closeImg.setOnClickListener(v -> {
            dismiss();
        });

        gainBtn.setOnClickListener(v -> {
            dismiss();
        });

        setContentView(root);
        // The popup fills the whole screen and is transparent, so only the sized card shows. With
        // outside touch off, touches outside the popup do not dismiss it.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        update();
    }

    /**
     * Replaces the list contents with the new items rather than appending, then redraws the whole
     * list.
     */
    public void data(List<MainNewerGiftAndCashBean> datas) {
        if (!this.datas.isEmpty())
            this.datas.clear();

        this.datas.addAll(datas);

        adapter.notifyDataSetChanged();
    }


    /**
     * Acts as a toggle: calling it while the popup is showing dismisses it instead.
     */
    public void show(View rootView) {
        if (!isShowing())
            showAtLocation(rootView, Gravity.CENTER, 0, 0);
        else
            dismiss();
    }

}
