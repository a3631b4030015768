/*
 * Hosts two fragments in one container and switches between them by tag. The "oppintmentType"
 * extra chooses the mode: "LeagueclassFragemnt1" hides the tabs, shows a title and opens the
 * second fragment, and any other value shows the tabs and opens the first. showFragment adds a
 * fragment the first time its tag is requested, shows it again on later requests, and hides the
 * other tagged fragment.
 */
package com.gardetra.club.guangzhu.tabhome;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.tabhome.mypage.LeagueclassFragemnt1;

public class OppintmentActivity1 extends FragmentActivity implements View.OnClickListener {

    TextView titletype_tv;

    private ImageView top_image_left;
    // 两个选项卡
    private RadioButton rb0, rb1;
    private RadioGroup rg;
    private OppintmentFragment oppintmentFragment;
    private LeagueclassFragemnt1 LeagueclassFragemnt1;
    /**
     * Set at the end of each onCreate, so it refers to the most recently created instance.
     */
    public static OppintmentActivity1 activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oppintment1);
        ApplicationInfo.addActivity(this);
        oppintmentType = getIntent().getStringExtra("oppintmentType");
        initView();
        if ("LeagueclassFragemnt1".equals(oppintmentType)) {
            titletype_tv.setVisibility(View.VISIBLE);
            rg.setVisibility(View.GONE);
            // tags is a field initializer, so it is already filled when onCreate runs even though
            // it is declared below.
            showFragment(tags[1]);
        } else {
            rg.setVisibility(View.VISIBLE);
            titletype_tv.setVisibility(View.GONE);
            showFragment(tags[0]);
        }
        activity=this;
    }

    /**
     * Index 0 belongs to OppintmentFragment and index 1 to LeagueclassFragemnt1, and showFragment
     * relies on this order.
     */
    String[] tags = new String[]{"OppintmentFragment", "LeagueclassFragemnt1"};
    String oppintmentType = null;


    public void initView() {
        titletype_tv = (TextView) findViewById(R.id.titletype_tv);
        top_image_left = (ImageView) findViewById(R.id.top_image_left);
        top_image_left.setOnClickListener(this);
        rg = (RadioGroup) findViewById(R.id.rg);
        rb0 = (RadioButton) findViewById(R.id.rb0);
        rb1 = (RadioButton) findViewById(R.id.rb1);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb0 shows the second fragment.
                if (R.id.rb0 == checkedId) {
                    showFragment(tags[0]);
                } else {
                    showFragment(tags[1]);
                }
            }
        });

    }

    void showFragment(String tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A fragment added earlier is found again by its tag and only shown, so it is not
        // recreated when switching tabs.
        Fragment f = fm.findFragmentByTag(tag);
        if (f == null) {
            if (tag.equals(tags[0]))
                f = new OppintmentFragment();
            else if (tag.equals(tags[1])) {
                f = new LeagueclassFragemnt1();
            } else {
                // Only the two strings in tags are accepted.
                throw new IllegalArgumentException("tag is fail");
            }
            ft.add(R.id.fragment_rle, f, tag);
        } else {
            ft.show(f);
        }
        // Hides every tagged fragment except the requested one, so only one is visible after the
        // commit.
        for (String s : tags) {
            Fragment fragment = fm.findFragmentByTag(s);
            if (fragment != null && !tag.equals(s)) {
                ft.hide(fragment);
            }
        }
        ft.commit();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_image_left:
                // The top-left image closes the screen.
                finish();
                break;
        }
    }
}
