/*
 * Tests the profile editor while signed in as the third member, whose nickname these tests change.
 * waitForRow polls the list's attached rows for the one named, and only once its value field has
 * text. For that reason the class asks for a tall screen, so every row is attached without
 * scrolling. The step-size test overrides the height and has to scroll to its row. Saving goes
 * through the title's right button; the save result is answered with a GzNorDialog, which
 * NorDialogs reads and confirms. A rejected save shows a toast instead.
 */
package com.gardetra.club.guangzhu.ui.my;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.StandInApp.settle;
import static com.gardetra.club.guangzhu.StandInApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing my profile (opened from my moments home): the stand-in keeps the change. A tall screen shows every row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "h1024dp")
public class MyProfileActivityTest {

    @Test
    public void newNicknameIsSaved() {
        MeUsers.logIn(MeUsers.THIRD_PHONE, MeUsers.THIRD_PASSWORD);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The first value must come from the server, not the screen's empty layout, so the wait
        // also needs text in the field.
        EditText nickname = waitForRow(profile, "昵称");
        assertEquals("晓东", nickname.getText().toString());
        assertEquals("180cm", waitForRow(profile, "身高").getText().toString());

        nickname.setText("东东");
        click(profile.findViewById(R.id.layout_title_btn_right));
        // The save is asynchronous; success shows up only as this dialog message.
        waitFor(() -> "更新资料成功!".equals(NorDialogs.message()));
        NorDialogs.ok();
        // Confirming the dialog sets result code 1002 and closes the screen.
        assertEquals(1002, shadowOf(profile).getResultCode());
        assertTrue(profile.isFinishing());

        // A new screen loads the profile again, so "东东" here proves the server kept the change.
        MyProfileActivity again = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        waitFor(() -> "东东".equals(waitForRow(again, "昵称").getText().toString()));
    }

    @Test
    public void emptyNicknameIsRefused() {
        MeUsers.logIn(MeUsers.THIRD_PHONE, MeUsers.THIRD_PASSWORD);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The field is found while it still holds the old nickname and only then cleared; once
        // empty, waitForRow could no longer match it.
        waitForRow(profile, "昵称").setText("");
        click(profile.findViewById(R.id.layout_title_btn_right));
        assertEquals("昵称不能为空!", ShadowToast.getTextOfLatestToast());

        // nothing changed: nothing to save
        MyProfileActivity unchanged = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The screen must finish loading before the click, or there would be no profile to compare
        // against.
        waitForRow(unchanged, "昵称");
        click(unchanged.findViewById(R.id.layout_title_btn_right));
        // With nothing edited, the same click yields this toast instead of a save.
        assertEquals("修改资料后再来保存哟~", ShadowToast.getTextOfLatestToast());
    }

    /** On a phone's screen, where the rows don't all fit: a new 步幅 picked at the bottom of the list leaves the nickname as it was. */
    @Test
    @Config(qualifiers = "h470dp")
    public void pickedStepSizeLeavesTheNickname() {
        MeUsers.logIn(MeUsers.THIRD_PHONE, MeUsers.THIRD_PASSWORD);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        String nickname = waitForRow(profile, "昵称").getText().toString();
        // At h470dp not every row is attached at once, so the step-size row is only reachable by
        // scrolling.
        RecyclerView list = profile.findViewById(R.id.amp_recycler_view);

        // drag down to the last row and pick its value on the wheel (it starts at 50)
        while (list.canScrollVertically(1)) {
            // Small steps, each settled, let the list recycle and bind rows as they scroll into
            // view. canScrollVertically(1) turns false at the bottom.
            list.scrollBy(0, 20);
            settle();
        }
        // The click on the value field opens the number wheel as a PopupWindow, not a Dialog.
        click(waitForRow(profile, "步幅"));
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // OK is pressed without turning the wheel, so its starting value 50 is kept and shown as
        // "50cm".
        click(wheel.getContentView().findViewById(R.id.layout_pw_nw_btn_ok));
        waitFor(() -> "50cm".equals(waitForRow(profile, "步幅").getText().toString()));

        // and back up to the top
        while (list.canScrollVertically(-1)) {
            list.scrollBy(0, -20);
            settle();
        }
        // The nickname must be exactly what it was before, so a recycled view that carried the
        // step size or another value would fail here.
        assertEquals(nickname, waitForRow(profile, "昵称").getText().toString());
    }

    /** A screen opened later builds its own bottom sheet; the gender sheet still offers 男 and 女. */
    @Test
    public void genderSheetKeepsItsChoicesAfterAnotherScreensSheet() {
        MeUsers.logIn(MeUsers.THIRD_PHONE, MeUsers.THIRD_PASSWORD);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        EditText gender = waitForRow(profile, "性别");
        // A second screen is built and left open; it creates its own bottom sheet.
        Robolectric.buildActivity(MyProfileActivity.class).setup();

        click(gender);
        // The latest dialog is the sheet opened by the click on the first screen's gender field.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView choices = sheet.findViewById(R.id.layout_pw_btm_list_recycler_view);
        // The first two rows of the sheet's list must still read 男 then 女, whatever sheet was
        // built since.
        assertEquals("男", ((TextView) choices.getChildAt(0).findViewById(R.id.item_pw_btm_tv_content)).getText().toString());
        assertEquals("女", ((TextView) choices.getChildAt(1).findViewById(R.id.item_pw_btm_tv_content)).getText().toString());
    }

    /** The value field of the profile row with that name, once the stand-in's profile is shown. */
    private static EditText waitForRow(MyProfileActivity profile, String name) {
        RecyclerView list = profile.findViewById(R.id.amp_recycler_view);
        // A one-element array, because the lambda can only set a field of an effectively final
        // holder.
        final EditText[] found = new EditText[1];
        waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView typeName = list.getChildAt(i).findViewById(R.id.item_self_profile_tv_typename);
                EditText value = list.getChildAt(i).findViewById(R.id.item_self_profile_tv_typecon);
                // Only attached children are checked, so a row scrolled off screen is never found.
                // A row whose value is empty is never matched either.
                if (typeName != null && name.contentEquals(typeName.getText()) && value.length() > 0) {
                    found[0] = value;
                    return true;
                }
            }
            return false;
        });
        // Returns the field itself, so callers can read or change what the screen shows.
        return found[0];
    }
}
