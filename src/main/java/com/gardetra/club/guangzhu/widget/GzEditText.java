/*
 * An EditText subclass that adds no behaviour of its own: each of its three constructors passes
 * its arguments straight to the matching EditText constructor, so it can be built in code or
 * inflated from layout XML.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class GzEditText extends EditText {
    private static final String TAG = "GzEditText";

    public GzEditText(Context context) {
        super(context);
    }

    public GzEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GzEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
