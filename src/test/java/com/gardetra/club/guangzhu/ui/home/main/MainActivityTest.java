package com.gardetra.club.guangzhu.ui.home.main;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.fragment.club.FmCurClub;
import com.gardetra.club.guangzhu.fragment.data.FmUserDataHome181224;
import com.gardetra.club.guangzhu.fragment.home.FmHome;
import com.gardetra.club.guangzhu.fragment.moments.FmMomentHome;
import com.gardetra.club.guangzhu.fragment.self.FmUserSelf2nd;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The main screen of a signed-in member: its bottom tabs and their fragments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MainActivityTest {

    @Test
    public void eachTabOpensItsFragment() {
        StandInApp.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the user's basic info comes back and is stored
        waitFor(() -> "嘉明".equals(GzSpUtil.instance().nickName()));

        ViewPager pager = main.findViewById(R.id.am_fm_view_pager);
        int[] tabs = {R.id.am_btm_btn_home, R.id.am_btm_btn_jianshen_club, R.id.am_btm_btn_moments, R.id.am_btm_btn_data, R.id.am_btm_btn_self};
        Class<?>[] fragments = {FmHome.class, FmCurClub.class, FmMomentHome.class, FmUserDataHome181224.class, FmUserSelf2nd.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main.findViewById(tabs[i]));
            assertEquals(i, pager.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
            Fragment shown = fragmentAt(main, pager, i);
            assertEquals(fragments[i], shown.getClass());
            assertTrue(shown.isAdded());
        }
    }

    private static Fragment fragmentAt(MainActivity main, ViewPager pager, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }
}
