/*
 * Checks the club page opened with a store id and name. The test waits for the product list to
 * load, then checks the club's info, classes and coach, and that tapping a card row starts the
 * card detail with its id. It follows the header's more button into the introduction screen, which
 * is built from the intent that button started. It also checks the shower row's guard: a guest
 * gets a sign-in dialog and no screen starts, while a signed-in member tapping the same row starts
 * payment. The tall screen qualifier lets the list lay out every row, since findText only searches
 * views that exist.
 */
package com.gardetra.club.guangzhu.ui.home.club_detail;

import static com.gardetra.club.guangzhu.StandInApp.click;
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

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.product.huiji.MemberCardDeatil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A club's page as the more-clubs list and the search open it (store id and name), on a screen tall enough to lay out the whole page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "h4000dp")
public class ClubDetail181102ActivityTest {

    /**
     * setup runs create through visible. The store id and name are the two extras the page is
     * opened with.
     */
    private static ClubDetail181102Activity open(String storeId, String storeName) {
        return Robolectric.buildActivity(ClubDetail181102Activity.class, new Intent()
                .putExtra("club_detail_store_id", storeId)
                .putExtra("club_detail_store_name", storeName)).setup().get();
    }

    @Test
    public void showsTheClubAndItsProducts() {
        StandInApp.logIn();
        ClubDetail181102Activity activity = open("s001", "天河体育中心店");
        View list = activity.findViewById(R.id.acd_content_list);
        // 年卡 is waited for as the sign that products have loaded; the checks after it read rows
        // that are already laid out and do not wait.
        waitForText(list, "年卡");
        assertNotNull(findText(list, "天河体育中心店"));
        assertNotNull(findText(list, "正常营业"));
        assertNotNull(findText(list, "周一至周日 06:30-23:00"));
        assertNotNull(findText(list, "团课"));
        assertNotNull(findText(list, "燃脂单车"));
        assertNotNull(findText(list, "王教练"));

        // rowOf climbs from the label up to its RecyclerView child, and it is that row which is
        // tapped.
        click(rowOf(findText(list, "季卡")));
        Intent card = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberCardDeatil.class.getName(), card.getComponent().getClassName());
        // m102 is the id carried by the 季卡 row.
        assertEquals("m102", card.getStringExtra("sunpig_membercard_id"));
    }

    /** The header's more button opens the club's introduction: hours, services and description. */
    @Test
    public void moreInfoShowsTheIntroduction() {
        // No sign-in is made here; the page and its introduction load for a guest.
        ClubDetail181102Activity activity = open("s001", "天河体育中心店");
        View list = activity.findViewById(R.id.acd_content_list);
        waitForText(list, "年卡");
        click(list.findViewById(R.id.header_club_detail_info_btn_more));
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClubMoreInfoActivity.class.getName(), more.getComponent().getClassName());

        ClubMoreInfoActivity info = Robolectric.buildActivity(ClubMoreInfoActivity.class, more).setup().get();
        View infoList = info.findViewById(R.id.acmi_info_list);
        waitForText(infoList, "营业时间");
        assertNotNull(findText(infoList, "周一至周日 06:30-23:00"));
        assertNotNull(findText(infoList, "春节 (除夕至初三) 闭馆"));
        assertNotNull(findText(infoList, "免费 WiFi"));
        assertNotNull(findText(infoList, "1800 平米训练区"));
    }

    /** Showers need a signed-in member: a guest is asked to sign in, the club's member goes to pay. */
    @Test
    public void showerNeedsASignedInMember() {
        ClubDetail181102Activity activity = open("s001", "天河体育中心店");
        View list = activity.findViewById(R.id.acd_content_list);
        waitForText(list, "淋浴 10 次卡");
        click(rowOf(findText(list, "淋浴 10 次卡")));
        waitForDialog("请先登录!");
        // For a guest the tap only shows the dialog; null here confirms that no screen was
        // started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Signing in after the page is open is enough: the row's next tap sees the new state
        // without rebuilding the activity.
        StandInApp.logIn();
        click(rowOf(findText(list, "淋浴 10 次卡")));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The shower path sends order type 3 together with the shower product's id, w501.
        assertEquals(3, pay.getIntExtra("sunpig_order_pay_type", -1));
        assertEquals("w501", pay.getStringExtra("sunpig_order_pay_shower_id"));
    }
}
