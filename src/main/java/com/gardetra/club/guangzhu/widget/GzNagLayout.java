/*
 * Vertical, centered stack of a 30dp-tall LabelView over a 13sp TextView, where selection darkens
 * the text and can swap the label's icon. setGzSelected does both, and the overridden setSelected
 * handles the text color alone.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import im.unicolas.trollbadgeview.LabelView;

public class GzNagLayout extends LinearLayout {
    private static final String TAG = "GzNagLayout";
    public LabelView labelView;
    public TextView textView;

    public GzNagLayout(Context context) {
        this(context, null);
    }

    public GzNagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzNagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        labelView = new LabelView(context);
        textView = new TextView(context);

        labelView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.INSTANCE.dp2px(context, 30)));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 设置labelview的属性
        labelView.setLabelMode(1);
        labelView.setLabelViewVisiable(false);

        // 设置textview的属性
        textView.setTextColor(getResources().getColor(R.color.color_grey_900));
        // The text starts in the selected color, grey 900, so the unselected look appears only
        // after setSelected(false).
        textView.setTextSize(13);

        Bitmap dummyIcon = BitmapFactory.decodeByteArray(new byte[]{1, 1}, 1, 1);
        labelView.setBitmap4Icon(dummyIcon);

        addView(labelView);
        addView(textView);
    }

    /**
     * Needs at least two drawable ids, with index 0 for unselected and index 1 for selected; a
     * null or shorter array changes only the text color.
     */
    public void setGzSelected(boolean selected, @DrawableRes int... resIds) {
        setSelected(selected);

        if (resIds != null && resIds.length >= 2)
            labelView.setBitmap4Icon(resIds[selected ? 1 : 0]);
    }

    @Override
    public void setSelected(boolean selected) {
        // Keeps the text color in step whenever selection is set directly, whether by the
        // framework or by callers: grey 900 when selected, grey 500 otherwise.
        textView.setTextColor(getResources().getColor(selected ? R.color.color_grey_900 : R.color.color_grey_500));
        super.setSelected(selected);
    }
}
