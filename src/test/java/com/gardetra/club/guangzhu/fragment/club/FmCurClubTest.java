package com.gardetra.club.guangzhu.fragment.club;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.confirmDialog;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.nextStarted;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.text;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.waitForText;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;
import com.gardetra.club.guangzhu.ui.club.ClubOnlineDetailActivity;
import com.gardetra.club.guangzhu.ui.club.detail.MineCoachInfo4ClubActivity;
import com.gardetra.club.guangzhu.ui.club.detail.MineMemberCardInfo4ClubActivity;
import com.gardetra.club.guangzhu.ui.club.leave.UserLeaveActivity;
import com.gardetra.club.guangzhu.ui.club.reserve.ClubReserveActivity;
import com.gardetra.club.guangzhu.ui.club.user_invite.InviteExerciseActivitiesActivity;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.my.MeUsers;
import com.gardetra.club.guangzhu.ui.my.enterprise.EnterpriseAccountActivity;
import com.gardetra.club.guangzhu.ui.my.enterprise.EnterpriseAccountSettingsActivity;
import com.gardetra.club.guangzhu.ui.ranking.RankingSubActivity;
import com.gardetra.club.guangzhu.utils.GzSpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The club tab of the main screen: my club, card and vigour, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class FmCurClubTest {

    @Test
    public void showsMyClubCardAndVigour() {
        View tab = openClubTab();

        assertEquals("天河体育中心店", ((TextView) tab.findViewById(R.id.layout_fm_clubs_title_tv_clubname)).getText().toString());
        // vigour card: the participants, today's value and the comparison
        waitFor(() -> "12800".equals(((TextView) tab.findViewById(R.id.layout_fm_club_header_card_tv_vigor_value)).getText().toString()));
        waitForText(tab, "今日平均活力值 86");
        waitForText(tab, "超过全国76.52%会员");
        // workout life, who is in, my products and my rankings
        assertNotNull(text(tab, "18650"));
        assertNotNull(text(tab, "当前在馆 4 人"));
        assertNotNull(text(tab, "会籍卡/"));
        assertNotNull(text(tab, "淋浴/14次"));
        assertNotNull(text(tab, "出租柜/"));
        assertNotNull(text(tab, "卡路里"));
    }

    @Test
    public void itsButtonsOpenTheClubScreens() {
        View tab = openClubTab();
        MainActivity main = (MainActivity) tab.getContext();

        click(tab.findViewById(R.id.layout_fm_club_header_btn_reserve));
        assertEquals(ClubReserveActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(tab.findViewById(R.id.layout_fm_club_header_btn_leave_now));
        assertEquals(UserLeaveActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(tab.findViewById(R.id.layout_fm_club_person_count_root));
        assertEquals(ClubOnlineDetailActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        Intent invite = clickAndNext(tab, R.id.layout_fm_club_header_btn_invite_user);
        assertEquals(InviteExerciseActivitiesActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("邀请好友来健身", invite.getStringExtra("adsTitle"));

        // my products: the card opens its details (mode 0), the coach cell its lessons (mode 1)
        Intent card = clickText(tab, "会籍卡/");
        assertEquals(MineMemberCardInfo4ClubActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(0, card.getIntExtra("sunpig_club_detail_mode", -1));
        Intent coach = clickText(tab, "私教课/");
        assertEquals(MineCoachInfo4ClubActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals(1, coach.getIntExtra("sunpig_club_detail_mode", -1));

        // my rankings: the header row opens the rankings
        RecyclerView ranking = tab.findViewById(R.id.layout_fm_club_my_ranking);
        click(ranking.getChildAt(0));
        assertEquals(RankingSubActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** 我的手记 has no screen to open (the code never wires it), so the header shows no such button. */
    @Test
    public void showsNoMyNoteButton() {
        View tab = openClubTab();
        assertNull(text(tab, "我的手记"));
    }

    /** A visitor who is not signed in gets the prompt to sign in, and its button opens the sign-in screen. */
    @Test
    public void visitorIsAskedToSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.am_btm_btn_jianshen_club));
        View tab = clubTab(main);

        waitForText(tab, "登录后查看您的健身房");
        forgetStartedScreens(main);
        assertEquals(View.GONE, tab.findViewById(R.id.layout_fm_clubs_loading_root).getVisibility());
        click(text(tab, "去登录"));
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("sunpig_login_flag", 0));
    }

    /** A member still signed in on this phone whose account the backend no longer has (user info answers 用户不存在): the spinner gives way to the retry tip. */
    @Test
    public void userInfoRefusedShowsTheRetryTip() {
        StandInApp.logIn();
        // the account was deleted on another phone: the stand-in knows no such member
        GzSpUtil.instance().putString("sunpig_sp_user_id", "10099");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.am_btm_btn_jianshen_club));
        View tab = clubTab(main);

        waitForText(tab, "加载失败, 点击重试");
        assertEquals(View.GONE, tab.findViewById(R.id.layout_fm_clubs_loading_bar).getVisibility());
    }

    /** The 会籍卡 cell tells 企业账户's choice: the card still to choose (it opens the settings), then the personal card chosen there. */
    @Test
    public void cardCellFollowsTheEnterpriseChoice() {
        MeUsers.logIn(MeUsers.ENTERPRISE_PHONE, MeUsers.ENTERPRISE_PASSWORD);
        View tab = signedInClubTab();
        click((View) text(tab, "会籍卡/").getParent());
        confirmDialog("企业账号尚未设置完成, 请先去设置");
        Intent toSettings = nextStarted((MainActivity) tab.getContext());
        assertEquals(2, toSettings.getIntExtra("enterprise_account_state", -1));
        EnterpriseAccountSettingsActivity settings = Robolectric.buildActivity(EnterpriseAccountSettingsActivity.class, toSettings).setup().get();
        click(settings.findViewById(R.id.aeas_btn_settings_tip));
        click(settings.findViewById(R.id.aeas_btn_select_self_member_card));
        confirmDialog("是否选择个人会籍卡?");
        confirmDialog("设置成功!");

        View after = signedInClubTab();
        click((View) text(after, "会籍卡/").getParent());
        confirmDialog("您已选择个人会籍卡, 企业账户的卡请前往企业账户查看");
        assertEquals(EnterpriseAccountActivity.class.getName(), nextStarted((MainActivity) after.getContext()).getComponent().getClassName());
    }

    private static View openClubTab() {
        StandInApp.logIn();
        return signedInClubTab();
    }

    private static View signedInClubTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.am_btm_btn_jianshen_club));
        View tab = clubTab(main);
        waitForText(tab, "当前在馆");
        forgetStartedScreens(main);
        return tab;
    }

    // what the main screen started by itself (not the club tab) is not looked at
    private static void forgetStartedScreens(MainActivity main) {
        while (shadowOf(main).getNextStartedActivity() != null) ;
    }

    private static View clubTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FmCurClub) return f.getView();
        throw new AssertionError("no club tab");
    }

    private static Intent clickAndNext(View tab, int id) {
        click(tab.findViewById(id));
        return nextStarted((MainActivity) tab.getContext());
    }

    private static Intent clickText(View tab, String part) {
        // the grid cell is the row view around the text
        click((View) text(tab, part).getParent());
        return nextStarted((MainActivity) tab.getContext());
    }
}
