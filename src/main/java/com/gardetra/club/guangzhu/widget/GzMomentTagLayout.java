/*
 * Row of two fixed labels, a pinned tag and a featured tag, each in white 10sp text on a colored
 * rounded background. show picks which of them are visible and hides the whole row when neither
 * is.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.ViewUtils;

public class GzMomentTagLayout extends LinearLayout {
    private static final String TAG = "GzMomentTagLayout";
    private TextView tagTop;
    private TextView tagChoice;

    public GzMomentTagLayout(Context context) {
        this(context, null);
    }

    public GzMomentTagLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzMomentTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        setGravity(Gravity.CENTER_VERTICAL);

        // Both tags are 16dp tall, with 4dp horizontal padding and centered text, so they line up
        // on the row's vertical center.
        tagTop = new TextView(getContext());
        tagTop.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.INSTANCE.dp2px(getResources(), 16)));
        tagTop.setPadding(ViewUtils.INSTANCE.dp2px(getResources(), 4), 0, ViewUtils.INSTANCE.dp2px(getResources(), 4), 0);
        tagTop.setGravity(Gravity.CENTER);
        tagTop.setBackgroundResource(R.drawable.shape_corner2_solid_53a0ff);
        tagTop.setText("置顶");
        tagTop.setTextColor(Color.WHITE);
        tagTop.setTextSize(10);


        tagChoice = new TextView(getContext());
        tagChoice.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtils.INSTANCE.dp2px(getResources(), 16)));
        tagChoice.setPadding(ViewUtils.INSTANCE.dp2px(getResources(), 4), 0, ViewUtils.INSTANCE.dp2px(getResources(), 4), 0);
        tagChoice.setGravity(Gravity.CENTER);
        tagChoice.setBackgroundResource(R.drawable.shape_corner2_solid_ff6f27);
        tagChoice.setText("精选");
        tagChoice.setTextColor(Color.WHITE);
        tagChoice.setTextSize(10);

        // Each tag gets a 4dp left margin, which also spaces the second tag from the first.
        LayoutParams topParams = (LayoutParams) tagTop.getLayoutParams();
        topParams.leftMargin = ViewUtils.INSTANCE.dp2px(getResources(), 4);
        tagTop.setLayoutParams(topParams);

        LayoutParams choiceParams = (LayoutParams) tagChoice.getLayoutParams();
        choiceParams.leftMargin = ViewUtils.INSTANCE.dp2px(getResources(), 4);
        tagChoice.setLayoutParams(choiceParams);

        // The row starts hidden, so it takes no space until show is called with at least one flag
        // set.
        show(false, false);

        addView(tagTop);
        addView(tagChoice);
    }

    /**
     * Passing both false sets the row GONE without touching the tags' own visibility. Otherwise
     * the row is made visible and each tag is shown or removed from layout per its flag, so
     * show(true, false) leaves only the pinned tag.
     */
    public void show(boolean top, boolean choice) {
        if (!top && !choice)
            setVisibility(GONE);
        else {
            if (getVisibility() != VISIBLE)
                setVisibility(VISIBLE);
            tagTop.setVisibility(top ? VISIBLE : GONE);
            tagChoice.setVisibility(choice ? VISIBLE : GONE);
        }
    }
}
