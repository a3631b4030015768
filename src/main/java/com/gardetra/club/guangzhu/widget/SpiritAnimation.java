/*
 * Animates a runner icon along an upward-bulging arc across the bottom of the view and draws a
 * thicker trail behind it. init stores the screen size and the caller's two handlers, builds the
 * arc, and samples it into 100 points. startAnimation then clamps ratio, the number of points to
 * cover, and starts an animator. Each animator step moves the image view to the next point,
 * invalidates, and posts progress messages, while each onDraw adds one trail segment, so the icon
 * and the trail advance together. resetDrawLine instead replays the rest of the trail on a timer
 * without the full arc; init must run before startAnimation and before the first draw.
 */
package com.gardetra.club.guangzhu.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.CPoint;
import com.gardetra.club.guangzhu.utils.Point;
import com.gardetra.club.guangzhu.utils.PointEvaluator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 这个是跑步运动时候的自定义View
 */

public class SpiritAnimation extends View implements ValueAnimator.AnimatorUpdateListener {
    private static final String TAG = "SpiritAnimation";
    private Paint mPaint;//完整路径画笔
    private Paint AnimationPaint;//跑步者路径画笔
    private ObjectAnimator mAnimator1;
    private Path pathView;//完整的行走路径
    private Path AnimationPath;//跑步者的行走路径
    /**
     * Points sampled from the arc, each with an offset (dx, dy) filled in by drawFllowerPath and
     * again by drawLine; indexes 0..ratio-1 are read while drawing and animating.
     */
    private List<CPoint> sPoint = new ArrayList<CPoint>();
    private ImageView gifview;
    /**
     * handler gets message 1 once the run reaches its last point; handlers gets message 0 on every
     * animated step and 1 at the end.
     */
    private Handler handler, handlers;
    /**
     * Animator duration in milliseconds; progress is counted in animator frames, and the animator
     * is cancelled once ratio frames have run.
     */
    private int time = (1000 * 10);

