// Stand-in for SimpleTagImageView (net.wujingchao simple-tag-imageview, not served): an ImageView that draws a corner tag when enabled.
package net.wujingchao.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleTagImageView extends ImageView {
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tagPath = new Path();
    private boolean tagEnable;

    public SimpleTagImageView(Context context) {
        this(context, null);
    }

    public SimpleTagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagPaint.setColor(Color.parseColor("#FF9800"));
    }

    public void setTagEnable(boolean tagEnable) {
        this.tagEnable = tagEnable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!tagEnable) return;
        // a solid triangle over the top-left corner, a third of the shorter side
        float size = Math.min(getWidth(), getHeight()) / 3f;
        tagPath.reset();
        tagPath.moveTo(0, 0);
        tagPath.lineTo(size, 0);
        tagPath.lineTo(0, size);
        tagPath.close();
        canvas.drawPath(tagPath, tagPaint);
    }
}
