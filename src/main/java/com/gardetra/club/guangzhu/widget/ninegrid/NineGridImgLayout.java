/*
 * Arranges up to mMaxSize image tiles, nine by default, either as a grid of square cells or as one
 * image sized by its reported pixel dimensions. setImagesData works out rows and columns, adds or
 * removes child tiles so their count matches the data, stores the list and requests a layout.
 * onMeasure then computes mGridSize and the single-image height, and layoutChildrenView uses both
 * to place each tile and have the adapter load its URL. Call setShowStyle and setMaxSize before
 * setImagesData, because the row and column counts are only computed there.
 */
package com.gardetra.club.guangzhu.widget.ninegrid;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.ImgBean;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc：9图布局
 */

public class NineGridImgLayout extends ViewGroup {

    private static final String TAG = "NineGridImgLayout";
    /**
     * A value of 0 or less removes the cap, since getNeedShowCount only limits when mMaxSize is
     * positive.
     */
    private int mMaxSize = 9;
    // 固定三列网格显示
    public static final int STYLE_GRID = 0;
    // 条目充满容器
    public static final int STYLE_FILL = 1;
    // 条目展示样式
    private int mShowStyle = STYLE_GRID;
    // 条目间的间隔
    private int mGap;
    // 多图展示，条目大小
    private int mGridSize;
    // 数据
    private List<ImgBean> mImgDataList;
    // 单图大小
    private int mSingleImgSize;
    // 单图高度
    private int mSingleImgHeight = 0;
    private NineGridImageViewAdapter mAdapter;
    /**
     * Tile cache indexed by position; it only grows, so a tile is reused for the same index across
     * data sets and keeps the click listener created for it.
     */
    private List<View> mImageViewList = new ArrayList<>();
    private ItemImageClickListener mItemImageClickListener;
    private LayoutInflater inflater;
    /**
     * Both are set by setImagesData before data is stored; onMeasure and layout divide by
     * mColumnCount.
     */
    private int mRowCount;
    private int mColumnCount;


    public NineGridImgLayout(Context context) {
        this(context, null);
    }

    public NineGridImgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = ViewUtils.INSTANCE.dp2px(context, 3);
        // The default is the screen width; passing -1 to setSingleImgSize turns off the
        // single-image sizing in onMeasure.
        mSingleImgSize = context.getResources().getDisplayMetrics().widthPixels;
        this.mAdapter = new NineGridImageViewAdapter();
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A 16dp inset on both sides that applies only when several images are shown.
        final int rightMargin = ViewUtils.INSTANCE.dp2px(getResources(), 16);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int totalHeight;

