/*
 * Detail screen for one strength workout opened from ForceFragment: it reads the "item" extra,
 * parses it back into a StrengthsEntity with fastjson, shows its duration and calories, and lists
 * its per-weight entries.
 */
package com.gardetra.club.guangzhu.tabme;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.ForceDataItemAdapter;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.ForceResponse;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.SuperActivity;

import java.util.ArrayList;

/**
 * Extends SuperActivity, whose initView and initTitle are overridden here; the title goes in
 * initTitle and all view setup in setupViews.
 */
public class ForceItemActivity extends SuperActivity {
    private TextView timeText, calorieText;
    private ForceDataItemAdapter adapter;
    private ListView forceRefreshlist;
    private LinearLayout cview;
    private ForceResponse.StrengthsEntity frse;

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.activity_forcedata);
        ApplicationInfo.addActivity(this);
        setupViews();
    }

    private void setupViews() {
        String StrJson = getIntent().getStringExtra("item");
        // The extra is the JSON written by ToolBox.Object2Json in ForceFragment, so both sides
        // must agree on the entity's fields.
        frse = JSON.parseObject(StrJson, ForceResponse.StrengthsEntity.class);
        adapter = new ForceDataItemAdapter(this);
        cview = (LinearLayout) findViewById(R.id.cview);
        timeText = (TextView) findViewById(R.id.timeText);
        timeText.setTypeface(ApplicationInfo.getInstance().gettf());
        calorieText = (TextView) findViewById(R.id.calorieText);
        calorieText.setTypeface(ApplicationInfo.getInstance().gettf());
        forceRefreshlist = (ListView) findViewById(R.id.forceRefreshlist);
        // A null parse result leaves the texts empty and the list without an adapter.
        SetvalueOfUI(frse);
    }

    private void SetvalueOfUI(ForceResponse.StrengthsEntity frse) {
        if (frse != null) {
            // Same m:ss format as the fragment header, so 12 minutes 5 seconds show as "12:05".
            timeText.setText(frse.getMinute() + ":" + (frse.getSecond() < 10 ? "0" : "") + frse.getSecond());
            calorieText.setText(frse.getCalorie() + "");
            // The kgs list must be an ArrayList for this cast, and the adapter gets its data
            // before it is attached.
            adapter.setList((ArrayList<ForceResponse.StrengthsEntity.KgsEntity>) frse.getKgs());
            forceRefreshlist.setAdapter(adapter);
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

    @Override
    public void initView() {

    }

    @Override
    public void initTitle() {
        // Passes this as the listener, so the back text reaches onClick, which finishes the
        // screen.
        new TitleManager(this, "锻炼数据", this);
    }

   @Override
    public void onResume() {
        super.onResume();
       // Uses getClass().getName(), so a subclass would report under its own name; paired with
       // onPause.
       YouMengSTA.getInstance().Activity_onResume(this, getClass().getName());
   }

   @Override
    public void onPause() {
        super.onPause();
       YouMengSTA.getInstance().Activity_onPause(this, getClass().getName());
   }
}
