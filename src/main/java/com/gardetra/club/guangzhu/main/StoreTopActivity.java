/*
 * Title-less screen with one club row: tapping it returns result code 300 with the intent that
 * started the activity, then finishes. On creation the activity also registers itself through
 * ApplicationInfo.addActivity.
 */
package com.gardetra.club.guangzhu.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.SuperActivity;

/**
 * 默认选择
 */
public class StoreTopActivity extends SuperActivity {

    private RelativeLayout views_club;//选择俱乐部

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must come before setContentView, or Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.store_layout_top);
        ApplicationInfo.addActivity(this);
    }


    @Override
    public void initTitle() {

    }

    @Override
    public void initView() {
        views_club = (RelativeLayout) findViewById(R.id.views_club);
        views_club.setOnClickListener(this);
        intent = getIntent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.views_club:
                // The starting intent is sent back unchanged, so any extras it carried return with
                // result code 300.
                setResult(300,intent);
                finish();
                break;
        }
    }
}
