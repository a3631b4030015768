/*
 * Test screen whose buttons switch the base URL for network requests through ToolBox.setNetUrl.
 * Each switch method takes a View, so it can be bound from the layout's onClick attributes. The
 * other overridden methods are empty.
 */
package com.gardetra.club.guangzhu.tabme;

import android.os.Bundle;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.SuperActivity;

/**
 * 目前是测试数据切换网络
 */

public class SwichNetActivity extends SuperActivity {
    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.swichnet_layout);
        // Registers this activity with ApplicationInfo, like the other activities.
        ApplicationInfo.addActivity(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitle() {

    }

    //测试环境
    public void text(View view) {
        ToolBox.setNetUrl("https://api-test.example/");
    }

    //开发环境
    public void development(View view) {
        ToolBox.setNetUrl("http://api-dev.example/");
    }

    public void yanqin(View view) {
       ToolBox.setNetUrl("http://192.168.1.64:8080/gzProjectApiServerWeb/");
    }

    //正式环境
    public void online(View view) {
        ToolBox.setNetUrl("https://api.example/");
    }
}
