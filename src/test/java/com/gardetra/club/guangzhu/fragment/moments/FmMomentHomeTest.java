/*
 * Robolectric tests of FmMomentHome inside MainActivity. setUp signs in, opens the moments tab and
 * keeps the fragment in home. Tests reach the ViewPager's pages through its FragmentPagerAdapter
 * and wait on their text, because the lists fill after the views appear. Other tests click the
 * title buttons and read the started intent, return a result to main, or send the moment update
 * broadcast while a page is detached and then reattached through home's child fragment manager.
 */
package com.gardetra.club.guangzhu.fragment.moments;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.itemRow;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.nextStarted;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.viewWithText;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForGone;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.moments.publish.MomentPublishKtActivity;
import com.gardetra.club.guangzhu.ui.msg.MsgBoxActivity;
import com.gardetra.club.guangzhu.ui.web.MomentActivitiesWeb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** The moments tab of the main screen: the feed, and the buttons that open publishing and the message box. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class FmMomentHomeTest {
    private MainActivity main;
    private FmMomentHome home;

    @Before
    public void setUp() {
        StandInApp.logIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.am_btm_btn_moments));
        // Picks the first FmMomentHome among the activity's fragments and fails with
        // AssertionError if the click added none.
        home = (FmMomentHome) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FmMomentHome).findFirst().orElseThrow(AssertionError::new);
    }

    @Test
    public void feedListsTheMembersMoments() {
        final ViewPager pager = home.getView().findViewById(R.id.layout_fm_moments_view_pager);
        // Index 0 of the adapter is the all-members feed page, and its view holds the list checked
        // below.
        final Fragment all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        final View feed = all.getView();
        // 全国: other members' moments with their names, the topics above them
        waitForText(feed, "深蹲 140kg x 5, 新纪录!");
        waitForText(feed, "阿峰");
        waitForText(feed, "#夏日燃脂挑战#");
    }

    @Test
    public void publishAndMessageButtonsOpenTheirScreens() {
        click(home.getView().findViewById(R.id.layout_fm_moments_btn_publish));
        assertEquals(MomentPublishKtActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        click(home.getView().findViewById(R.id.layout_fm_moments_title_btn_msg));
        assertEquals(MsgBoxActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Back from an activity's page (its result 321), the activities tab asks for its list again. */
    @Test
    public void activitiesTabReloadsOnReturnFromAnActivityPage() {
        final ViewPager pager = home.getView().findViewById(R.id.layout_fm_moments_view_pager);
        // Selects the third page so the pager builds it before its view is read below.
        pager.setCurrentItem(2);
        final View activities = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2).getView();
        waitForText(activities, "夏日燃脂 30 天");
        click(itemRow(viewWithText(activities, "夏日燃脂 30 天")));
        final Intent page = nextStarted(main);
        assertEquals(MomentActivitiesWeb.class.getName(), page.getComponent().getClassName());

        // the list shows what the new answer holds once it comes
        final RecyclerView list = activities.findViewById(R.id.layout_fm_moment_activities_refresh);
        // Counts onChanged calls. It is registered before the result is sent, so only changes
        // caused by the return are counted.
        final AtomicInteger answers = new AtomicInteger();
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                answers.incrementAndGet();
            }
        });
        // 321 is the result code handed back to main, which routes it to the activities page. No
        // data intent is needed.
        shadowOf(main).receiveResult(page, 321, null);
        // At least one change shows the page asked for its list again and applied the answer.
        waitFor(() -> answers.get() > 0);
        waitForText(activities, "夏日燃脂 30 天");
    }

    /** A feed page whose view is let go takes no moment updates meanwhile, and takes them again once its view is back. */
    @Test
    public void feedPageTakesUpdatesOnlyWhileItHasAView() {
        final ViewPager pager = home.getView().findViewById(R.id.layout_fm_moments_view_pager);
        final Fragment all = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        waitForText(all.getView(), "今天完成了 10 公里慢跑");
        // An update for the moment shown above, filled through obtain from the two ids, with
        // delete_flag set so that applying it removes the moment.
        final MomentsMainListBean deleted = new MomentsMainListBean();
        deleted.obtain("10002", "m1");
        deleted.delete_flag = true;

        // detach destroys the page's view but keeps the fragment. commitNow applies it before the
        // broadcast is sent.
        home.getChildFragmentManager().beginTransaction().detach(all).commitNow();
        main.sendBroadcast(new Intent("sunpig.action_moment_data_update").putExtra("moment_update", deleted));
        // Runs the main looper so the first broadcast is delivered while the page has no view.
        shadowOf(Looper.getMainLooper()).idle();

        home.getChildFragmentManager().beginTransaction().attach(all).commitNow();
        // The jog moment is still listed after reattaching, which proves the update sent while
        // detached was not applied.
        waitForText(all.getView(), "今天完成了 10 公里慢跑");
        main.sendBroadcast(new Intent("sunpig.action_moment_data_update").putExtra("moment_update", deleted));
        // The same update sent with the view back does remove it.
        waitForGone(all.getView(), "今天完成了 10 公里慢跑");
    }
}
