/*
 * Drives the badge screens under Robolectric as a signed-in user. Each test builds
 * MineBadgeActivity and waits for its FmMineBadge pages to bind their rows, then clicks through to
 * the badge wall, a badge's detail dialog or the share screen. The private helpers search the live
 * view tree by id and exact text and return null until a match exists, so callers poll them with
 * waitFor instead of reading once. Two tests recreate the activity while a detail dialog is open,
 * then look the dialog up again by its tag in a page's child fragment manager.
 */
package com.gardetra.club.guangzhu.ui.my.badge;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.fragment.self.badge.FmMineBadge;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.web.WebPages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** My badges (the me tab's badge entry): the count, one tab a badge type, and the marathon badge wall. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MineBadgeActivityTest {

    @Test
    public void badgesByTypeAndTheWall() {
        // Signed in first, because every wait below depends on the badges this user has.
        MeUsers.logIn();
        MineBadgeActivity badges = Robolectric.buildActivity(MineBadgeActivity.class).setup().get();
        // Waits for the loaded count rather than the view, since the title only holds this text
        // once the badge load has finished.
        waitFor(() -> "已获得勋章2枚".equals(((TextView) badges.findViewById(R.id.amb_title_tv_badge_count)).getText().toString()));
        ViewPager pager = badges.findViewById(R.id.amb_badge_tab_pager);
        // Two tabs, one for each badge type. Page 0 holds the sport badges.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("运动勋章", pager.getAdapter().getPageTitle(0).toString());

        // the pager's first page (the fragment manager also holds Glide's)
        waitFor(() -> firstPage(badges) != null);
        // Read once the page fragment has a view. The row waits below search this same view, so
        // they rely on the page not being rebuilt in the meantime.
        View page = firstPage(badges);
        // the got one with its date, the one under way with its progress
        waitFor(() -> find(page, R.id.item_marathon_badge_wall_tv_title, "初次打卡\n2024/01/02获得") != null
                && find(page, R.id.item_marathon_badge_wall_tv_title, "百次打卡\n百次打卡") != null);
        // The progress text is a sibling of the title inside the same item, so the search climbs
        // to the title's parent and then finds the process view there.
        TextView progress = (TextView) ((View) find(page, R.id.item_marathon_badge_wall_tv_title, "百次打卡\n百次打卡").getParent())
                .findViewById(R.id.item_marathon_badge_wall_tv_process);
        // The badge still under way shows its progress as a whole percentage.
        assertEquals("36%", progress.getText().toString());

        // The title bar's right button starts the marathon badge wall. The started intent is taken
        // from the shadow so the wall can be built from it.
        click(badges.findViewById(R.id.layout_title_btn_right));
        Intent wallIntent = shadowOf(badges).getNextStartedActivity();
        // The member whose wall is shown travels in the badge_wall_member_id extra.
        assertEquals(MeUsers.SECOND_ID, wallIntent.getStringExtra("badge_wall_member_id"));
        // Built from the captured intent, so the wall sees the same extras a real start would
        // pass.
        MarathonBadgeWallActivity wall = Robolectric.buildActivity(MarathonBadgeWallActivity.class, wallIntent).setup().get();
        View root = wall.getWindow().getDecorView();
        // The wall counts as loaded once both its 马拉松 header and the online marathon row are
        // present.
        waitFor(() -> find(root, R.id.header_item_badge_wall_outer_tv_txt, "马拉松") != null
                && find(root, R.id.item_marathon_badge_wall_tv_title, "线上马拉松") != null);
    }

    @Test
    public void aBadgeIsSharedFromItsDetail() {
        MeUsers.logIn();
        // Called before the screen is built, so the share at the end can be read back through
        // WebPages.shared.
        WebPages.shareReady();
        MineBadgeActivity badges = Robolectric.buildActivity(MineBadgeActivity.class).setup().get();
        waitFor(() -> firstPage(badges) != null);
        // The row only exists after the page's list has bound its data, so it is polled.
        waitFor(() -> find(firstPage(badges), R.id.item_marathon_badge_wall_tv_title, "初次打卡\n2024/01/02获得") != null);
        View row = find(firstPage(badges), R.id.item_marathon_badge_wall_tv_title, "初次打卡\n2024/01/02获得");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        // The click goes to the whole item. The loop above climbed from the title up to the
        // RecyclerView's direct child, which is the item view the list holds.
        click(row);

        // the badge's detail, then its share button
        View detail = ((DialogFragment) firstPageFragment(badges).getChildFragmentManager().findFragmentByTag("GzBadgeNormalDialog")).requireView();
        // A non-empty rank text marks the detail as filled in before its share button is used.
        waitFor(() -> ((TextView) detail.findViewById(R.id.layout_dialog_marathon_type_0_foreground_tv_rank)).length() > 0);
        click(detail.findViewById(R.id.layout_dialog_badge_normal_btn_share));
        // The share screen is built from the intent that the share button started.
        MineBadgeShareActivity share = Robolectric.buildActivity(MineBadgeShareActivity.class, shadowOf(badges).getNextStartedActivity()).setup().get();
        // The share card's title repeats the badge's name on its first line.
        assertEquals(true, ((TextView) share.findViewById(R.id.layout_dialog_marathon_type_0_foreground_tv_title)).getText().toString().startsWith("初次打卡\n"));
        // Waits for the badge image to load before a share target is tapped.
        waitFor(() -> ((ImageView) share.findViewById(R.id.layout_dialog_marathon_type_0_foreground_badge)).getDrawable() != null);

        // to WeChat: the share picture is drawn, then handed to the share SDK
        click(share.findViewById(R.id.ambs_share_btn_wechat));
        // Success shows twice over: as the 分享成功 toast, and as the record that WebPages keeps.
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(true, WebPages.shared("share Wechat: ok"));
    }

    /** A badge's detail still up when the screen turns: the screen comes back with it, and its share button does nothing. */
    @Test
    public void aBadgeDetailStaysWhenTheScreenTurns() {
        MeUsers.logIn();
        ActivityController<MineBadgeActivity> screen = Robolectric.buildActivity(MineBadgeActivity.class).setup();
        // badgeRow returns null until some page has bound that row, so the wait polls it.
        waitFor(() -> badgeRow(screen.get(), "初次打卡\n2024/01/02获得") != null);
        click(badgeRow(screen.get(), "初次打卡\n2024/01/02获得"));
        // recreate replaces the activity with a new instance built from saved state. screen.get()
        // now returns the new one, so the dialog and its views must be looked up again.
        screen.recreate();
        // The restored dialog is found by its tag in the new page's child manager, and its share
        // button is clicked there.
        click(shownDetail(screen.get(), "GzBadgeNormalDialog").findViewById(R.id.layout_dialog_badge_normal_btn_share));
        // No activity is started: once restored, the detail's share button opens nothing.
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    /** The marathon badge's detail (the 马拉松 tab) still up when the screen turns: the screen comes back with it, its card still turns. */
    @Test
    public void aMarathonBadgeDetailStaysWhenTheScreenTurns() {
        MeUsers.logIn();
        ActivityController<MineBadgeActivity> screen = Robolectric.buildActivity(MineBadgeActivity.class).setup();
        ((ViewPager) screen.get().findViewById(R.id.amb_badge_tab_pager)).setCurrentItem(1);
        // Page 1 is the 马拉松 tab. Selecting it first lets that page create its view and bind its
        // rows.
        waitFor(() -> badgeRow(screen.get(), "线上马拉松\n2023/11/12获得") != null);
        click(badgeRow(screen.get(), "线上马拉松\n2023/11/12获得"));
        screen.recreate();
        // The marathon detail is kept under its own tag, GzMarathonDialog.
        View detail = shownDetail(screen.get(), "GzMarathonDialog");
        // The toggle turns the card, which must leave the back side visible.
        click(detail.findViewById(R.id.layout_dialog_marathon_type_0_btn_toggle));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_dialog_marathon_type_0_background_root).getVisibility());
    }

    /** The badge's row, with that title, in any of the pages. */
    private static View badgeRow(MineBadgeActivity badges, String title) {
        // Only FmMineBadge pages that already have a view are searched. Pages not yet created are
        // skipped, and the first page that holds the title wins.
        for (Fragment f : badges.getSupportFragmentManager().getFragments()) {
            View row = f instanceof FmMineBadge && f.getView() != null ? find(f.getView(), R.id.item_marathon_badge_wall_tv_title, title) : null;
            while (row != null && !(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
            if (row != null) return row;
        }
        // Null means no page shows the row yet, and callers hand that result to waitFor.
        return null;
    }

    /** The view of the detail dialog with that tag, showing from one of the pages. */
    private static View shownDetail(MineBadgeActivity badges, String tag) {
        for (Fragment f : badges.getSupportFragmentManager().getFragments()) {
            // Each page has its own child manager, so the tag is looked up page by page. A dialog
            // fragment that exists but is not showing is passed over.
            DialogFragment d = f instanceof FmMineBadge ? (DialogFragment) f.getChildFragmentManager().findFragmentByTag(tag) : null;
            if (d != null && d.getDialog() != null && d.getDialog().isShowing()) return d.requireView();
        }
        // Unlike badgeRow, this fails at once instead of returning null, because callers expect
        // the dialog to be up already.
        throw new AssertionError("no " + tag + " showing");
    }

    private static Fragment firstPageFragment(MineBadgeActivity badges) {
        // Takes the first FmMineBadge in the manager's list and skips any other fragments held
        // there. Returns null before any page is attached.
        for (Fragment f : badges.getSupportFragmentManager().getFragments())
            if (f instanceof FmMineBadge) return f;
        return null;
    }

    private static View firstPage(MineBadgeActivity badges) {
        Fragment page = firstPageFragment(badges);
        // Null both before the page exists and before its view is created, which is what the waits
        // poll for.
        return page == null ? null : page.getView();
    }

    /** The first TextView with that id and text under the view. */
    private static TextView find(View in, int id, String text) {
        // Id, type and exact text must all match. contentEquals compares the characters of any
        // CharSequence, so styled text still matches.
        if (in.getId() == id && in instanceof TextView && text.contentEquals(((TextView) in).getText())) return (TextView) in;
        // Depth first, with children in index order, so the first match in layout order is
        // returned. Returns null when nothing in the tree matches.
        if (in instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) in).getChildCount(); i++) {
                TextView found = find(((ViewGroup) in).getChildAt(i), id, text);
                if (found != null) return found;
            }
        return null;
    }
}
