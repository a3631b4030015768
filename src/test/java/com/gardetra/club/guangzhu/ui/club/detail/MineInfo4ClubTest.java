package com.gardetra.club.guangzhu.ui.club.detail;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.nextStarted;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.text;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.club.detail.history.MineCoachHistoryInfo4ClubActivity;
import com.gardetra.club.guangzhu.ui.club.detail.history.MineMemberCardHistoryInfo4ClubActivity;
import com.gardetra.club.guangzhu.ui.club.detail.indetail.MineCoachInfo4ClubIndetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * My card, coach lessons, locker and shower at the club, and their histories and use: the club tab's products grid
 * opens them with the mode (0 card, 1 coach, 2 locker, 3 shower, 4 leave days).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MineInfo4ClubTest {

    @Before
    public void setUp() {
        StandInApp.logIn();
    }

    @Test
    public void myCardAndItsHistory() {
        Activity card = open(MineMemberCardInfo4ClubActivity.class, 0);
        View root = card.getWindow().getDecorView();
        waitForText(root, "钻石会籍卡");
        assertEquals("会籍卡详情", title(card));
        assertNotNull(text(root, "有效期: 2024-01-15至2030-01-14"));
        assertNotNull(text(root, "使用时间: 全天"));

        Activity history = openNext(card, MineMemberCardHistoryInfo4ClubActivity.class);
        waitForText(history.getWindow().getDecorView(), "季卡");
        assertNotNull(text(history.getWindow().getDecorView(), "有效期: 2023-10-01至2023-12-31"));
    }

    @Test
    public void myCoachLessonsAndTheirUse() {
        Activity coach = open(MineCoachInfo4ClubActivity.class, 1);
        View root = coach.getWindow().getDecorView();
        waitForText(root, "王教练");
        assertEquals("私教课详情", title(coach));
        assertNotNull(text(root, "共计购买12节"));
        assertNotNull(text(root, "体态矫正"));

        click(itemOf(text(root, "王教练")));
        Intent use = nextStarted(coach);
        assertEquals(MineCoachInfo4ClubIndetailActivity.class.getName(), use.getComponent().getClassName());
        Activity lessons = Robolectric.buildActivity(MineCoachInfo4ClubIndetailActivity.class, use).setup().get();
        waitForText(lessons.getWindow().getDecorView(), "2024年05月04日 10:00");
        assertNotNull(text(lessons.getWindow().getDecorView(), "已完成"));

        Activity history = openNext(coach, MineCoachHistoryInfo4ClubActivity.class);
        waitForText(history.getWindow().getDecorView(), "280元/节");
    }

    @Test
    public void myLocker() {
        Activity locker = open(MineMemberCardInfo4ClubActivity.class, 2);
        View root = locker.getWindow().getDecorView();
        waitForText(root, "男更衣室 A-018");
        assertEquals("出租柜详情", title(locker));
        assertNotNull(text(root, "有效期: 2024-04-01至2030-06-30"));

        Activity history = openNext(locker, MineMemberCardHistoryInfo4ClubActivity.class);
        waitForText(history.getWindow().getDecorView(), "男更衣室 A-007");
    }

    @Test
    public void myShowerAndItsUse() {
        Activity shower = open(MineCoachInfo4ClubActivity.class, 3);
        View root = shower.getWindow().getDecorView();
        waitForText(root, "淋浴 20 次卡");
        assertEquals("淋浴详情", title(shower));
        assertNotNull(text(root, "14次剩余"));

        click(itemOf(text(root, "淋浴 20 次卡")));
        Activity use = Robolectric.buildActivity(MineCoachInfo4ClubIndetailActivity.class, nextStarted(shower)).setup().get();
        waitForText(use.getWindow().getDecorView(), "2024年05月06日 20:45:00");
    }

    private static Activity open(Class<? extends Activity> screen, int mode) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("sunpig_club_detail_mode", mode);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // the title's right button ("历史记录") opens the history with the same mode
    private static Activity openNext(Activity from, Class<? extends Activity> screen) {
        click(from.findViewById(R.id.layout_title_btn_right));
        Intent next = nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.layout_title_tv_title)).getText().toString();
    }

    // the list row that holds the view
    private static View itemOf(View v) {
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) v = (View) v.getParent();
        return v;
    }
}
