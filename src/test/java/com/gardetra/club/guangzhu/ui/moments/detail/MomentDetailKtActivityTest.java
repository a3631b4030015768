/*
 * Robolectric tests for MomentDetailKtActivity. The setup signs the user in, finds moment m4 in
 * the feed that `standIn` fetches, and turns that entry into a MomentsMainListBean. It then opens
 * the detail screen through `obtain`, just as a feed row would. Setup waits until the moment's
 * text shows and the like button is enabled, so the screen has its data before any test clicks.
 * Each action test clicks and then polls the server with `detail()` or `commentsOnStandIn()` until
 * the change arrives. The rotation tests call `recreate` on a controller and check what the sheets
 * do. The picture test wraps OkGo's HTTP client to record every URL it fetches.
 */
package com.gardetra.club.guangzhu.ui.moments.detail;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.itemRow;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.latestDialog;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.layout;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.shows;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.standIn;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.viewWithText;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForGone;
import static com.gardetra.club.guangzhu.ui.moments.MomentsTests.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.bean.moment.MomentsMainListBean;
import com.gardetra.club.guangzhu.widget.ninegrid.GzNineImgLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A moment opened from the feed: like it, favourite it, comment on it, delete one's own comment, report it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MomentDetailKtActivityTest {
    // 小雨's moment in the stand-in's data
    private static final String MOMENT = "m4";
    private MomentDetailKtActivity activity;
    private View root;

    @Before
    public void setUp() {
        StandInApp.logIn();
        // the feed hands the row's bean to the detail screen (VhMomentUsualItem -> MomentDetailKtActivity.obtain)
        final MomentsMainListBean bean = new Gson().fromJson(feedItem(MOMENT), MomentsMainListBean.class);
        activity = Robolectric.buildActivity(MomentDetailKtActivity.class,
                MomentDetailKtActivity.Companion.obtain(org.robolectric.RuntimeEnvironment.getApplication(), bean, false)).setup().get();
        root = activity.getWindow().getDecorView();
        waitForText(root, "第一次上私教课, 教练很耐心。");
        // An enabled like button is the sign that the screen's own detail request has come back.
        waitFor(() -> activity.findViewById(R.id.amdk_bottom_btn_like).isEnabled());
    }

    @Test
    public void likeAndFavouriteReachTheStandIn() {
        final JsonObject before = detail();
        click(activity.findViewById(R.id.amdk_bottom_btn_like));
        // islike / iscollect 0: done
        final int liked = before.get("islike").getAsInt() == 0 ? 1 : 0;
        waitFor(() -> detail().get("islike").getAsInt() == liked);
        assertEquals(liked == 0, activity.findViewById(R.id.amdk_bottom_iv_like).isSelected());
        // The count goes up by one when the tap likes the moment and down by one when it unlikes
        // it, measured against the count read before the click.
        assertEquals(before.get("likesCount").getAsInt() + (liked == 0 ? 1 : -1), detail().get("likesCount").getAsInt());

        click(activity.findViewById(R.id.amdk_bottom_btn_fav));
        final int collected = before.get("iscollect").getAsInt() == 0 ? 1 : 0;
        waitFor(() -> detail().get("iscollect").getAsInt() == collected);
        assertEquals(collected == 0, activity.findViewById(R.id.amdk_bottom_tv_fav).isSelected());
    }

    @Test
    public void commentThenDeleteMyComment() {
        // The nanoTime suffix makes the text unique, so it cannot match a comment the server
        // already holds from an earlier run.
        final String words = "加油, 坚持就是胜利 " + System.nanoTime();
        click(activity.findViewById(R.id.amdk_bottom_btn_review));
        // The comment sheet is a DialogFragment found by the tag "PublishReview"; its view holds
        // the input field and the submit button.
        final DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PublishReview");
        final View sheetView = sheet.getView();
        ((EditText) sheetView.findViewById(R.id.layout_dialog_moment_publish_review_et_cont)).setText(words);
        click(sheetView.findViewById(R.id.layout_dialog_moment_publish_review_btn_submit));

        // the list reloads with the new comment, which the stand-in now holds
        waitForText(root, words);
        // The server's list is fetched as one JSON string, and the check only asks whether that
        // string contains the unique text.
        assertTrue(commentsOnStandIn().contains(words));

        // my own comment offers 删除; after the confirmation it is gone here and on the stand-in
        click(itemRow(viewWithText(root, words)));
        // Clicking my own comment opens a menu dialog, and `latestDialog` lays it out so its rows
        // can be found.
        final View sheetMenu = latestDialog();
        click(itemRow(viewWithText(sheetMenu, "删除")));
        // "删除" opens a confirmation dialog; its right button confirms.
        click(latestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        // `waitForGone` settles and lays the screen out again on every round, so the list reload
        // after the delete gets the chance to remove the row.
        waitForGone(root, words);
        assertFalse(commentsOnStandIn().contains(words));
    }

    @Test
    public void reportTheMoment() {
        click(activity.findViewById(R.id.layout_title_btn_right));
        click(itemRow(viewWithText(latestDialog(), "举报")));
        // The report sheet is found by the fragment tag "ReportUser".
        final DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ReportUser");
        // the report types come from the stand-in
        waitForText(sheet.getView(), "垃圾广告");
        // Tapping a category sends the report right away, and the thank-you toast is the sign that
        // the server accepted it.
        click(itemRow(viewWithText(sheet.getView(), "垃圾广告")));
        // shown once the stand-in has taken the report
        waitFor(() -> "感谢您的举报 !".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The comment sheet still up when the screen turns: the screen comes back, and the sheet, which no longer knows its moment, closes. */
    @Test
    public void commentSheetUpWhenTheScreenTurns() {
        // A second activity is built from the first one's intent so the test holds a controller it
        // can call `recreate` on.
        final ActivityController<MomentDetailKtActivity> screen = Robolectric.buildActivity(MomentDetailKtActivity.class, activity.getIntent()).setup();
        waitFor(() -> screen.get().findViewById(R.id.amdk_bottom_btn_like).isEnabled());
        click(screen.get().findViewById(R.id.amdk_bottom_btn_review));
        // Recreating while the sheet is up rebuilds both the activity and the fragment, and the
        // rebuilt sheet no longer has the moment it was opened for.
        screen.recreate();
        StandInApp.settle();
        // The rebuilt sheet reports "数据异常" and closes itself, so no fragment with its tag is left.
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("PublishReview"));
    }

    /** The report sheet up when the screen turns: the screen comes back with the sheet, which no longer knows its moment, lists no categories and closes on 取消. */
    @Test
    public void reportSheetUpWhenTheScreenTurns() {
        final ActivityController<MomentDetailKtActivity> screen = Robolectric.buildActivity(MomentDetailKtActivity.class, activity.getIntent()).setup();
        waitFor(() -> screen.get().findViewById(R.id.amdk_bottom_btn_like).isEnabled());
        click(screen.get().findViewById(R.id.layout_title_btn_right));
        click(itemRow(viewWithText(latestDialog(), "举报")));
        screen.recreate();
        StandInApp.settle();
        final View sheet = latestDialog();
        // The rebuilt report sheet has no moment to fetch categories for, so "垃圾广告" never appears.
        assertFalse(shows(sheet, "垃圾广告"));
        click(itemRow(viewWithText(sheet, "取消")));
        StandInApp.settle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("ReportUser"));
    }

    /** A moment of two pictures: the first opened, the viewer swiped on to the second, a long press saves the second. */
    @Test
    public void longPressSavesThePictureOnShow() {
        // A CopyOnWriteArrayList is used because the interceptor adds to the list on network
        // threads while the test thread reads it.
        final List<String> fetched = new CopyOnWriteArrayList<>();
        // The OkGo client is rebuilt with an interceptor that records every request URL and then
        // passes the request on unchanged.
        OkGo.getInstance().setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            fetched.add(chain.request().url().toString());
            return chain.proceed(chain.request());
        }).build());
        // The write-storage permission is granted up front, so the save goes ahead without asking
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final MomentsMainListBean bean = new Gson().fromJson(feedItem("m2"), MomentsMainListBean.class);
        final MomentDetailKtActivity screen = Robolectric.buildActivity(MomentDetailKtActivity.class,
                MomentDetailKtActivity.Companion.obtain(RuntimeEnvironment.getApplication(), bean, false)).setup().get();
        // the screen's stand-in layout stacks its views in one column, so the pictures are laid out on their own
        final View media = screen.findViewById(R.id.amdk_cont_media_layout);
        // The picture grid's RecyclerView binds its cells only after layout, so the loop below
        // lays the media view out again until both cells exist.
        final RecyclerView cells = ((GzNineImgLayout) ((ViewGroup) media).getChildAt(0)).getPhotoGv();
        waitFor(() -> {
            layout(media);
            return cells.getChildCount() == 2;
        });
        // Clicking the first cell opens the picture viewer in a dialog; the first child of its
        // content view is the ViewPager.
        click(cells.getChildAt(0));

        final ViewPager pager = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Passing false moves to page 1 without a smooth scroll, so the pager's scroll position is
        // final as soon as it is laid out.
        pager.setCurrentItem(1, false);
        layout(pager.getRootView());
        View shown = null;
        // The page on show is the child whose left edge equals the pager's scroll offset. For
        // example, with full-width 1080 pages, page 1 sits at left 1080 and scrollX is 1080.
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) shown = pager.getChildAt(i);
        shown.performLongClick();
        // The long press opens a confirmation dialog, and its right button starts the save.
        click(latestDialog().findViewById(R.id.layout_dialog_nor_btn_right));
        waitFor(() -> fetched.stream().anyMatch(u -> u.contains("/img/")));
        // Only the second picture was fetched, and not the first one that was clicked, so the save
        // used the page on show.
        assertTrue(fetched.toString(), fetched.stream().anyMatch(u -> u.endsWith("/img/moment_m2_2.png")));
        assertFalse(fetched.toString(), fetched.stream().anyMatch(u -> u.endsWith("/img/moment_m2_1.png")));
    }

    private static JsonObject detail() {
        // The moment's current state, read from the `data.detail` object of the server's answer.
        return standIn("/moments/detail", "userId", StandInApp.USER_ID, "msgInfoId", MOMENT, "page", "1")
                .getAsJsonObject("data").getAsJsonObject("detail");
    }

    private static String commentsOnStandIn() {
        return standIn("/moments/review_list", "userId", StandInApp.USER_ID, "msgInfoId", MOMENT, "num", "100").toString();
    }

    private static JsonObject feedItem(String msginfoId) {
        // Up to 100 feed entries are scanned for the matching `msginfoId`; if none matches, an
        // AssertionError stops the test.
        for (JsonElement e : standIn("/moments/moudle_index", "userId", StandInApp.USER_ID, "type", "1", "num", "100").getAsJsonArray("list"))
            if (msginfoId.equals(e.getAsJsonObject().get("msginfoId").getAsString())) return e.getAsJsonObject();
        throw new AssertionError("not in the feed: " + msginfoId);
    }
}
