/*
 * Checks that the anaerobic set detail screen, started with a title, device number and date as
 * extras, shows the title in its bar and the day's totals in the list's header row. The header row
 * is filled after the data loads, so the test waits on its calorie text before it reads the
 * duration and the start time.
 */
package com.gardetra.club.guangzhu.ui.data.expend;

import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/** The sets of one anaerobic device on one day, opened as the expend detail's rows open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserDataExpendNoyxInDetailActivityTest {

    @Test
    public void opensWithItsHeaderRow() {
        StandInApp.logIn();
        // the chest press this morning: 3 sets, 1030 s, 99 kcal (data.json)
        final String today = LocalDate.now().toString();
        UserDataExpendNoyxInDetailActivity detail = Robolectric.buildActivity(UserDataExpendNoyxInDetailActivity.class,
                new Intent().putExtra("data_expend_noyx_detail_title", "坐姿推胸器")
                        .putExtra("data_expend_noyx_detail_deviceno", "CP-05")
                        .putExtra("data_expend_noyx_detail_date", today)).setup().get();
        assertEquals("坐姿推胸器", text(detail, R.id.layout_title_tv_title));
        // the list's first row is the header with the day's totals
        waitFor(() -> detail.findViewById(R.id.header_user_data_expend_noyx_indetail_tv_value) != null
                && "99kcal".equals(text(detail, R.id.header_user_data_expend_noyx_indetail_tv_value)));
        // 1030 s is 17 min 10 s, which the header shows as HH:mm:ss: 00:17:10.
        assertEquals("运动时长 00:17:10", text(detail, R.id.header_user_data_expend_noyx_indetail_tv_name));
        assertEquals(today + " 08:27:00", text(detail, R.id.header_user_data_expend_noyx_indetail_tv_date));
    }

    /**
     * Casts by id with no null check, so an id absent from the current layout ends in a
     * NullPointerException, not a failed assertion.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
