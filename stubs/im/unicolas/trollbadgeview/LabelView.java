// Stand-in for TrollBadgeView's LabelView: an icon and/or a word with a red badge at the top right,
// a dot, or in label mode 1 the count given by setLabelNum.
package im.unicolas.trollbadgeview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class LabelView extends View {
    private final Paint wordPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable icon;
    private String word;
    private String labelNum;
    private int labelMode;
    private boolean labelVisible;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wordPaint.setTextSize(sp(14));
        wordPaint.setTextAlign(Paint.Align.CENTER);
        badgePaint.setColor(Color.RED);
        numPaint.setColor(Color.WHITE);
        numPaint.setTextSize(sp(10));
        numPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setBitmap4Icon(Bitmap bitmap) {
        setIcon(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    public void setBitmap4Icon(int resId) {
        setIcon(getResources().getDrawable(resId, getContext().getTheme()));
    }

    private void setIcon(Drawable drawable) {
        icon = drawable;
        requestLayout();
        invalidate();
    }

    public void setWordShow(String word) {
        this.word = word;
        requestLayout();
        invalidate();
    }

    public void setWordColor(int color) {
        wordPaint.setColor(color);
        invalidate();
    }

    /**
     * 0: the badge is a dot; 1: it shows the label number when one is set.
     */
    public void setLabelMode(int mode) {
        labelMode = mode;
        invalidate();
    }

    public void setLabelNum(String num) {
        labelNum = num;
        invalidate();
    }

    public void setLabelViewVisiable(boolean visible) {
        labelVisible = visible;
        invalidate();
    }

    private int iconWidth() {
        return icon == null ? 0 : Math.max(icon.getIntrinsicWidth(), 0);
    }

    private int iconHeight() {
        return icon == null ? 0 : Math.max(icon.getIntrinsicHeight(), 0);
    }

    private int wordHeight() {
        return TextUtils.isEmpty(word) ? 0 : (int) Math.ceil(wordPaint.descent() - wordPaint.ascent());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int badge = (int) dp(8);
        int wordWidth = TextUtils.isEmpty(word) ? 0 : (int) Math.ceil(wordPaint.measureText(word));
        int w = Math.max(iconWidth(), wordWidth) + 2 * badge + getPaddingLeft() + getPaddingRight();
        int h = iconHeight() + wordHeight() + badge + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        int contentHeight = iconHeight() + wordHeight();
        float top = (getHeight() - contentHeight) / 2f;
        // the badge sits at the top right of the icon, or of the word when there is no icon
        float right = cx;
        if (icon != null) {
            int iw = iconWidth(), ih = iconHeight();
            int left = (int) (cx - iw / 2f);
            icon.setBounds(left, (int) top, left + iw, (int) top + ih);
            icon.draw(canvas);
            right = left + iw;
        }
        if (!TextUtils.isEmpty(word)) {
            canvas.drawText(word, cx, top + iconHeight() - wordPaint.ascent(), wordPaint);
            if (icon == null) right = cx + wordPaint.measureText(word) / 2f;
        }
        if (!labelVisible) return;
        if (labelMode == 1 && !TextUtils.isEmpty(labelNum)) {
            float radius = Math.max(dp(8), numPaint.measureText(labelNum) / 2f + dp(3));
            canvas.drawCircle(right, top + radius / 2f, radius, badgePaint);
            canvas.drawText(labelNum, right, top + radius / 2f - (numPaint.ascent() + numPaint.descent()) / 2f, numPaint);
        } else {
            canvas.drawCircle(right, top, dp(4), badgePaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
