/*
 * Sets two picture beans on a NineGridImgLayout in an activity and checks each cell's image view,
 * reached through the grid's child at that cell's index. twoPictures makes the grid the content
 * view, sets the data and drains the main looper so the posted work has run. One test checks that
 * the second cell already holds a drawable. The other checks that clicking the first cell hands
 * that cell's image view to the listener.
 */
package com.gardetra.club.guangzhu.widget.ninegrid;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.ImgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NineGridImgLayoutTest {

    /** Two pictures set on the grid: each cell starts loading its picture (the placeholder shows meanwhile). */
    @Test
    public void cellsLoadTheirPictures() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NineGridImgLayout grid = twoPictures(activity);
        ImageView second = grid.getChildAt(1).findViewById(R.id.item_nine_grid_img_iv);
        // Only non-null is checked, so a placeholder drawable passes as well as the loaded
        // picture.
        assertNotNull(second.getDrawable());
    }

    /** Tapping a cell hands the listener that cell's picture. */
    @Test
    public void tapHandsTheCellsPicture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NineGridImgLayout grid = twoPictures(activity);
        final ImageView[] tapped = new ImageView[1];
        // The listener keeps only the image view; the context, index and data list are ignored.
        grid.setItemImageClickListener((context, imageView, index, datas) -> tapped[0] = imageView);
        grid.getChildAt(0).performClick();
        // assertSame demands the very view inside cell 0, not just an equal one.
        assertSame(grid.getChildAt(0).findViewById(R.id.item_nine_grid_img_iv), tapped[0]);
    }

    private static NineGridImgLayout twoPictures(Activity activity) {
        NineGridImgLayout grid = new NineGridImgLayout(activity);
        // The grid is attached to the activity before its data is set.
        activity.setContentView(grid);
        List<ImgBean> pics = new ArrayList<>();
        pics.add(new ImgBean("https://img.example.com/moment/p1.jpg"));
        pics.add(new ImgBean("https://img.example.com/moment/p2.jpg"));
        grid.setImagesData(pics);
        // Draining the main looper runs the work posted while setting the data, so the cells exist
        // when the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }
}
