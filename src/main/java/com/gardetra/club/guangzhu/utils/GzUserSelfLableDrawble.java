/*
 * Draws a wrapped drawable and, over its top-right corner, a round badge with a coloured ring, a
 * filled inside and a bold text label, for use as a TextView compound drawable. After
 * construction, labelTxt must be called before drawing. It measures the text, derives the badge
 * radius, places the wrapped drawable and sets this drawable's bounds. draw then reuses that
 * radius and the measured rect. Text size, colours and ring width are fixed in the constructor
 * from resources and dp/sp conversions.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;

/**
 * ====================================================
 * describe：构造美观的用户自标签（包括个人身份标签等）
 * ====================================================
 */
public class GzUserSelfLableDrawble extends Drawable {
    private static final String TAG = "GzUserSelfLableDrawble";
    private Drawable dr;
    // 主标签内容
    private String labelTxt;
    private TextView attachView;
    private Paint paint;

    private int labelTextColor,
            labelBgColor,
            labelTextSize,
            labelRingWidth,
            labelRingColor;

    private Context context;
    private Rect calRect;
    private int radius = 0;
    private boolean moreDrawFlag = false;

    public GzUserSelfLableDrawble(TextView attachView, int drawbleResId) {
        // The drawable comes from Resources.getDrawable and has no bounds until labelTxt sets
        // them.
        this(attachView, attachView.getResources().getDrawable(drawbleResId));
    }

    public GzUserSelfLableDrawble(TextView attachView, Drawable dr) {
        this.dr = dr;
        paint = new Paint();
        calRect = new Rect();
        context = attachView.getContext();
        this.attachView = attachView;
        paint.setAntiAlias(true);
        final Resources res = attachView.getResources();

        labelTextSize = ViewUtils.INSTANCE.sp2px(res, 9.5f);
        labelTextColor = 0xffea6601;
        labelRingWidth = ViewUtils.INSTANCE.dp2px(res, 1f);
        labelRingColor = 0xffea6601;
        labelBgColor = res.getColor(R.color.color_white);
    }

    // 构造标签
    public GzUserSelfLableDrawble labelTxt(String labelTxt) {
        this.labelTxt = labelTxt;

        if (TextUtils.isEmpty(this.labelTxt)) this.labelTxt = "";

        String tempTxt = this.labelTxt;
        // Empty or one-character text is measured with "^" added, so the badge is no smaller than
        // for two characters. moreDrawFlag records whether "^" was added on this call.
        moreDrawFlag = false;
        if (tempTxt.length() <= 1) {
            tempTxt += "^";
            moreDrawFlag = true;
        }

        // 计算标签宽度
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setTextSize(labelTextSize);
        paint.getTextBounds(tempTxt, 0, tempTxt.length(), calRect);
        final int caleLen = ViewUtils.INSTANCE.dp2px(context, 2);
        // The radius is half of the text box's diagonal plus 2dp padding on each side, so the
        // circle encloses the whole text box. For example, a 30x12 px box with 2dp = 4 px gives
        // sqrt(900+144) = 32.3, plus 8 = 40 after the int cast, and 40 / 2 = 20.
        radius = (int) (Math.sqrt(Math.pow(calRect.width(), 2) + Math.pow(calRect.height(), 2)) + 2 * caleLen) / 2;

        // The wrapped drawable is offset by the radius on both axes, which leaves room left of and
        // above it for the badge.
        dr.setBounds(radius, radius, radius + dr.getMinimumWidth(), radius + dr.getMinimumHeight());

        // The width is the wrapped drawable plus one badge diameter, and the height adds the
        // TextView's compound padding.
        setBounds(0, 0, radius * 2 + dr.getMinimumWidth(), dr.getMinimumHeight() + attachView.getCompoundDrawablePadding());
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect rect = getBounds();
        // With the bounds from labelTxt, the badge centre lands at (radius + drawable width,
        // radius), which is the wrapped drawable's top-right corner.
        int right = rect.right - radius;
        int top = rect.top + radius;

        if (dr != null) dr.draw(canvas);

        // The badge is skipped for null, empty or "0" text, so a zero count shows only the wrapped
        // drawable.
        if (!TextUtils.isEmpty(labelTxt) && !labelTxt.equals("0")) {
            // 标签圆环
            paint.setColor(labelRingColor);
            canvas.drawCircle(right, top, radius, paint);
            // 标签内部
            paint.setColor(labelBgColor);
            // The inside circle is 1.5dp smaller than the ring circle, so the ring shows as a
            // 1.5dp band.
            canvas.drawCircle(right, top, radius - ViewUtils.INSTANCE.dp2px(context, 1.5f), paint);
            // 标签文本
            paint.setColor(labelTextColor);
            // The text is centred on the badge using calRect. When "^" was added during measuring,
            // calRect is two characters wide, so the x position moves right by a quarter of that
            // width to centre the single character. The baseline sits half the text height below
            // the centre.
            canvas.drawText(labelTxt, 0, labelTxt.length(), right - calRect.width() / 2 + (moreDrawFlag ? calRect.width() / 4 : 0), top + calRect.height() / 2, paint);
        }
    }

    /**
     * Alpha is ignored, and so is the colour filter below.
     */
    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Opacity follows the wrapped drawable.
        return dr != null ? dr.getOpacity() : PixelFormat.TRANSPARENT;
    }
}
