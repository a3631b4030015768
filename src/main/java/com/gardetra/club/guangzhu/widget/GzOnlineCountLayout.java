/*
 * Draws a right-aligned row of overlapping circular avatars, either from a list of head beans or
 * from a list of image URL strings. Both setters remove every child and rebuild the row. Each
 * entry becomes a framed avatar whose right margin grows with its index, so entries step leftward
 * and later ones are drawn on top. setLikesList also keeps a copy of its strings, which
 * getLikesList hands back.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmCurClubBean;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class GzOnlineCountLayout extends FrameLayout {
    private static final String TAG = "GzOnlineCountLayout";

    private Context context;

    private ColorDrawable placeHolder;

    /**
     * Filled only by setLikesList and returned as is by getLikesList; setDatas leaves it
     * untouched.
     */
    private ArrayList<String> likesData = new ArrayList<>();

    public GzOnlineCountLayout(@NonNull Context context) {
        this(context, null);
    }

    public GzOnlineCountLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzOnlineCountLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        placeHolder = new ColorDrawable(context.getResources().getColor(R.color.color_grey_360));
    }

    /**
     * Needs a non-null list and edits it in place: when it holds more than five entries, the
     * caller's own list is cut down to its last five.
     */
    public void setDatas(List<FmCurClubBean.HeadListBean> headListBeans) {
        // 最多显示5个，防止过多
        if (headListBeans.size() > 5) {
            // With 8 entries this copies subList(3, 8), which is indices 3 to 7. The copy is
            // needed because clear() on the source would also empty a subList view.
            List<FmCurClubBean.HeadListBean> childList = new ArrayList<>(headListBeans.subList(headListBeans.size() - 5, headListBeans.size()));
            headListBeans.clear();
            headListBeans.addAll(childList);
        }

        Drawable bg = getResources().getDrawable(R.drawable.shape_corner_oval_stroke_1_white);

        // Clearing before the loop makes each call replace the row rather than add to it; an empty
        // list leaves the layout blank.
        removeAllViews();
        for (int i = 0; i < headListBeans.size(); i++) {
            final FmCurClubBean.HeadListBean headListBean = headListBeans.get(i);

            FrameLayout lyt_layout = new FrameLayout(context);
            FrameLayout.LayoutParams dlytParams = new FrameLayout.LayoutParams(ViewUtils.INSTANCE.dp2px(getResources(), 26), ViewUtils.INSTANCE.dp2px(getResources(), 26));
            dlytParams.gravity = Gravity.RIGHT;

            if (i == 0) {
                dlytParams.rightMargin = ViewUtils.INSTANCE.dp2px(getResources(), 0);
            } else {
                // Frames are 26dp wide but step only 15dp, so neighbours overlap by 11dp. For i =
                // 3 the margin is three times the pixel size of 15dp, which puts that frame about
                // 45dp in from the right edge.
                dlytParams.rightMargin = ViewUtils.INSTANCE.dp2px(getResources(), 15) * i;
            }
            lyt_layout.setLayoutParams(dlytParams);
            lyt_layout.setBackground(bg);

            // 圆形头像
            GzAvatarView iv = new GzAvatarView(context);
            // The avatar is 1dp smaller than its frame and centred in it, so the frame's
            // background shows as a rim around it.
            FrameLayout.LayoutParams iv_params = new FrameLayout.LayoutParams(ViewUtils.INSTANCE.dp2px(getResources(), 25), ViewUtils.INSTANCE.dp2px(getResources(), 25));
            iv_params.gravity = Gravity.CENTER;
            iv.setLayoutParams(iv_params);

            iv.setImage(headListBean.getHeadUrl(), true);

            lyt_layout.addView(iv);
            addView(lyt_layout);
        }
    }

    /**
     * 点赞数
     *
     * @param likesData
     */
    public void setLikesList(List<String> likesData) {
        // The field is replaced, not merged: the old strings are cleared first, then the new ones
        // are copied in.
        if (!this.likesData.isEmpty()) {
            this.likesData.clear();
        }
        if (!likesData.isEmpty()) {
            this.likesData.addAll(likesData);
        }

        Drawable bg = getResources().getDrawable(R.drawable.shape_corner_oval_stroke_1_white);

        removeAllViews();
        // The views are built from the argument list, which is not capped at five as in setDatas;
        // frames here are 25dp with 24dp avatars but use the same 15dp step.
        for (int i = 0; i < likesData.size(); i++) {
            final String headListBean = likesData.get(i);

            FrameLayout lyt_layout = new FrameLayout(context);
            FrameLayout.LayoutParams dlytParams = new FrameLayout.LayoutParams(ViewUtils.INSTANCE.dp2px(getResources(), 25), ViewUtils.INSTANCE.dp2px(getResources(), 25));
            dlytParams.gravity = Gravity.END;

            if (i == 0) {
                dlytParams.rightMargin = ViewUtils.INSTANCE.dp2px(getResources(), 0);
            } else {
                dlytParams.rightMargin = ViewUtils.INSTANCE.dp2px(getResources(), 15) * i;
            }
            lyt_layout.setLayoutParams(dlytParams);
            lyt_layout.setBackground(bg);

            // 圆形头像
            GzAvatarView iv = new GzAvatarView(context);
            FrameLayout.LayoutParams iv_params = new FrameLayout.LayoutParams(ViewUtils.INSTANCE.dp2px(getResources(), 24), ViewUtils.INSTANCE.dp2px(getResources(), 24));
            iv_params.gravity = Gravity.CENTER;
            iv.setLayoutParams(iv_params);

            iv.setImage(headListBean, true);

            lyt_layout.addView(iv);
            addView(lyt_layout);
        }
    }

    /**
     * Returns the internal list itself, not a copy, so it reflects the most recent setLikesList
     * call.
     */
    public ArrayList<String> getLikesList() {
        return likesData;
    }
}
