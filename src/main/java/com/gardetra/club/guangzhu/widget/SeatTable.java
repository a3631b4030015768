/*
 * Lays out rows of square seat cells under a screen band and turns taps into selection changes.
 * The cell size is the smaller of 40 dp and the width divided by the longest row, and the grid is
 * centered horizontally. onDraw and onTouchEvent compute the same cellSize and left, so drawn
 * cells and hit areas line up. Selection state lives in the seat beans themselves: checkSeat
 * rewrites isSelect, redraws, then calls the listener.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.gardetra.club.guangzhu.bean.SeatListBean;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:团课座位表。顶部为屏幕名称（教练位），下方每行一排座位；
 * isSelect：0 可选，1 不可选（已占用），2 已选中。点击座位回调 ISeatCheckedListener：
 * type 0 座位已被占用，1 取消选中，2 选中；index 为从 0 开始的排、号
 */
public class SeatTable extends View {
    private static final String TAG = "SeatTable";

    public interface ISeatCheckedListener {
        /**
         * index carries the row and then the column of the tapped seat.
         */
        void onSeatChecked(SeatListBean.DataBean seat, int type, int... index);
    }

    /**
     * setData copies the list, but the beans are shared with the caller, so selection changes are
     * visible on the caller's objects.
     */
    private final List<SeatListBean> rows = new ArrayList<>();
    private final Paint seatPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Pixel sizes converted from dp: the largest cell edge is 40, the screen band height 36, and
     * the spacing 4.
     */
    private final int maxCellSize, screenHeight, gap;
    private String screenName = "";
    /**
     * The limit on seats selected at once; values below 1 act as 1 in checkSeat.
     */
    private int maxSelected = 1;
    private ISeatCheckedListener listener;

    public SeatTable(Context context) {
        this(context, null);
    }

