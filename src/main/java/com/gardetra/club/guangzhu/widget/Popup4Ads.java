/*
 * A full-screen popup over a translucent dark background that shows an advertisement image with
 * rounded corners. The image is loaded by setCover through Glide, and its link and title come from
 * setCoverAds. Tapping the image opens HtmlActivity with that link and closes the popup, while the
 * close button only dismisses. show toggles between displaying the popup centered on the given
 * view's window and dismissing it.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;

public class Popup4Ads extends PopupWindow {
    private Activity activity;
    private View btnClose;
    private RoundImageView ivCover;
    /**
     * The empty defaults make a tap on the cover do nothing until setCoverAds supplies a non-empty
     * URL.
     */
    private String coverAdsUrl = "";
    private String coverAdsTitle = "";

    public Popup4Ads(final Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_ads, null);
        setContentView(contentView);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Applies the size settings just made to the popup.
        update();
        setOutsideTouchable(false);
        // ARGB colour: black with alpha 0x50, which dims the screen behind the ad.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        setBackgroundDrawable(dw);

        ivCover = (RoundImageView) contentView.findViewById(R.id.ads_iv_cover);
        btnClose = contentView.findViewById(R.id.ads_btn_close);

        ivCover.setType(1);
        ivCover.setBorderRadius(10);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL leaves the popup open and starts nothing.
                if (coverAdsUrl != null && !coverAdsUrl.equals("")) {
                    // A null or empty title is replaced by "详情" in the extra, so HtmlActivity
                    // always gets some title.
                    boolean isDefaultTitle = coverAdsTitle == null || coverAdsTitle.equals("");
                    // HtmlActivity reads the page from the "adsUrl" extra and the heading from
                    // "adsTitle".
                    context.startActivity(new Intent(context, HtmlActivity.class)
                            .putExtra("adsTitle", isDefaultTitle ? "详情" : coverAdsTitle)
                            .putExtra("adsUrl", coverAdsUrl));
                    dismiss();
                }
            }
        });
    }

    /**
     * 广告链接的设置
     */
    public void setCoverAds(final String coverAdsUrl, final String coverAdsTitle) {
        this.coverAdsUrl = coverAdsUrl;
        this.coverAdsTitle = coverAdsTitle;
    }

    /**
     * 广告商图片地址
     */
    public void setCover(final String url) {
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#E0E0E0"));
        // The thumbnail at 0.3 size is shown first while the full image loads, and the same light
        // grey drawable fills the view during loading and on failure.
        Glide.with(activity)
                .load(url)
                .thumbnail(0.3f)
                .placeholder(colorDrawable)
                .error(colorDrawable)
                .into(ivCover);
    }

    /**
     * Calling show a second time while the popup is visible hides it instead.
     */
    public void show(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.CENTER, 0, 0);
        } else {
            dismiss();
        }
    }
}
