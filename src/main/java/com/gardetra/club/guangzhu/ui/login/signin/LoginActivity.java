/*
 * Hosts the sign-in screen: it registers itself in the shared activity list, places a
 * LoginFragment built from the intent's flag into the frame, and pairs that fragment with a new
 * LoginPresenter. It leaves the list again when destroyed.
 */
package com.gardetra.club.guangzhu.ui.login.signin;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.ui.BaseActivityWrapper;
import com.gardetra.club.guangzhu.utils.ActsUtils;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;

public class LoginActivity extends BaseActivityWrapper {
    @Override
    public int layoutResId() {
        return R.layout.activity_login_new;
    }

    @Override
    public void init() {
        StatusBarUtil.setTransparent(this);
        // 添加Activity管理
        ActsUtils.instance().attachAct2List(this);

        // A missing extra gives flag 0, so after login the fragment opens MainActivity.
        LoginFragment loginFragment = LoginFragment.instance(getIntent().getIntExtra("sunpig_login_flag", 0));

        ActsUtils.instance()
                .fragment2Activity(getSupportFragmentManager(), loginFragment, R.id.ac_login_new_frame_layout);

        new LoginPresenter(loginFragment);
    }

    @Override
    protected void onDestroy() {
        // 删除Activity管理
        ActsUtils.instance().removeAct4List(this);
        super.onDestroy();
    }


}
