/*
 * Opens a club's product list for store s001, kind 0, after a login. It waits for the first tab's
 * cards, taps one and checks the detail intent. It then moves the pager to the coach tab and the
 * shower tab. On the shower tab, tapping a product records a pay intent directly instead of
 * opening a detail page.
 */
package com.gardetra.club.guangzhu.ui.product;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.product.Screens.row;
import static com.gardetra.club.guangzhu.ui.product.Screens.started;
import static com.gardetra.club.guangzhu.ui.product.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.product.huiji.MemberCardDeatil;
import com.gardetra.club.guangzhu.widget.GzPageViewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A club's products by kind, as the club pages open them (store id, name, kind). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ProductsListActivityTest {

    @Test
    public void listsTheClubsProductsByKind() {
        StandInApp.logIn();
        // The intent carries the store id, the club's name for the title, and kind 0, which the
        // first tab shows.
        ProductsListActivity list = Robolectric.buildActivity(ProductsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), ProductsListActivity.class)
                .putExtra("sunpig_club_storeid", "s001")
                .putExtra("sunpig_club_name", "天河体育中心店")
                .putExtra("sunpig_product_type", 0)).setup().get();
        // Waits until both a card's name and its price have reached the screen.
        waitFor(() -> texts(list).contains("年卡") && texts(list).contains("¥2680"));
        assertEquals("天河体育中心店", list.<android.widget.TextView>findViewById(R.id.layout_title_tv_title).getText().toString());

        // a card opens its detail
        click(row(list.getWindow().getDecorView(), "季卡"));
        Intent detail = started(list);
        assertEquals(MemberCardDeatil.class.getName(), detail.getComponent().getClassName());
        assertEquals("m102", detail.getStringExtra("sunpig_membercard_id"));

        // the coach tab lists the store's coaches
        GzPageViewer pager = list.findViewById(R.id.apl_view_pager);
        // Index 2 of the pager is the coach tab; switching tabs makes it load that tab's list.
        pager.setCurrentItem(2);
        waitFor(() -> texts(list).contains("王教练") && texts(list).contains("李教练"));
        // each coach row tells the lessons taught lately and in all
        assertTrue(texts(list).contains("近30天带课量128 (总300)"));

        // a shower product goes straight to paying for a member of this store
        pager.setCurrentItem(3);
        waitFor(() -> texts(list).contains("淋浴 10 次卡"));
        click(row(list.getWindow().getDecorView(), "淋浴 10 次卡"));
        Intent pay = started(list);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // A shower product opens pay type 3 with the shower product's id.
        assertEquals(3, pay.getIntExtra("sunpig_order_pay_type", -1));
        assertEquals("w501", pay.getStringExtra("sunpig_order_pay_shower_id"));
    }
}
