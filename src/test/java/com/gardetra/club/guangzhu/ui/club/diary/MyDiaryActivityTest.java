/*
 * Starts the diary list and the diary writing screen directly. The list is only taken to resume,
 * so its rows are never drawn. Its test checks the title, the adapter's six rows and the photo
 * sheet the right button opens. The writing screen is built twice, with two picture paths and with
 * none, to check that back is refused while pictures wait and finishes otherwise.
 */
package com.gardetra.club.guangzhu.ui.club.diary;

import static com.gardetra.club.guangzhu.StandInApp.click;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.await;
import static com.gardetra.club.guangzhu.ui.club.ClubViews.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** My diary and writing one (no screen of the current version opens them: started directly). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class MyDiaryActivityTest {

    @Test
    public void listsMyDiaryAndOffersPhotosToWriteOne() {
        // not made visible: its rows would load the sample pictures the class names from their outside host
        MyDiaryActivity diary = Robolectric.buildActivity(MyDiaryActivity.class, new Intent()).create().start().resume().get();
        RecyclerView list = diary.findViewById(R.id.amd_recycler_view);

        assertEquals("我的手记", ((TextView) diary.findViewById(R.id.layout_title_tv_title)).getText().toString());
        // getItemCount counts the rows without drawing them, which is why the list never has to be
        // shown.
        assertEquals(6, list.getAdapter().getItemCount());

        click(diary.findViewById(R.id.layout_title_btn_right));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // await keeps moving the looper on until the sheet reports that it is showing.
        await(sheet::isShowing);
        assertNotNull(text(sheet.getWindow().getDecorView(), "拍照"));
        assertNotNull(text(sheet.getWindow().getDecorView(), "从相册中选择"));
    }

    /** Pictures still waiting keep the writing screen open on back; with none it closes. */
    @Test
    public void backKeepsPicturesWaiting() {
        // The pictures arrive as a string list extra, and the toast shows their count, 2 here.
        Intent withPics = new Intent().putExtra("sunpig_diary_pics", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg")));
        DiaryPushlishActivity write = Robolectric.buildActivity(DiaryPushlishActivity.class, withPics).setup().get();
        click(write.findViewById(R.id.layout_title_btn_back));
        assertEquals("尚有待发表的图片 -> 2", ShadowToast.getTextOfLatestToast());
        // Back only shows the toast here and leaves the screen open.
        assertFalse(write.isFinishing());

        // Without the pictures extra the screen starts empty, and back finishes it at once.
        DiaryPushlishActivity empty = Robolectric.buildActivity(DiaryPushlishActivity.class, new Intent()).setup().get();
        assertEquals("发表", ((TextView) empty.findViewById(R.id.layout_title_btn_right)).getText().toString());
        click(empty.findViewById(R.id.layout_title_btn_back));
        assertTrue(empty.isFinishing());
    }
}
