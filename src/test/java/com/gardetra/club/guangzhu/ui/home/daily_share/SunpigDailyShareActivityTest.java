package com.gardetra.club.guangzhu.ui.home.daily_share;

import static com.gardetra.club.guangzhu.ui.home.HomeViews.waitForText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.data.ShareDataDailyBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The daily card, opened as the home title's daily-share button opens it (type 0, an empty data bean). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class SunpigDailyShareActivityTest {

    @Test
    public void dailyCardShowsTheMembersDaysAndWaitsForItsPicture() {
        StandInApp.logIn();
        Bundle bundle = new Bundle();
        bundle.putParcelable("daily_share_data", new ShareDataDailyBean());
        SunpigDailyShareActivity activity = Robolectric.buildActivity(SunpigDailyShareActivity.class, new Intent()
                .putExtra("daily_share_data_type", 0)
                .putExtra("base_user_data_detail_bundle", bundle)).setup().get();

        // sharing before the card's picture has come is refused with the app's own tip
        activity.findViewById(R.id.layout_dialog_share_btn_save_local).performClick();
        assertEquals("图片生成失败, 请重试", ShadowToast.getTextOfLatestToast());

        View root = activity.findViewById(R.id.asds_fm_root);
        waitForText(root, "我在光猪圈健身的第128天");
        waitForText(root, "嘉明");
    }
}
