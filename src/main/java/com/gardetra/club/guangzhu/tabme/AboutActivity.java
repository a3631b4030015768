/*
 * Shows the app's version name and opens a WebActivitiy page when the agreement text is tapped. On
 * creation it registers itself with ApplicationInfo. A single click listener serves both the title
 * bar's left text, wired through TitleManager, and the agreement text. Resume and pause are
 * forwarded to YouMengSTA with this class's name.
 */
package com.gardetra.club.guangzhu.tabme;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.YouMengSTA;

public class AboutActivity extends Activity implements View.OnClickListener {

    private TextView xieyi_tv;
    private TextView aaVersionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ApplicationInfo.addActivity(this);
        // Passing this as the listener is how clicks on title_left_text reach onClick.
        new TitleManager(this, "关于", this);
        xieyi_tv = (TextView) findViewById(R.id.xieyi_tv);
        aaVersionName = (TextView) findViewById(R.id.aa_version_name);
        xieyi_tv.setOnClickListener(this);
        // Must run after aaVersionName is looked up, since it writes straight into that view.
        versionParse();
    }

    /**
     * 获取版本号
     */
    private void versionParse() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(getPackageName(), 0);
            // The installed package's versionName is shown with a "v" prefix.
            String versionName = "v" + info.versionName;
            aaVersionName.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version view keeps its text from the layout.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
            case R.id.xieyi_tv:
                // Opens WebActivitiy with no extras, so that activity decides what to show.
                Intent intent = new Intent(this, WebActivitiy.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause hook below, so every resume report has a matching pause report.
        YouMengSTA.getInstance().Activity_onResume(this, AboutActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, AboutActivity.class.getName());
    }


}
