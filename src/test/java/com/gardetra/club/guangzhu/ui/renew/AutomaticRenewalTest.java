/*
 * Walks a signed-in user through automatic renewal. The list for the user's own store leads to a
 * product's detail and then to its pay page, where an agreement checkbox gates payment. The
 * agreement text holds two links that each open a web page. A city list leads to another store's
 * product list. The management screen cancels a subscription after two confirmations. @Before
 * signs in before every test, and each later screen is built by open from the Intent the previous
 * click started, so a click must always come before the next open.
 */
package com.gardetra.club.guangzhu.ui.renew;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.product.Screens.dialogTexts;
import static com.gardetra.club.guangzhu.ui.product.Screens.row;
import static com.gardetra.club.guangzhu.ui.product.Screens.started;
import static com.gardetra.club.guangzhu.ui.product.Screens.texts;
import static com.gardetra.club.guangzhu.ui.web.WebPages.asset;
import static com.gardetra.club.guangzhu.ui.web.WebPages.loaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.renew.city.RenewCityStoreListActivity;
import com.gardetra.club.guangzhu.ui.renew.manage.RenewalManagementActivity;
import com.gardetra.club.guangzhu.ui.renew.pay.OrderPayAutomaticRenewal;
import com.gardetra.club.guangzhu.ui.renew.priductdetail.RenewalProductDetailActivity;
import com.gardetra.club.guangzhu.ui.renew.priductlist.AutomaticRenewalProductListActivity;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Automatic renewal: its products by store and city, a product's detail and pay page, and managing the subscription. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class AutomaticRenewalTest {

    @Before
    public void logIn() {
        StandInApp.logIn();
    }

    @Test
    public void productOfTheUsersStoreOpensToItsPayPage() {
        // a member's own store, as the home and me tabs open the list
        AutomaticRenewalProductListActivity list = open(AutomaticRenewalProductListActivity.class, new Intent());
        // The list fills in asynchronously; the product name appearing means its row is ready to
        // click.
        waitFor(() -> texts(list).contains("连续包月会籍卡"));
        // The row shows both the lowest monthly price text and the list price 299.
        assertTrue(texts(list).contains("低至169"));
        assertTrue(texts(list).contains("¥299"));
        click(row(list.getWindow().getDecorView(), "连续包月会籍卡"));

        // started(list) is the Intent produced by the row click. open copies it and points it at
        // the detail class.
        RenewalProductDetailActivity detail = open(RenewalProductDetailActivity.class, started(list));
        // The original price is shown only once the detail has loaded, so the offer and
        // description after it are checked without waiting.
        waitFor(() -> "原价¥299".equals(text(detail, R.id.tv_renewal_pd_detail_price)));
        assertEquals("连续包月会籍卡低至169元", text(detail, R.id.tv_renewal_pd_detail_offer_price));
        assertEquals("首月 199 元, 次月起每月 169 元自动续费。", text(detail, R.id.tv_renewal_pd_detail_description_meg));
        click(detail.findViewById(R.id.tv_renewal_pd_detail_buy_btn));

        OrderPayAutomaticRenewal pay = open(OrderPayAutomaticRenewal.class, started(detail));
        // The pay page header shows 199, the first-month amount given in the description, not the
        // list price 299.
        waitFor(() -> "¥199".equals(text(pay, R.id.layout_op_header_tv_product_price)));
        assertEquals("天河体育中心店", text(pay, R.id.layout_op_header_tv_loc_date));
        // the agreement is not ticked: the code's own message
        click(pay.findViewById(R.id.order_pay_automatic_pay));
        assertEquals("请阅读并同意购买说明和自动续费!", ShadowToast.getTextOfLatestToast());
        // ticked: the monthly plan goes through WeChat, which isn't on the device
        click(pay.findViewById(R.id.order_pay_automatic_buying));
        // Pay is pressed again with the agreement ticked; this time it opens a dialog instead of
        // the toast.
        click(pay.findViewById(R.id.order_pay_automatic_pay));
        // A click on the dialog's order-total view goes on to payment. The outcome only arrives
        // later as a toast, so waitFor polls for it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_dialog_order_total));
        waitFor(() -> "当前设备尚未安装微信".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void agreementLinksOpenTheirPages() throws IOException {
        // The pay page is built directly, with the product and store ids under keys used exactly
        // as spelled here.
        OrderPayAutomaticRenewal pay = open(OrderPayAutomaticRenewal.class, new Intent()
                .putExtra("renewal_detail_appstyleId", "rn101").putExtra("renewal_datail_storeId", "s001"));
        TextView agreement = pay.findViewById(R.id.order_pay_automatic_buying);
        // The agreement text is a Spanned, and its links are ClickableSpans: index 0 opens the
        // purchase notes and index 1 the renewal terms.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);

        // Calling onClick directly starts the web page without a touch. page then builds that
        // HtmlActivity from the started Intent.
        links[0].onClick(agreement);
        WebView notes = page(pay, "购买说明");
        // The notes page is a bundled asset file; its content is read back and checked for a
        // phrase.
        assertEquals("file:///android_asset/html/renewal_buy.html", loaded(notes));
        assertTrue(asset(notes).contains("仅支持微信支付"));
        links[1].onClick(agreement);
        WebView terms = page(pay, "自动续费协议");
        assertEquals("file:///android_asset/html/xieyi.html", loaded(terms));
        assertTrue(asset(terms).contains("可随时在\"自动续费管理\"中取消自动续费"));
    }

    /** The web page the link started, with its title. */
    private static WebView page(Activity from, String title) {
        // Builds the HtmlActivity from the Intent that from last started, checks its title bar,
        // and returns its WebView.
        HtmlActivity html = open(HtmlActivity.class, started(from));
        assertEquals(title, text(html, R.id.layout_title_tv_title));
        return html.findViewById(R.id.ah_web_view);
    }

    @Test
    public void citiesListTheirStoresWithRenewal() {
        RenewCityStoreListActivity cities = open(RenewCityStoreListActivity.class, new Intent());
        // the first city is chosen for the user
        waitFor(() -> texts(cities).contains("会籍卡169元起") && texts(cities).contains("会籍卡159元起"));
        assertTrue(texts(cities).contains("广州"));
        assertTrue(texts(cities).contains("珠江新城店"));
        click(row(cities.getWindow().getDecorView(), "珠江新城店"));
        // The row click starts the product list for that store, passing the store id s002 under
        // renew_city_storeId.
        Intent products = started(cities);
        assertEquals(AutomaticRenewalProductListActivity.class.getName(), products.getComponent().getClassName());
        assertEquals("s002", products.getStringExtra("renew_city_storeId"));
    }

    @Test
    public void subscriptionIsShownAndCancelled() {
        RenewalManagementActivity manage = open(RenewalManagementActivity.class, new Intent());
        // The product name appears once the subscription has loaded; the other fields are then
        // read directly.
        waitFor(() -> "连续包月会籍卡".equals(text(manage, R.id.tv_renewal_mag_product)));
        assertEquals("¥169", text(manage, R.id.tv_renewal_mag_next_price));
        assertEquals("2030-07-01", text(manage, R.id.tv_renewal_mag_next_time));
        assertEquals("嘉明", text(manage, R.id.tv_renewal_mag_name));

        // two confirmations, then the subscription is released
        click(manage.findViewById(R.id.tv_renewal_mag_close));
        // dialogTexts reads the latest dialog; the first confirmation names the renewal price of
        // 169.
        assertTrue(dialogTexts().contains("下次会籍卡续费价格为169元"));
        // The right button of each dialog goes on. Two presses are needed before the release
        // starts.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        assertTrue(dialogTexts().contains("取消后下次购买时价格将恢复原价"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        // the screen closes at once (so its toast is dropped) while the release goes out
        assertTrue(manage.isFinishing());

        // the stand-in no longer has it: a page opened once the release went through shows its message
        final RenewalManagementActivity[] again = new RenewalManagementActivity[1];
        // The release completes in the background, so the outer waitFor opens a fresh management
        // screen on each poll until one comes up with no product.
        waitFor(() -> {
            again[0] = open(RenewalManagementActivity.class, new Intent());
            // Each fresh screen is given time to show either a product name or the no-subscription
            // toast. ShadowToast keeps the latest toast across polls, so the product field, not
            // the toast, decides whether the loop ends.
            waitFor(() -> !text(again[0], R.id.tv_renewal_mag_product).isEmpty() || "未开通自动续费".equals(ShadowToast.getTextOfLatestToast()));
            // An empty product field ends the loop. A filled one makes the outer waitFor try again
            // with a new screen.
            return text(again[0], R.id.tv_renewal_mag_product).isEmpty();
        });
        assertEquals("未开通自动续费", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Copies the given Intent with its extras and sets its class to type on the application. This
     * lets a blank Intent or one started by another screen be reused. setup() takes the activity
     * through to resumed.
     */
    private static <T extends Activity> T open(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, new Intent(extras).setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Reads a TextView's text by view id; a missing view makes getText throw a
     * NullPointerException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
