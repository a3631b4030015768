package com.gardetra.club.guangzhu.ui.data.expend;

import static com.gardetra.club.guangzhu.StandInApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sets of one anaerobic device on one day, opened as the expend detail's rows open it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class UserDataExpendNoyxInDetailActivityTest {

    @Test
    public void opensWithItsHeaderRow() {
        StandInApp.logIn();
        UserDataExpendNoyxInDetailActivity detail = Robolectric.buildActivity(UserDataExpendNoyxInDetailActivity.class,
                new Intent().putExtra("data_expend_noyx_detail_title", "坐姿推胸器")
                        .putExtra("data_expend_noyx_detail_deviceno", "CP-05")
                        .putExtra("data_expend_noyx_detail_date", "2024-05-20")).setup().get();
        settle();
        assertEquals("坐姿推胸器", ((TextView) detail.findViewById(R.id.layout_title_tv_title)).getText().toString());
        // the list's first row is the header with the day's totals
        View value = detail.findViewById(R.id.header_user_data_expend_noyx_indetail_tv_value);
        assertTrue(value instanceof TextView);
        assertTrue(detail.findViewById(R.id.header_user_data_expend_noyx_indetail_tv_date) instanceof TextView);
    }
}
