/*
 * Opens each product detail page (member card, coach, featured lesson, group class, band) with the
 * extras a list would put. It waits for the loaded data, checks what each page shows, then taps
 * buy or book and reads the recorded intent. The band test also opens the spec popup from the
 * recorded intent and checks that it refuses to go on until a spec is picked. Every test logs in
 * first. The shared open helper copies the given intent and points it at the class to open.
 */
package com.gardetra.club.guangzhu.ui.product;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.product.Screens.childOf;
import static com.gardetra.club.guangzhu.ui.product.Screens.row;
import static com.gardetra.club.guangzhu.ui.product.Screens.started;
import static com.gardetra.club.guangzhu.ui.product.Screens.textView;
import static com.gardetra.club.guangzhu.ui.product.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.band.ProductBandDetailBean;
import com.gardetra.club.guangzhu.ui.buy.pay.OrderPayActivity;
import com.gardetra.club.guangzhu.ui.buy.seat.SeatSelectActivity;
import com.gardetra.club.guangzhu.ui.popup.GzProductBandSelectActivity;
import com.gardetra.club.guangzhu.ui.product.band.ProductBandDetailActivity;
import com.gardetra.club.guangzhu.ui.product.coach.LessonDetail_Coach;
import com.gardetra.club.guangzhu.ui.product.featured.FeaturedCoachLessonDetailActivity;
import com.gardetra.club.guangzhu.ui.product.huiji.MemberCardDeatil;
import com.gardetra.club.guangzhu.ui.product.tuanke.LessonDetail_Tuanke;
import com.gardetra.club.guangzhu.widget.flow_tag.FlowTagLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The product pages a product list (or the club and home pages) opens, with the extras those put, as a member of s001. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class ProductDetailsTest {

    /**
     * Runs before every test, so each page loads as a logged-in member.
     */
    @Before
    public void logIn() {
        StandInApp.logIn();
    }

    @Test
    public void memberCardShowsItsTermsAndBuys() {
        MemberCardDeatil card = open(MemberCardDeatil.class, new Intent().putExtra("sunpig_membercard_id", "m101"));
        // The buy button becomes enabled once the card has loaded, so it stands in for a load
        // check here.
        waitFor(() -> card.findViewById(R.id.amcd_bottom_btn_buynow).isEnabled());
        // The name and the price share one TextView, on two lines.
        assertEquals("年卡\n2680元", text(card, R.id.amcd_head_tv_card_name));
        assertEquals("天河体育中心店", text(card, R.id.amcd_head_tv_locate));
        assertTrue(text(card, R.id.amcd_tv_content).contains("365天有效期"));
        // The rights tab replaces the content text with the card's rights.
        click(card.findViewById(R.id.amcd_radio_btn_rights));
        assertTrue(text(card, R.id.amcd_tv_content).contains("有效期内可请假 30 天"));

        click(card.findViewById(R.id.amcd_bottom_btn_buynow));
        Intent pay = started(card);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(0, pay.getIntExtra("sunpig_order_pay_type", -1));
        assertEquals("m101", pay.getStringExtra("sunpig_order_pay_product_id"));
        // The price travels as a double; 2680 is compared within 0.001.
        assertEquals(2680, pay.getDoubleExtra("sunpig_order_pay_hprice", 0), 0.001);
    }

    @Test
    public void coachShowsHisLessonsAndBuysOne() {
        LessonDetail_Coach coach = open(LessonDetail_Coach.class, new Intent()
                .putExtra("sunpig_coach_id", "c201").putExtra("sunpig_coach_avatar_url", "http://127.0.0.1/img/coach_c201.png"));
        // texts gathers every visible text on the screen anew on each poll, so both the coach's
        // name and the lesson must have loaded.
        waitFor(() -> texts(coach).contains("王教练") && texts(coach).contains("减脂塑形特训"));
        assertTrue(texts(coach).contains("会员评价(2)"));
        assertTrue(texts(coach).contains("八年私教经验"));

        // the featured lesson's buy button: a member of the coach's store pays for it
        click(textView(row(coach.findViewById(R.id.rvl_featured_lesson_list), "减脂塑形特训"), "购买"));
        Intent pay = started(coach);
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The curriculum type is put as the String "3", not as an int.
        assertEquals("3", pay.getStringExtra("sunpig_coach_curriculumType"));
        assertEquals("f401", pay.getStringExtra("sunpig_order_pay_appstyleId"));
        assertEquals("c201", pay.getStringExtra("sunpig_order_pay_coachid"));
    }

    @Test
    public void featuredLessonShowsItsCoaches() {
        FeaturedCoachLessonDetailActivity lesson = open(FeaturedCoachLessonDetailActivity.class, new Intent()
                .putExtra("sunpig_featured_coach_id", "f401"));
        waitFor(() -> texts(lesson).contains("王教练"));
        assertTrue(texts(lesson).contains("减脂塑形特训"));
        assertTrue(texts(lesson).contains("课程有效期90天"));
        assertTrue(texts(lesson).contains("¥299/节"));
        // Searches the whole window for the list row that shows the coach's name; the recorded
        // intent carries that coach's id.
        click(row(lesson.getWindow().getDecorView(), "王教练"));
        assertEquals("c201", started(lesson).getStringExtra("sunpig_coach_id"));
    }

    @Test
    public void groupClassAsksForASeatFirst() {
        LessonDetail_Tuanke tuanke = open(LessonDetail_Tuanke.class, new Intent().putExtra("sunpig_tk_style_id", "t303"));
        waitFor(() -> tuanke.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order).isEnabled());
        assertEquals("预约", text(tuanke, R.id.layout_fm_ld_tuanke_bottom_btn_order));
        assertEquals("动感单车", text(tuanke, R.id.layout_fm_ld_tuanke_detail_tv_lesson_name));
        // No seat has been chosen yet, so the classroom button shows 未选择位置.
        assertEquals("未选择位置", text(tuanke, R.id.layout_fm_ld_tuanke_btn_classroom));
        assertEquals("预约结算: 30元", text(tuanke, R.id.layout_fm_ld_tuanke_bottom_tv_order_total));

        // Booking opens seat selection rather than paying, and it carries the style id and the
        // price on.
        click(tuanke.findViewById(R.id.layout_fm_ld_tuanke_bottom_btn_order));
        Intent seats = started(tuanke);
        assertEquals(SeatSelectActivity.class.getName(), seats.getComponent().getClassName());
        assertEquals("t303", seats.getStringExtra("sunpig_tk_styleid"));
        // The price of 30 is passed as the String "30".
        assertEquals("30", seats.getStringExtra("sunpig_tk_price"));
    }

    @Test
    public void bandIsBoughtBySpec() {
        ProductBandDetailActivity band = open(ProductBandDetailActivity.class, new Intent()
                .putExtra("sunpig_product_band_id", "b701").putExtra("sunpig_product_band_name", "运动手环 B3"));
        waitFor(() -> band.findViewById(R.id.apb_bottom_btn_buy_now).isEnabled());
        // startsWith is used because the value text carries more after the band's name.
        assertTrue(text(band, R.id.apb_product_tv_value).startsWith("¥199-229 市场价¥299\n运动手环 B3"));
        assertEquals("续航 14 天, 支持门店门禁与储物柜刷卡。", text(band, R.id.apb_product_tv_detail));

        click(band.findViewById(R.id.apb_bottom_btn_buy_now));
        Intent select = started(band);
        // The detail reaches the popup as a Parcelable extra holding two buyable specs.
        ProductBandDetailBean detail = select.getParcelableExtra("sunpig_product_band_select_property");
        assertEquals(2, detail.getBuyList().size());

        // The recorded intent is handed to open, which copies it and sets the popup's class, so
        // the popup receives the same extras.
        GzProductBandSelectActivity popup = open(GzProductBandSelectActivity.class, select);
        click(popup.findViewById(R.id.apb_bottom_btn_buy_now));
        // Buying with no spec chosen is refused with a toast.
        assertEquals("请选择商品属性", ShadowToast.getTextOfLatestToast());

        waitFor(() -> textView(popup.getWindow().getDecorView(), "曜石黑") != null);
        // childOf climbs from the 曜石黑 text to the direct child of the FlowTagLayout, so the tap
        // lands on the tag and not on an inner view.
        click(childOf(FlowTagLayout.class, popup.getWindow().getDecorView(), "曜石黑"));
        click(popup.findViewById(R.id.apb_bottom_btn_buy_now));
        Intent pay = started(popup);
        // Pay type 12 with the chosen spec's id b701-1 rather than the band's id b701.
        assertEquals(12, pay.getIntExtra("sunpig_order_pay_type", -1));
        assertEquals("b701-1", pay.getStringExtra("sunpig_order_pay_band_id"));
    }

    static <T extends Activity> T open(Class<T> type, Intent extras) {
        // Copies the extras intent and overwrites its component with type, so a bare intent or one
        // recorded from another screen can open the given class.
        return Robolectric.buildActivity(type, new Intent(extras).setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
