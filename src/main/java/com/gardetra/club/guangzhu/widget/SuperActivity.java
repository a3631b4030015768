/*
 * Base activity whose setContentView inflates the layout and then calls initTitle and initView, so
 * both run with the views already present; onClick is an empty default for subclasses.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.view.View;

/**
 * 旧版页面的基类：setContentView 之后先 initTitle 再 initView，点击交给子类的 onClick
 */
public abstract class SuperActivity extends Activity implements View.OnClickListener {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initTitle();
        initView();
    }

    public abstract void initTitle();

    public abstract void initView();

    @Override
    public void onClick(View v) {
    }
}
