/*
 * Lists one day's strength items from the allList extra in a pull-to-refresh list with refreshing
 * turned off. It shows the workoutTime extra as the header text and closes on the title's left
 * text.
 */
package com.gardetra.club.guangzhu.tabme;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.response.ForceResponse;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class FitDataDetailsActivity1 extends Activity implements View.OnClickListener {

    ArrayList<ForceResponse.StrengthsEntity.KgsEntity> allList;
    FitDataDetails1Adapter fitDataDetails1Adapter;
    PullToRefreshListView FitDataDetailsActivity1_lv;
    TextView title_left_text;
    TextView title_text;
    String time = null;
    TextView todayText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitdatadetails1);
        // Both extras are read before initView and initData, which depend on them; either may be
        // null.
        allList = getIntent().getParcelableArrayListExtra("allList");
        time = getIntent().getStringExtra("workoutTime");
        initView();
        initData();
    }

    private void initView() {
        todayText = (TextView) this.findViewById(R.id.todayText);
        if (time != null) {
            todayText.setText(time);
        }
        title_left_text = (TextView) this.findViewById(R.id.title_left_text);
        title_left_text.setOnClickListener(this);
        title_text = (TextView) this.findViewById(R.id.title_text);
        title_text.setText("当天综合力量");
        FitDataDetailsActivity1_lv = (PullToRefreshListView) this.findViewById(R.id.FitDataDetailsActivity1_lv);

        // DISABLED turns off both pull gestures, so the list only scrolls.
        FitDataDetailsActivity1_lv.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void initData() {
        fitDataDetails1Adapter = new FitDataDetails1Adapter();
        // Without the allList extra no adapter is set, and the list stays empty.
        if (allList != null) {
            fitDataDetails1Adapter.setAllList(allList);
            FitDataDetailsActivity1_lv.setAdapter(fitDataDetails1Adapter);
            fitDataDetails1Adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }
}
