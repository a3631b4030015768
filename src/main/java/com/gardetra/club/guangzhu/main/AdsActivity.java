/*
 * Shows a rounded advertisement cover image, loaded by Glide from the "adsCover" intent extra, in
 * a window that lets touches outside it reach the windows behind. The close button finishes the
 * activity, and touches that land outside the window are consumed rather than handled as normal
 * touch events.
 */
package com.gardetra.club.guangzhu.main;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.RoundImageView;

/**
 * @功能 广告界面
 */
public class AdsActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "AdsActivity";

    private RoundImageView ivCover;
    private ImageView btnClose;

    private String ADS_COVER;
    private String ADS_DETIAL_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        // 让窗口外的触摸事件可以穿透到其他窗口
        win.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        // 接收窗口外的触摸事件(ACTION_OUTSIDE)
        win.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        setContentView(R.layout.activity_ads);
        init();
    }

    private void init() {
        ivCover = (RoundImageView) findViewById(R.id.ads_iv_cover);
        btnClose = (ImageView) findViewById(R.id.ads_btn_close);

        // 设置圆角
        ivCover.setType(1);
        ivCover.setBorderRadius(10);

        Intent intent = getIntent();
        // Extras are null when the launching intent omits them.
        ADS_COVER = intent.getStringExtra("adsCover");
        ADS_DETIAL_URL = intent.getStringExtra("adsUrl");
        loadAds();

        btnClose.setOnClickListener(this);
    }

    private void loadAds() {
        // The same grey drawable serves as both placeholder and error image, so a failed load
        // looks like a pending one; thumbnail(0.3F) shows a 30 percent size version first.
        ColorDrawable defaultLoadCover = new ColorDrawable(getResources().getColor(R.color.color_grey_300));
        Glide.with(this)
                .load(ADS_COVER)
                .thumbnail(0.3F)
                .placeholder(defaultLoadCover)
                .error(defaultLoadCover)
                .into(ivCover);
    }

    @Override
    public void onClick(View v) {
        // Only the close button id is handled; other clicks are ignored.
        switch (v.getId()) {
            case R.id.ads_btn_close:
                finish();
                break;

            default:
                // do nothing
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE is reported as consumed so nothing else reacts to it; other events keep
        // the default handling.
        return MotionEvent.ACTION_OUTSIDE == event.getAction() ? true : super.onTouchEvent(event);
    }
}