        if (mImgDataList != null && mImgDataList.size() > 0) {
            if (mImgDataList.size() == 1 && mSingleImgSize != -1) {
                mGridSize = mSingleImgSize > contentWidth ? contentWidth : mSingleImgSize;
                String height = mImgDataList.get(0).getPicHeight();
                String widths = mImgDataList.get(0).getPicWidth();
                int w = mGridSize, h = mGridSize;
                // Missing or non-numeric sizes, or a width of 0 or less, default to a square image.
                try {
                    if (!TextUtils.isEmpty(widths))
                        w = Integer.parseInt(widths);
                    if (!TextUtils.isEmpty(height))
                        h = Integer.parseInt(height);
                } catch (NumberFormatException e) {
                    w = h = 1;
                }
                if (w <= 0)
                    w = h = 1;
                // Integer division, so h=1000, w=300 gives 3 and keeps the real ratio, while
                // h=1300, w=300 gives 4 and falls back to half the tile width.
                int ratio = h / w;
                GzLog.e(TAG, "onMeasure: 单张图比例\nwidth=" + widths + " height=" + height + " 比例=" + ratio);
                // 有些奇葩的长透图片，高是宽的3倍以上
                if (ratio > 3)
                    mSingleImgHeight = mGridSize / 2;
                else
                    mSingleImgHeight = mGridSize * h / w;
                // Like the grid height below, the single-image height includes top and bottom padding.
                totalHeight = mSingleImgHeight + getPaddingTop() + getPaddingBottom();
            } else {
                // 多图情况下，16dp离左，16dp离右，条目之间mGap的间隔
                contentWidth = contentWidth - rightMargin * 2;
                // For example, with width 1080, no padding, 48px inset, gap 9 and 3 columns:
                // contentWidth=984 and tile=(984-18)/3=322.
                mGridSize = (contentWidth - (mGap * (mColumnCount - 1))) / mColumnCount;
                // With two rows this gives 322*2+9=653 plus vertical padding.
                totalHeight = (mGridSize * mRowCount) + (mGap * (mRowCount - 1)) + getPaddingTop() + getPaddingBottom();
            }
            setMeasuredDimension(width, totalHeight);
        } else {
            // With no data stored yet, the view reserves half its width as height.
            setMeasuredDimension(width, width / 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildrenView();
    }

    private void layoutChildrenView() {
        if (mImgDataList == null) {
            return;
        }
        final int rightMargin = ViewUtils.INSTANCE.dp2px(getResources(), 16);
        int childrenCount = mImgDataList.size();
        int showChildrenCount = getNeedShowCount(childrenCount);

        for (int i = 0; i < showChildrenCount; i++) {
            // This relies on setImagesData having added one child for each shown position.
            View childrenView = getChildAt(i);
            int rowNum = i / mColumnCount;
            int columnNum = i % mColumnCount;

            // 多图情况下，保证16dp离左，条目之间mGap的间隔
            int left = getPaddingLeft() + columnNum * (mGridSize + mGap);
            // Only multi-image tiles are shifted by the 16dp inset; a single image starts at the
            // left padding.
            left += showChildrenCount > 1 ? rightMargin : 0;
            int top = getPaddingTop() + rowNum * (mGridSize + mGap);
            int right = left + mGridSize;
            int bottom = top + mGridSize;

            // 单图情况下，图片按服务器给的尺寸来
            if (showChildrenCount == 1 && mSingleImgHeight != 0)
                bottom = top + mSingleImgHeight;

            if (mAdapter != null) {
                ImageView childrenImg = childrenView.findViewById(R.id.item_nine_grid_img_iv);
                // The inner ImageView takes the tile's exact size, and the adapter reloads the URL
                // on every layout pass.
                childrenImg.setLayoutParams(new FrameLayout.LayoutParams(right - left, bottom - top));
                childrenImg.setBackgroundColor(0xFFFFAACC);
                mAdapter.onDisplayImage(getContext(), childrenImg, mImgDataList.get(i).getPicUrl());
            }

            childrenView.layout(left, top, right, bottom);
        }
    }

    /**
     * 给NineGridlayout设置数据
     *
     * @param datas
     */
    public void setImagesData(List<ImgBean> datas) {
        if (datas == null || datas.isEmpty()) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // Extra items beyond mMaxSize are ignored for tiles and rows.
        int newChildrenCount = getNeedShowCount(datas.size());
        // 计算行列数
        int[] paramArray = calculateGridParam(newChildrenCount, mShowStyle);
        mRowCount = paramArray[0];
        mColumnCount = paramArray[1];

        // On the first data set, every tile is appended. Later, only the difference is applied:
        // trailing tiles are removed, or tiles for new positions are appended, and existing
        // children stay at their index.
        if (mImgDataList == null) {
            for (int i = 0; i < newChildrenCount; i++) {
                View view = getImageView(i);
                if (view == null) {
                    // Without a tile, the method returns before storing datas or requesting a
                    // layout.
                    return;
                }
                addView(view);
            }
        } else {
            // The old count is taken from the previous list, so mImgDataList must only be replaced
            // after this comparison.
            int oldChildrenCount = getNeedShowCount(mImgDataList.size());
            if (oldChildrenCount > newChildrenCount) {
                removeViews(newChildrenCount, oldChildrenCount - newChildrenCount);
            } else if (oldChildrenCount < newChildrenCount) {
                for (int i = oldChildrenCount; i < newChildrenCount; i++) {
                    View view = getImageView(i);
                    if (view == null) {
                        return;
                    }
                    addView(view);
                }
            }
        }
        this.mImgDataList = datas;
        requestLayout();
    }

    private int getNeedShowCount(int size) {
        if (mMaxSize > 0 && size > mMaxSize) {
            return mMaxSize;
        }
        return size;
    }

    private View getImageView(final int position) {
        if (position < mImageViewList.size()) {
            return mImageViewList.get(position);
        } else {
            if (mAdapter != null) {
                final View viewHolder = mAdapter.generateImageView(inflater);
                mImageViewList.add(viewHolder);
                viewHolder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The list is read when the click happens, so the tile reports whatever
                        // data set is current for its fixed index.
                        mAdapter.itemClick(viewHolder, mImgDataList, position);
                        if (mItemImageClickListener != null)
                            mItemImageClickListener.onItemImageClick(getContext(), (ImageView) view.findViewById(R.id.item_nine_grid_img_iv), position, mImgDataList);
                    }
                });
                return viewHolder;
            } else {
                GzLog.e(TAG, "You must set a NineGridImageViewAdapter for NineGirdImageView");
            }
        }
        return null;
    }

    /**
     * @param length    图片数量
     * @param showStyle 显示风格
     * @return {rowCount,columnCount}：总行、列数
     */
    protected static int[] calculateGridParam(int length, int showStyle) {
        // Index 0 holds the row count and index 1 the column count.
        int[] paramArray = new int[2];
        switch (showStyle) {
            case STYLE_FILL:
                // For example, 2 images give 1x2, 4 give 2x2, and 5 give 2 rows of 3.
                if (length < 3) {
                    paramArray[0] = 1;
                    paramArray[1] = length;
                } else if (length <= 4) {
                    paramArray[0] = 2;
                    paramArray[1] = 2;
                } else {
                    paramArray[0] = length / 3 + (length % 3 == 0 ? 0 : 1);
                    paramArray[1] = 3;
                }
                break;
            default:
                // Rows round up: 4 images give 2 rows of 3 columns, and 9 give 3 rows.
                paramArray[0] = length / 3 + (length % 3 == 0 ? 0 : 1);
                paramArray[1] = 3;
                break;
        }
        return paramArray;
    }

    /**
     * 设置{@link ImageView}控件加载器
     */
    protected void setAdapter() {
        mAdapter = new NineGridImageViewAdapter();
    }

    public void setGap(int gap) {
        // Takes effect on the next measure and layout.
        this.mGap = gap;
    }

    public void setShowStyle(int showStyle) {
        // Only used when setImagesData next computes rows and columns.
        this.mShowStyle = showStyle;
    }

    public void setSingleImgSize(int singleImgSize) {
        this.mSingleImgSize = singleImgSize;
    }

    public void setMaxSize(int maxSize) {
        // getNeedShowCount also caps the previous list with the new value, so it changes how
        // setImagesData diffs children.
        this.mMaxSize = maxSize;
    }

    public interface ItemImageClickListener {
        void onItemImageClick(Context context, ImageView imageView, int index, List<ImgBean> datas);
    }

    public void setItemImageClickListener(ItemImageClickListener listener) {
        this.mItemImageClickListener = listener;
    }
}