    private int delay = 100;
    /**
     * Scale for the control-point offsets: each offset is 0.2 of the distance between neighbouring
     * points.
     */
    private float intensity = 0.2f;
    private int node = 100;//路径上取的节点数
    /**
     * arcdis is how many pixels the arc's middle control point sits above the bottom edge.
     */
    private int screenWidth = 0, screenHeight = 0, arcdis = 100;
    private ValueAnimator vAnimator1;//跑步者的动画
    int AdrawNum = 0;//跑步者当前画线画到哪里
    /**
     * When true, onDraw skips the full arc and draws only the trail; set by resetDrawLine and
     * cleared on each animator step.
     */
    private boolean resetDrawTag = false;//重新绘制路径
    private int countResetDraw = 0;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the view; messages sent from the Timer thread in resetDrawLine make invalidate
     * run on that thread.
     */
    private Handler resetHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    invalidate();
                    break;
            }
        }
    };
    private int viewWdith = 0, viewHeight = 0;
    /**
     * Number of sampled points the run covers, clamped to 2..100 by startAnimation so it never
     * exceeds the 100 points in sPoint.
     */
    private int ratio = 0;//比例系数
    int o = 0;

    public SpiritAnimation(Context context) {
        super(context);
    }

    public SpiritAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpiritAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must be called before startAnimation and before the view is drawn, since onDraw uses the
     * paints and both paths created here. Width and height set the arc's span and baseline, not
     * the view's measured size.
     */
    public void init(Context context, Handler handler, Handler handlers, int Width, int height) {
        screenWidth = Width;
        screenHeight = height;
        this.handler = handler;
        this.handlers = handlers;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStrokeWidth(6);//线宽
        mPaint.setColor(0xFF0000FF);//线色
        mPaint.setStyle(Paint.Style.STROKE);//线模式,边框,填充等
        // Both gradient colours are the same resource, so the arc is drawn in one colour across
        // the screen width.
        Shader sd = new LinearGradient(0, screenHeight, screenWidth, screenHeight,
                getResources().getColor(R.color.run_color_start),
                getResources().getColor(R.color.run_color_start), Shader.TileMode.MIRROR);

        mPaint.setShader(sd);
        AnimationPaint = new Paint();
        AnimationPath = new Path();
        //画线相关设置
        AnimationPaint.setAntiAlias(true);//抗锯齿
        AnimationPaint.setStrokeWidth(10);//线宽
        AnimationPaint.setColor(getResources().getColor(R.color.trackgreen));//线色
        AnimationPaint.setStyle(Paint.Style.STROKE);//线模式,边框,填充等
        builderPath();
        resetDrawTag = false;
    }

    private void builderPath() {
        pathView = new Path();
        drawFllowerPath(pathView);
    }

    /**
     * Builds the arc as one cubic from (0, H) to (W, H) pulled up toward (W/2, H - arcdis),
     * samples it, then replaces it with a chain of cubics through the samples.
     */
    private void drawFllowerPath(Path path) {
        path.moveTo(0, screenHeight);
        path.cubicTo(0, screenHeight, screenWidth / 2, screenHeight - arcdis, screenWidth, screenHeight);
        sPoint.clear();
        Point[] spints = getPoints(path);
        int length = spints.length;
        Log.e(TAG, "drawFllowerPath: RA view初始化 路径操作点\n" + length);
        for (int i = 0; i < length; i++) {
            CPoint cp = new CPoint(0, 0);
            cp.x = spints[i].getX();
            cp.y = spints[i].getY();
            sPoint.add(cp);
        }
        // The path is rebuilt from the samples so the arc and the trail in drawLine use the same
        // points and control offsets.
        path.reset();
        int count = sPoint.size();
        if (sPoint.size() > 1) {
            for (int j = 0; j < count; j++) {
                CPoint point = sPoint.get(j);
                if (j == 0) {
                    CPoint next = sPoint.get(j + 1);
                    // End points use a one-sided difference, interior points a central one; e.g.
                    // with neighbours at x 10 and 30, dx = (30 - 10) * 0.2 = 4.
                    point.dx = ((next.x - point.x) * intensity);
                    point.dy = ((next.y - point.y) * intensity);
                } else if (j == sPoint.size() - 1) {
                    CPoint prev = sPoint.get(j - 1);
                    point.dx = ((point.x - prev.x) * intensity);
                    point.dy = ((point.y - prev.y) * intensity);
                } else {
                    CPoint next = sPoint.get(j + 1);
                    CPoint prev = sPoint.get(j - 1);
                    point.dx = ((next.x - prev.x) * intensity);
                    point.dy = ((next.y - prev.y) * intensity);
                }
                if (j == 0) {
                    path.moveTo(point.x, point.y);
                } else {
                    CPoint prev = sPoint.get(j - 1);
                    if (j != count - 1) {
                        path.cubicTo(prev.x + prev.dx, prev.y + prev.dy, point.x - point.dx, point.y - point.dy, point.x, point.y);
                    } else {
                        // The last segment ends at the exact corner (W, H) rather than at the last
                        // sample, which sits one step short of the end because sampling stops
                        // before the full length.
                        path.cubicTo(prev.x + prev.dx, prev.y + prev.dy, point.x - point.dx, point.y - point.dy, screenWidth, screenHeight);
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!resetDrawTag) {
            drawPeople(canvas);
        }
        drawLine(canvas);
    }

    private void drawPeople(Canvas canvas) {
        canvas.drawPath(pathView, mPaint);
    }

    /**
     * Adds one segment per call, so every invalidate moves the trail one point further until it
     * reaches index ratio - 1; after that each draw repaints the same full trail.
     */
    private void drawLine(Canvas canvas) {
        if (AdrawNum <= ratio - 1)//根据比例画
        {
            // Index 0 means a new run, so the trail from a previous run is discarded.
            if (AdrawNum == 0) {
                AnimationPath.reset();
            }
            // Offsets are recomputed the same way as in drawFllowerPath, so the trail follows the
            // arc's segments.
            CPoint point = sPoint.get(AdrawNum);
            if (AdrawNum == 0) {
                CPoint next = sPoint.get(AdrawNum + 1);
                point.dx = ((next.x - point.x) * intensity);
                point.dy = ((next.y - point.y) * intensity);
            } else if (AdrawNum == sPoint.size() - 1) {
                CPoint prev = sPoint.get(AdrawNum - 1);
                point.dx = ((point.x - prev.x) * intensity);
                point.dy = ((point.y - prev.y) * intensity);
            } else {
                CPoint next = sPoint.get(AdrawNum + 1);
                CPoint prev = sPoint.get(AdrawNum - 1);
                point.dx = ((next.x - prev.x) * intensity);
                point.dy = ((next.y - prev.y) * intensity);
            }
            if (AdrawNum == 0) {
                AnimationPath.moveTo(point.x, point.y);
            } else {
                CPoint prev = sPoint.get(AdrawNum - 1);
                // When the run covers all 100 points the last segment ends at (W, H), matching the
                // full arc; shorter runs end at the sample itself.
                if (AdrawNum == ratio - 1 && ratio < 100) {
                    AnimationPath.cubicTo(prev.x + prev.dx, prev.y + prev.dy, point.x - point.dx, point.y - point.dy, sPoint.get(AdrawNum).x, sPoint.get(AdrawNum).y);
                } else if (AdrawNum == ratio - 1 && ratio == 100) {
                    AnimationPath.cubicTo(prev.x + prev.dx, prev.y + prev.dy, point.x - point.dx, point.y - point.dy, screenWidth, screenHeight);
                } else {
                    AnimationPath.cubicTo(prev.x + prev.dx, prev.y + prev.dy, point.x - point.dx, point.y - point.dy, point.x, point.y);
                }
            }
            canvas.drawPath(AnimationPath, AnimationPaint);
            if (AdrawNum < ratio - 1) {
                AdrawNum++;
            }
        }
    }

    /**
     * Redraws the part of the trail not yet drawn while hiding the full arc. Example: ratio 50 and
     * AdrawNum 20 give resetCount 29, so 30 timer ticks 3 ms apart each request a draw, and each
     * draw adds one segment. If nothing remains, the arc is still hidden but no redraw is
     * requested.
     */
    public void resetDrawLine() {
        countResetDraw = 0;
        final int resetCount = (ratio - 1) - AdrawNum;
        Log.e(TAG, "resetDrawLine: 重新绘制\n" + resetCount);
        resetDrawTag = true;
        if (resetCount > 0) {
            final Timer timer = new Timer();
            TimerTask task = new TimerTask() {//计时器模块
                public void run() {
                    ++countResetDraw;
                    resetHandler.sendEmptyMessage(0);
                    // Stops after resetCount + 1 ticks, one every 3 ms. cancel ends the task
                    // and the timer's thread.
                    if (countResetDraw > resetCount) {
                        timer.cancel();
                    }
                }
            };
            timer.schedule(task, 0, 3);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Clamps ratio, e.g. 1 becomes 2 and 150 becomes 100, cancels any running animator, starts a
     * new one, and resets the counters so the trail and the icon restart from the first point.
     * width and height are the icon's size, used to place it over each point.
     */
    public void startAnimation(ImageView gifview, int ratio, int width, int height) {
        viewWdith = width;
        viewHeight = height;
        this.gifview = gifview;
        if (ratio < 2) {
            this.ratio = 2;
        } else if (ratio > 100) {
            this.ratio = 100;
        } else {
            this.ratio = ratio;
        }
        gifview.setVisibility(View.VISIBLE);
        if (mAnimator1 != null) {
            mAnimator1.cancel();
        }
        mAnimator1 = ObjectAnimator.ofObject(
                gifview,
                "phase1",
                new PointEvaluator(),
                new Point(0, screenWidth),
                new Point(screenWidth, screenWidth));
        mAnimator1.setDuration(time);
        mAnimator1.addUpdateListener(this);
        mAnimator1.start();
        mAnimator1.setInterpolator(new AccelerateInterpolator(1));
        AdrawNum = 0;
        drawcount = 0;
        Adrawcount = 0;
        Log.e(TAG, "startAnimation: RA 动画开始\n");
    }

    private int drawcount = 0;
    private int Adrawcount = 0;
    private ValueAnimator.AnimatorUpdateListener oau = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            drawcount++;
            if (drawcount <= ratio - 1) {
                invalidate();
            }
        }
    };

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Does nothing until startAnimation has set ratio and a non-zero icon size; drawcount is
        // the index of the point for this frame.
        if ((ratio > 0) & (viewWdith > 0) & (viewHeight > 0)) {
            if (drawcount == ratio) {
                gifview.clearAnimation();
                mAnimator1.cancel();
            } else if (drawcount <= ratio - 1) {
                if ((sPoint != null) && (sPoint.size() > 0)) {
                    CPoint cp = sPoint.get(drawcount);
                    // Up to ratio 90 the icon is centred on the point, and on the last frame it is
                    // kept from going past the left edge; above 90 its right edge is aligned with
                    // the point.
                    if (ratio <= 90) {
                        if (drawcount == ratio - 1 && (cp.x - viewWdith / 2) < 0) {
                            gifview.setX(0);
                        } else {
                            gifview.setX(cp.x - viewWdith / 2);
                        }
                    } else if (ratio > 90) {
                        gifview.setX(cp.x - viewWdith);
                    }
                    // The icon's bottom edge sits on the point.
                    gifview.setY(cp.y - viewHeight);
                }
                // Clearing the flag brings the full arc back, and invalidate adds one trail
                // segment for this frame.
                resetDrawTag = false;
                invalidate();
                handlers.sendEmptyMessage(0);
                // The final point reports completion to both handlers; the next update cancels the
                // animator.
                if (drawcount == ratio - 1) {
                    handler.sendEmptyMessage(1);
                    handlers.sendEmptyMessage(1);
                }
            }
            drawcount++;
        }
    }

    /**
     * Walks the path in 100 equal steps of length / 100 from distance 0, so the last sample is at
     * 99/100 of the length; for a 1000-pixel arc the samples are 10 pixels apart.
     */
    private Point[] getPoints(Path path) {
        Point[] pointArray = new Point[node];
        PathMeasure pm = new PathMeasure(path, false);
        float length = pm.getLength();
        float distance = 0f;
        float speed = length / node;
        int counter = 0;
        float[] aCoordinates = new float[2];

        while ((distance < length) && (counter < node)) {
            pm.getPosTan(distance, aCoordinates, null);
            pointArray[counter] = new Point(aCoordinates[0], aCoordinates[1]);
            counter++;
            distance = distance + speed;
        }
        return pointArray;
    }

    /**
     * Requests a draw, which also advances the trail by one segment.
     */
    public void PartUpdate() {
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