    public SeatTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxCellSize = ViewUtils.INSTANCE.dp2px(context, 40);
        screenHeight = ViewUtils.INSTANCE.dp2px(context, 36);
        gap = ViewUtils.INSTANCE.dp2px(context, 4);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(ViewUtils.INSTANCE.sp2px(getResources(), 12));
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName == null ? "" : screenName;
        invalidate();
    }

    public void setMaxSelected(int maxSelected) {
        // Neither redraws nor trims the current selection; the new limit applies from the next
        // selection.
        this.maxSelected = maxSelected;
    }

    public void setData(List<SeatListBean> data) {
        rows.clear();
        if (data != null) rows.addAll(data);
        // requestLayout is needed because the height depends on the row count and the cell size.
        requestLayout();
        invalidate();
    }

    public void setISeatCheckedListener(ISeatCheckedListener listener) {
        this.listener = listener;
    }

    // 最长一排的座位数
    private int columns() {
        int max = 0;
        for (SeatListBean row : rows)
            if (row.getData() != null) max = Math.max(max, row.getData().size());
        return max;
    }

    private float cellSize() {
        int columns = columns();
        // For example, width 360 with a longest row of 12 gives 30 px cells. With no seats, the
        // full 40 dp size is used.
        return columns == 0 ? maxCellSize : Math.min(maxCellSize, (float) getWidth() / columns);
    }

    private float left(float cell) {
        // Centers the grid: width 360 with 30 px cells and 10 columns leaves 60 px, so the grid
        // starts at x = 30. Shorter rows start at the same left edge.
        return (getWidth() - cell * columns()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int columns = columns();
        // Uses the spec width because getWidth is still 0 before the first layout. The height is
        // the screen band plus one cell per row plus one gap.
        float cell = columns == 0 || width == 0 ? maxCellSize : Math.min(maxCellSize, (float) width / columns);
        setMeasuredDimension(width, resolveSize((int) (screenHeight + cell * rows.size() + gap), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 屏幕（教练位）
        seatPaint.setStyle(Paint.Style.FILL);
        seatPaint.setColor(0xffeeeeee);
        // The screen band spans the middle half of the width.
        rect.set(getWidth() / 4f, gap, getWidth() * 3 / 4f, screenHeight - gap);
        canvas.drawRoundRect(rect, gap, gap, seatPaint);
        textPaint.setColor(0xff666666);
        // drawText positions text by its baseline, so a third of the text size is added to the
        // center to place the text roughly mid-height.
        canvas.drawText(screenName, rect.centerX(), rect.centerY() + textPaint.getTextSize() / 3, textPaint);
        // 座位
        float cell = cellSize(), left = left(cell);
        for (int r = 0; r < rows.size(); r++) {
            List<SeatListBean.DataBean> seats = rows.get(r).getData();
            if (seats == null) continue;
            for (int c = 0; c < seats.size(); c++) {
                SeatListBean.DataBean seat = seats.get(c);
                // Each cell is inset by half the gap on every side, so neighboring seats are one
                // gap apart.
                rect.set(left + c * cell + gap / 2f, screenHeight + r * cell + gap / 2f,
                        left + (c + 1) * cell - gap / 2f, screenHeight + (r + 1) * cell - gap / 2f);
                int state = seat.getIsSelect();
                // Free seats are outlined, occupied seats are filled light grey, and selected
                // seats are filled green. Any other state is filled with the free-seat grey.
                seatPaint.setStyle(state == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
                seatPaint.setColor(state == 2 ? 0xff8bb92b : state == 1 ? 0xffcccccc : 0xff999999);
                canvas.drawRoundRect(rect, gap, gap, seatPaint);
                if (seat.getSeat_name() != null) {
                    textPaint.setColor(state == 2 ? 0xffffffff : 0xff666666);
                    canvas.drawText(seat.getSeat_name(), rect.centerX(), rect.centerY() + textPaint.getTextSize() / 3, textPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming ACTION_DOWN is what makes the view receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) return true;
        if (event.getAction() != MotionEvent.ACTION_UP) return super.onTouchEvent(event);
        float cell = cellSize();
        // floor rather than a cast makes taps above or left of the grid negative: -10/30 floors to
        // -1 instead of truncating to 0.
        int r = (int) Math.floor((event.getY() - screenHeight) / cell);
        int c = (int) Math.floor((event.getX() - left(cell)) / cell);
        // A negative row index always comes from a point above the seats, so the getY check covers
        // it.
        if (event.getY() < screenHeight || r >= rows.size() || c < 0) return true;
        List<SeatListBean.DataBean> seats = rows.get(r).getData();
        // Taps past the end of a shorter row hit no seat and are ignored.
        if (seats == null || c >= seats.size()) return true;
        checkSeat(r, c, seats.get(c));
        return true;
    }

    private void checkSeat(int row, int column, SeatListBean.DataBean seat) {
        int type;
        // Occupied seats are only reported with type 0 and are not changed.
        if (seat.getIsSelect() == 1) {
            // 已被占用
            type = 0;
        } else if (seat.getIsSelect() == 2) {
            seat.setIsSelect(0);
            type = 1;
        } else {
            // 已选满时先放掉已选的座位
            List<SeatListBean.DataBean> selected = new ArrayList<>();
            for (SeatListBean bean : rows)
                if (bean.getData() != null)
                    for (SeatListBean.DataBean d : bean.getData())
                        if (d.getIsSelect() == 2) selected.add(d);
            // Releases the earliest selected seats in row order until one slot is free. With
            // maxSelected 2 and two seats already selected, i runs 0..0 and one is freed, then the
            // new seat brings the count back to two. With fewer selected than the limit, nothing
            // is freed.
            for (int i = 0; i <= selected.size() - Math.max(1, maxSelected); i++)
                selected.get(i).setIsSelect(0);
            seat.setIsSelect(2);
            type = 2;
        }
        // The redraw is requested before the callback, so the listener sees the bean already
        // updated.
        invalidate();
        if (listener != null) listener.onSeatChecked(seat, type, row, column);
    }
}
