/*
 * Builds a standard row from an attribute set that enables the end element and names a start icon.
 * It then checks that the icon sits on the start side of the end element's compound drawables,
 * with nothing on the end side.
 */
package com.gardetra.club.guangzhu.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.gardetra.club.guangzhu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A standard row (label at the start, an optional element at the end), as a layout sets it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CSStandardRowBlockTest {

    @Test
    public void rightStartIconIsDrawnAtTheStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The end element is switched on together with the icon attribute, as a layout would set
        // both.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.csstandardrowblock_01_rightEnableEle, "true")
                .addAttribute(R.attr.csstandardrowblock_14_rightStartIcon, "@mipmap/icon_title_back")
                .build();
        CSStandardRowBlock row = new CSStandardRowBlock(activity, attrs);
        // The compound drawables come in left, top, right, bottom order, so index 0 is the start
        // icon and index 2 the end icon.
        Drawable[] icons = row.eleEnd().getCompoundDrawables();
        assertNotNull(icons[0]);
        assertNull(icons[2]);
    }
}
