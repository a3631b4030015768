/*
 * Hosts a search screen: it reads the search mode (default 0) and a target string from the intent,
 * builds a matching fragment, places it in the root container and pairs it with a presenter.
 */
package com.gardetra.club.guangzhu.ui.home.search;

import android.content.Intent;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.GzSlidr;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

public class SearchActivity extends BaseActivityWrapper {
    @Override
    public int layoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
        StatusBarUtil.setStatusBarDarkFont$Transparent(this);
        GzSlidr.init(this);
        ActsUtils.instance().attachAct2List(this);

        // 获取 mode
        final Intent starter = getIntent();
        int mode = starter.getIntExtra("sunpig_search_mode", 0);
        String target = starter.getStringExtra("sunpig_search_paycard_target");
        final SearchFragment fragment = SearchFragment.instance(mode, target);
        // When no fragment comes back for the mode, the screen stays empty and no presenter is
        // created.
        if (fragment != null) {
            ActsUtils.instance().fragment2Activity(getSupportFragmentManager(), fragment, R.id.as_search_root_view);
            // The presenter is built with the fragment and is not kept in a field here.
            new SearchPresenter(fragment);
        }
    }
}
