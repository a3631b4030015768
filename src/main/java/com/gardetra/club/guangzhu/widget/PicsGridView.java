/*
 * Lays out up to three fixed-width picture tiles in a centred horizontal row and reports which
 * tile was tapped. addData or addDataNew trims the list, stores it in picList and appends one
 * CornerImageView per entry. onTouchEvent later maps a tap back to an entry by pairing picList
 * index i with child view i, so the two must line up. The listener set through
 * addClickItemListener receives the entry and its index.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.PicPreListBean;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.util.List;

public class PicsGridView extends LinearLayout {
    private static final String TAG = "PicsGridView";

    private Context context;
    /**
     * Cap on how many tiles are shown; longer lists are cut to their first three entries.
     */
    private int DEF_MAX_COLUME = 3;
    /**
     * Last list passed to addData or addDataNew; onTouchEvent reads entry i as the data of child
     * view i.
     */
    private List<?> picList;

    public PicsGridView(Context context) {
        this(context, null);
    }

    public PicsGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Each tile here shows the fixed health_body drawable; the strings are kept only in picList
     * for click callbacks. With five entries only the first three are used: each tile is 105dp
     * wide and as tall as this view, with right margins of 4dp, 4dp and 0, so gaps appear only
     * between tiles. Null or empty input leaves the view and picList untouched.
     */
    public void addData(List<String> picList) {
        if (picList != null && !picList.isEmpty()) {
            if (picList.size() > DEF_MAX_COLUME)
                picList = picList.subList(0, DEF_MAX_COLUME);
            this.picList = picList;

            for (int i = 0; i < picList.size(); i++) {
                CornerImageView civ = new CornerImageView(context);
                ViewGroup.LayoutParams vglp = new ViewGroup.LayoutParams(ViewUtils.INSTANCE.dp2px(context, 105), ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup.MarginLayoutParams mvglp = new ViewGroup.MarginLayoutParams(vglp);
                mvglp.rightMargin = i == picList.size() - 1 ? 0 : ViewUtils.INSTANCE.dp2px(context, 4);
                civ.setLayoutParams(mvglp);
                civ.setScaleType(ImageView.ScaleType.CENTER_CROP);
                civ.setImageResource(R.drawable.health_body);
                addView(civ);
            }
        }
    }

    /**
     * Same tiling as addData, but each tile loads the url of its PicPreListBean through
     * GzImgLoader. Nothing clears earlier children, so new views are added after any already
     * present.
     */
    public void addDataNew(List<PicPreListBean> picList) {
        if (picList != null && !picList.isEmpty()) {
            if (picList.size() > DEF_MAX_COLUME)
                picList = picList.subList(0, DEF_MAX_COLUME);
            this.picList = picList;

            for (int i = 0; i < picList.size(); i++) {
                CornerImageView civ = new CornerImageView(context);
                ViewGroup.LayoutParams vglp = new ViewGroup.LayoutParams(ViewUtils.INSTANCE.dp2px(context, 105), ViewGroup.LayoutParams.MATCH_PARENT);
                ViewGroup.MarginLayoutParams mvglp = new ViewGroup.MarginLayoutParams(vglp);
                mvglp.rightMargin = i == picList.size() - 1 ? 0 : ViewUtils.INSTANCE.dp2px(context, 4);
                civ.setLayoutParams(mvglp);
                civ.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GzImgLoader.instance().displayImg(context, picList.get(i).url, civ);
                addView(civ);
            }
        }
    }

    /**
     * Raw screen coordinates recorded at ACTION_DOWN, compared against the ACTION_UP position.
     */
    float x = 0;
    float y = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getRawX();
                y = event.getRawY();

                break;
            case MotionEvent.ACTION_UP:
                // only a tap without movement counts as a click on a picture
                if (x == event.getRawX() && y == event.getRawY()) {
                    if (picList != null && !picList.isEmpty())
                        for (int i = 0; i < picList.size(); i++) {
                            // Raw coordinates are screen-based, so tile bounds come from
                            // calcViewScreenLocation rather than from positions inside this
                            // layout; a tile at screen x 300 that is 315px wide accepts taps from
                            // 300 to 615.
                            boolean b = calcViewScreenLocation(getChildAt(i)).contains(x, y);
                            if (b) {
                                if (listener != null) {
                                    listener.iClickItem(picList.get(i), i);
                                    // Returns false once a listener has handled the tap; every
                                    // other path, including ACTION_DOWN, returns true so the rest
                                    // of the gesture keeps reaching this view.
                                    return false;
                                }
                            }
                        }
                }

                break;
        }
        return true;
    }

    private IClickItemListener listener;

    /**
     * Bounds of the view in screen pixels: getLocationOnScreen gives its top-left corner, and
     * width and height extend it. The view must be non-null.
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    /**
     * Replaces any earlier listener; with null, onTouchEvent finds no listener and sends no
     * callback.
     */
    public void addClickItemListener(IClickItemListener listener) {
        this.listener = listener;
    }

    public interface IClickItemListener {
        void iClickItem(Object obj, int position);
    }
}
