/*
 * Sets a single picture whose width and height are the strings "0" on a nine-image layout. It then
 * checks that the single-picture cell is visible and that its layout params give it equal width
 * and height.
 */
package com.gardetra.club.guangzhu.widget.ninegrid;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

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
public class GzNineImgLayoutTest {

    /**
     * A moment's only picture whose size the server gives as 0 x 0 shows as a square, as the moment
     * lists and details set it.
     */
    @Test
    public void singlePictureOfSizeZeroShowsAsASquare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GzNineImgLayout layout = new GzNineImgLayout(activity);
        ImgBean pic = new ImgBean("https://img.example.com/moment/p1.jpg");
        // Both sizes are set as the string "0", the zero-by-zero case the layout must still show.
        pic.setPicWidth("0");
        pic.setPicHeight("0");
        List<ImgBean> pics = new ArrayList<>();
        pics.add(pic);

        layout.setData("0", pics);

        // The single-picture cell is reached as the parent of its image view. Only its visibility
        // and layout params are read, so the layout is never attached or measured.
        View single = (View) layout.findViewById(R.id.item_nine_grid_img_iv).getParent();
        assertEquals(View.VISIBLE, single.getVisibility());
        ViewGroup.LayoutParams lp = single.getLayoutParams();
        // Equal width and height in the params is what makes the cell a square.
        assertEquals(lp.width, lp.height);
    }
}
