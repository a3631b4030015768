package com.gardetra.club.guangzhu.ui.moments.block_list;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.itemRow;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.latestDialog;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.nextStarted;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.standIn;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.viewWithText;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.club.ClubViews;
import com.gardetra.club.guangzhu.ui.moments.index.MomentUserHome190509;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Blocking a member from her home (GzBlockUserDialog), then taking her off the black list on my home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MomentsBlockListActivityTest {

    @Test
    public void blockThenUnblock() {
        StandInApp.logIn();
        final MomentUserHome190509 hers = home("10004");
        waitForText(hers.getWindow().getDecorView(), "小雨");
        click(hers.findViewById(R.id.layout_title_btn_right));
        click(itemRow(viewWithText(latestDialog(), "屏蔽")));
        // the block options, then OK: 不看Ta的动态
        final View options = latestDialog();
        waitForText(options, "不看Ta的动态");
        // the options she is blocked by come back first: an answer after the tap would reset the tapped row
        ClubViews.awaitNetwork();
        click(itemRow(viewWithText(options, "不看Ta的动态")));
        click(options.findViewById(R.id.layout_dialog_nor_btn_right));
        // her moments leave my feed
        waitFor(() -> !feed().contains("第一次上私教课"));

        // my home's title button opens the black list, where she is; her row's 解除 and OK take her off
        final MomentUserHome190509 mine = home(StandInApp.USER_ID);
        waitForText(mine.getWindow().getDecorView(), "嘉明");
        click(mine.findViewById(R.id.layout_title_btn_right));
        final Intent toList = nextStarted(mine);
        assertEquals(MomentsBlockListActivity.class.getName(), toList.getComponent().getClassName());
        final MomentsBlockListActivity list = Robolectric.buildActivity(MomentsBlockListActivity.class, toList).setup().get();
        final View root = list.getWindow().getDecorView();
        waitForText(root, "小雨");
        waitForText(root, "不看Ta的动态");
        click(itemRow(viewWithText(root, "小雨")).findViewById(R.id.item_moments_block_list_button));
        click(latestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        waitFor(() -> feed().contains("第一次上私教课"));
    }

    private static MomentUserHome190509 home(String memberId) {
        return Robolectric.buildActivity(MomentUserHome190509.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MomentUserHome190509.class).putExtra("moments_index_user_id", memberId))
                .setup().get();
    }

    private static String feed() {
        return standIn("/moments/moudle_index", "userId", StandInApp.USER_ID, "type", "1", "num", "100").toString();
    }
}
