package com.gardetra.club.guangzhu.fragment.home;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.findText;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.rowOf;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForDialog;
import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.home.club_detail.ClubDetail181102Activity;
import com.gardetra.club.guangzhu.ui.home.loc.LocCityActivity;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.widget.banner_youth.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The home tab of the main screen, as the signed-in member sees it (location refused, so the stored city counts), on a screen tall enough to lay out the whole list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "h4000dp")
public class FmHomeTest {
    private MainActivity main;

    @Before
    public void setUp() {
        StandInApp.logIn();
        GzSpUtil.instance().putBoolean("sunpig.sp_reject_location_permission", true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The nearby tab: the banners of type 1 and the member's club's classes, coaches and cards. */
    @Test
    public void nearbyTabListsBannersAndTheClubsProducts() {
        View list = main.findViewById(R.id.layout_fm_home_recyler_view);
        waitForText(list, "团课推荐");
        assertNotNull(findText(list, "燃脂单车"));
        assertNotNull(findText(list, "私教推荐"));
        assertNotNull(findText(list, "年卡"));
        Banner banner = list.findViewById(R.id.header_fm_home_2nd_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
    }

    /** More clubs: the stored city's clubs; a city picked in the city list shows that city's clubs. */
    @Test
    public void moreClubsFollowThePickedCity() {
        int pager = R.id.am_fm_view_pager;
        FmHome home = (FmHome) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager + ":0");
        click(home.layoutFmHomeTabLayout.getTabAt(1).getTabView());
        View more = main.findViewById(R.id.layout_fm_home_more_recycler_view);
        waitForText(more, "北京·朝阳·国贸店");
        assertNotNull(findText(more, "¥229起"));

        click(main.findViewById(R.id.layout_fm_home_title_btn_locity));
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LocCityActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(pick.intent, 1001, new Intent()
                .putExtra("sunpig_loc_city", "深圳市")
                .putExtra("sunpig_loc_city_selected", true));

        assertEquals("深圳市", ((TextView) main.findViewById(R.id.layout_fm_home_title_btn_locity)).getText().toString());
        waitForText(more, "深圳·福田·福田中心店");
        assertNotNull(findText(more, "深圳·南山·科技园店"));
        assertNull(findText(more, "北京·朝阳·国贸店"));

        // a club of the list opens its page
        click(rowOf(findText(more, "深圳·福田·福田中心店")));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ClubDetail181102Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("s003", detail.getStringExtra("club_detail_store_id"));
    }

    /** Before any location result or pick, the title shows the stored city that the lists follow. */
    @Test
    public void titleShowsTheStoredCityFromTheStart() {
        GzSpUtil.instance().putString("sunpig_sp_user_city", "深圳市");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("深圳市", ((TextView) again.findViewById(R.id.layout_fm_home_title_btn_locity)).getText().toString());
    }

    /** Going back from the city list without a pick leaves the city as it was. */
    @Test
    public void noPickKeepsTheCity() {
        TextView city = main.findViewById(R.id.layout_fm_home_title_btn_locity);
        String before = city.getText().toString();
        click(city);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(pick.intent, 1001, new Intent()
                .putExtra("sunpig_loc_city", "")
                .putExtra("sunpig_loc_city_selected", false));
        assertEquals(before, city.getText().toString());
    }

    /** National common use from the menu: a member whose card has no national pass gets the app's own message. */
    @Test
    public void nationalCommonNeedsACardThatSupportsIt() {
        View list = main.findViewById(R.id.layout_fm_home_recyler_view);
        waitForText(list, "团课推荐");
        click(rowOf(findText(list, "出差申请")));
        waitForDialog("您的会籍卡暂不支持全国通用");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
