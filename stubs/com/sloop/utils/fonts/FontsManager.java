// Stand-in for FontsManager (com.sloop.fonts, not served): loads a font from the assets and sets it on TextViews.
package com.sloop.utils.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class FontsManager {
    private static Typeface typeface;

    /** The font at this path under assets/ is set by the following changeFonts calls. */
    public static void initFormAssets(Context context, String fontPath) {
        typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
    }

    /** Sets the font on the view if it is a TextView, or on every TextView inside it. */
    public static void changeFonts(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) changeFonts(group.getChildAt(i));
        }
    }
}
