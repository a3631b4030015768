/*
 * Shows a list of image beans either as one sized image or as a grid. setData tags each bean's
 * mime type. For a single image it sizes a standalone frame that holds an ImageView and a type
 * label. Otherwise it hides that frame, reshapes a RecyclerView grid to two or three columns and
 * hands the list to the inner PhotoAdapter. Clicks on either path go to the optional
 * IClickPhotoListener and then to the Delegate. mItemSpanCount is shared by setData, the grid's
 * item decoration and the adapter's cell sizing.
 */
package com.gardetra.club.guangzhu.widget.ninegrid;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.UnicoRecyAdapter;
import com.gardetra.club.guangzhu.adapter.UnicoViewsHolder;
import com.gardetra.club.guangzhu.bean.GzImgMimeType;
import com.gardetra.club.guangzhu.bean.ImgBean;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：九宫格图片组件
 */
public class GzNineImgLayout extends FrameLayout {
    private static final String TAG = GzNineImgLayout.class.getSimpleName();
    /**
     * Not the raw display width: init stores the display width minus 15dp on each side, and every
     * size below is derived from it.
     */
    private int screenWidth;
    // 是否当仅仅只有一张图片时，显示大图
    private boolean mShowAsLargeWhenOnlyOne;
    // 图片列表，每行的数量(默认三个)
    private int mItemSpanCount;
    // recyclerView
    private RecyclerView mPhotoGv;
    // 单张图片的layout
    private FrameLayout mSingleImgRoot;
    // single photo item
    private ImageView mPhotoIv;
    // 单张图片的动图/长图标识
    private TextView mSingleGifTip;
    // 九宫格图片适配器
    private PhotoAdapter mPhotoAdapter;
    private Delegate mDelegate;
    private IClickPhotoListener listener;

    public interface Delegate {
        void onClickNinePhotoItem(View view, int position, ImgBean bean, List<ImageView> ivs);
    }

    // 点击图片监听
    public interface IClickPhotoListener {
        void onClickPhoto(int position, ImgBean bean);
    }

    public GzNineImgLayout(Context context) {
        this(context, null);
    }

    public GzNineImgLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GzNineImgLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // For example, a 1080px display where 15dp is 45px gives 1080 - 45 * 2 = 990.
        screenWidth = getResources().getDisplayMetrics().widthPixels - ViewUtils.INSTANCE.dp2px(getResources(), 15) * 2;
        mShowAsLargeWhenOnlyOne = true;
        mItemSpanCount = 3;

        // 单张图片的ui
        mPhotoIv = new ImageView(getContext());
        mPhotoIv.setId(R.id.item_nine_grid_img_iv);
        mPhotoIv.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mSingleGifTip = new TextView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewUtils.INSTANCE.dp2px(getResources(), 30),
                ViewUtils.INSTANCE.dp2px(getResources(), 15),
                Gravity.BOTTOM | Gravity.RIGHT);
        mSingleGifTip.setLayoutParams(lp);
        mSingleGifTip.setTextSize(8);
        mSingleGifTip.setGravity(Gravity.CENTER);
        mSingleGifTip.setBackgroundResource(R.drawable.picture_gif_tag);
        mSingleGifTip.setTextColor(getResources().getColor(R.color.color_white));
        mSingleGifTip.setVisibility(GONE);

        mSingleImgRoot = new FrameLayout(getContext());
        mSingleImgRoot.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        // Added last, so it sits above the image and the label and shows the theme's selectable
        // background over the whole frame when pressed.
        FrameLayout singleClickInterceptor = new FrameLayout(getContext());
        singleClickInterceptor.setLayoutParams(
                new FrameLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(
                android.R.attr.selectableItemBackground,
                typedValue, true);
        singleClickInterceptor.setBackgroundResource(typedValue.resourceId);
        mSingleImgRoot.addView(mPhotoIv);
        mSingleImgRoot.addView(mSingleGifTip);
        mSingleImgRoot.addView(singleClickInterceptor);
        // The single-image click reports a one-element list holding only mPhotoIv.
        List<ImageView> imgList = new ArrayList<>();
        imgList.add(mPhotoIv);
        mSingleImgRoot.setOnClickListener(v -> {
            // Relies on setData having given the list to the adapter in the single-image branch as
            // well; the item is read before either callback is checked.
            ImgBean bean = mPhotoAdapter.getItem(0);
            if (listener != null)
                listener.onClickPhoto(0, bean);
            if (mDelegate != null)
                mDelegate.onClickNinePhotoItem(v, 0, bean, imgList);
        });

        mPhotoGv = new RecyclerView(getContext());
        mPhotoGv.setOverScrollMode(OVER_SCROLL_NEVER);
        mPhotoGv.setVerticalScrollBarEnabled(false);
        mPhotoGv.setHorizontalScrollBarEnabled(false);
        // Starts with 3 columns; setData installs a new layout manager whenever the column count
        // changes.
        GridLayoutManager manager = new GridLayoutManager(getContext(), mItemSpanCount);
        mPhotoGv.setLayoutManager(manager);
        mPhotoGv.setFocusable(false);
        mPhotoAdapter = new PhotoAdapter(getContext());
        mPhotoGv.setAdapter(mPhotoAdapter);
        mPhotoGv.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mPhotoGv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = ViewUtils.INSTANCE.dp2px(getResources(), 2);
                outRect.bottom = ViewUtils.INSTANCE.dp2px(getResources(), 2);

                // Reads the current mItemSpanCount on every call, so it follows setData's 2 or 3.
                // With 3 columns, positions 0, 3 and 6 get no left gap; every other cell gets 2dp
                // on the left, and all cells get 2dp at the bottom.
                if (parent.getChildLayoutPosition(view) % mItemSpanCount == 0)
                    outRect.left = 0;
            }
        });

        // Re-applies the grid's own params unchanged.
        ViewGroup.MarginLayoutParams parmasMultiImg = (ViewGroup.MarginLayoutParams) mPhotoGv.getLayoutParams();
        mPhotoGv.setLayoutParams(parmasMultiImg);

        // Replaces the MATCH_PARENT width set above with WRAP_CONTENT in both directions; setData
        // later writes exact pixel sizes here.
        ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) mSingleImgRoot.getLayoutParams();
        params2.width = LayoutParams.WRAP_CONTENT;
        params2.height = LayoutParams.WRAP_CONTENT;
        mSingleImgRoot.setLayoutParams(params2);

        // The grid is added first, so the single-image frame draws above it; setData's visibility
        // calls decide which one shows.
        addView(mPhotoGv);
        addView(mSingleImgRoot);
    }

    public void setData(String code, List<ImgBean> list) {
        // Null or empty lists hide the whole view and leave the adapter's previous list in place,
        // so getData and getItemCount still report it.
        if (list == null) {
            setVisibility(GONE);
            return;
        }

        // 获得数量
        int picNum = list.size();
        if (picNum == 0)
            setVisibility(GONE);
        else {
            setVisibility(VISIBLE);
            // 单张的宽度
            int realShowWidth = (int) (screenWidth * 0.55);
            // 存一下图片类型
            for (ImgBean bean : list)
                bean.setImgMimeType(
                        GzCharTool.checkImageGreatLong(bean) ?
                                GzImgMimeType.LONG : GzCharTool.checkMimeType(bean.getPicUrl())
                );
            if (picNum == 1 && mShowAsLargeWhenOnlyOne) {
                ImgBean bean = list.get(0);
                // 图片的宽高
                int mImgWidth = TextUtils.isEmpty(bean.getPicWidth()) ? realShowWidth : Integer.parseInt(bean.getPicWidth());
                int mImgHeight = TextUtils.isEmpty(bean.getPicHeight()) ? realShowWidth : Integer.parseInt(bean.getPicHeight());
                int realImgWidth;
                int realImgHeight;
                // 求缩放的比例
                if (mImgWidth >= mImgHeight) {
                    realImgWidth = realShowWidth;
                    realImgHeight = mImgWidth == 0 ? realShowWidth : (realImgWidth * mImgHeight) / mImgWidth;
                } else {
                    // Tall long images keep a fixed height of realShowWidth and their own width
                    // capped at realShowWidth, without keeping the ratio; CENTER_CROP below fills
                    // that box.
                    if (bean.getImgMimeType() == GzImgMimeType.LONG) {
                        realImgWidth = mImgWidth > realShowWidth ? realShowWidth : mImgWidth;
                        realImgHeight = realShowWidth;
                    } else {
                        // Other portrait images keep their ratio at a fixed height, e.g. 400x800
                        // with 544 gives a width of 544 * 400 / 800 = 272.
                        realImgHeight = realShowWidth;
                        realImgWidth = (realImgHeight * mImgWidth) / mImgHeight;
                    }
                }
                // 根据类型
                switch (bean.getImgMimeType()) {
                    case NOR:
                        mSingleGifTip.setVisibility(GONE);
                        mPhotoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        break;
                    case GIF:
                        mSingleGifTip.setVisibility(VISIBLE);
                        mSingleGifTip.setText("动图");
                        mPhotoIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        break;
                    case LONG:
                        mSingleGifTip.setVisibility(VISIBLE);
                        mSingleGifTip.setText("长图");
                        mPhotoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        break;
                    default:
                        break;
                }
                // 设置大图的宽高
                ViewGroup.LayoutParams params = mSingleImgRoot.getLayoutParams();
                params.width = realImgWidth;
                params.height = realImgHeight;
                mSingleImgRoot.setLayoutParams(params);
                // 隐藏多张图片
                mPhotoGv.setVisibility(GONE);
                // The grid stays hidden, but the list is still needed by the single-image click
                // handler and by getData and getItemCount.
                mPhotoAdapter.setList(list);
                // 显示单张图片
                mSingleImgRoot.setVisibility(VISIBLE);
                // 显示图片
                GzImgLoader.instance().displayImgAsBitmap(getContext(), bean.getPicUrl(), mPhotoIv,
                        new ColorDrawable(getResources().getColor(R.color.color_grey_200)));
            } else {
                // 隐藏单张图片
                mSingleImgRoot.setVisibility(GONE);
                // 显示多张图片
                mPhotoGv.setVisibility(VISIBLE);
                ViewGroup.LayoutParams params = mPhotoGv.getLayoutParams();
                // 2 or 4 images use two columns at screenWidth; any other count uses three columns
                // at MATCH_PARENT.
                if (picNum == 4 || picNum == 2) {
                    mItemSpanCount = 2;
                    params.width = screenWidth * 1;
                } else {
                    mItemSpanCount = 3;
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                mPhotoGv.setLayoutParams(params);
                // A new manager is needed because the one built in init keeps its original span.
                mPhotoGv.setLayoutManager(new GridLayoutManager(getContext(), mItemSpanCount));
                // The list is set after mItemSpanCount is updated, so convert sizes cells with the
                // new column count.
                mPhotoAdapter.setList(list);
            }
        }
    }

    public void setData(List<ImgBean> list) {
        setData("", list);
    }


    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public List<ImgBean> getData() {
        return mPhotoAdapter.getList();
    }

    public RecyclerView getPhotoGv() {
        return mPhotoGv;
    }

    public int getItemCount() {
        return mPhotoAdapter.getItemCount();
    }

    /**
     * ivs records the ImageView bound at each position so that clicks can pass the grid's cell
     * views to the Delegate.
     */
    private class PhotoAdapter extends UnicoRecyAdapter<ImgBean> {
        private List<ImageView> ivs;
        // item的高度
        private int height;

        public PhotoAdapter(Context context) {
            super(context, null, R.layout.item_nine_grid_img_view);
            ivs = new ArrayList<>();
        }

        @Override
        public void convert(UnicoViewsHolder holder, ImgBean item, int pos, List payloads) {
            ImageView ivPhoto = (ImageView) holder.getView(R.id.item_nine_grid_img_iv);
            // Pads ivs with nulls up to pos so that set(pos) cannot throw; positions not yet bound
            // stay null, and a recycled view can be stored at more than one position.
            while (ivs.size() <= pos)
                ivs.add(null);
            ivs.set(pos, ivPhoto);
            final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            int picSize = list.size();
            // The cell height is screenWidth divided by the columns, e.g. 990 / 2 = 495 for 2 or 4
            // images, and 990 / 3 = 330 otherwise.
            if (picSize == 4 || picSize == 2)
                height = screenWidth * 1 / mItemSpanCount;
            else
                height = screenWidth / mItemSpanCount;
            params.height = height;
            // 前两行需要添加一个bottom margin
            if (pos < 6)
                params.bottomMargin = ViewUtils.INSTANCE.dp2px(getResources(), 3);
            else
                params.bottomMargin = 0;
            // The last cell of each row has no right margin: positions 1 and 3 with two columns,
            // positions 2, 5 and 8 with three.
            if (picSize == 4 || picSize == 2) {
                if ((pos + 1) % 2 == 0)
                    params.rightMargin = 0;
                else
                    params.rightMargin = ViewUtils.INSTANCE.dp2px(getResources(), 3);
            } else {
                if ((pos + 1) % 3 == 0)
                    params.rightMargin = 0;
                else
                    params.rightMargin = ViewUtils.INSTANCE.dp2px(getResources(), 3);
            }
            holder.itemView.setLayoutParams(params);
            // 显示图片
            GzImgLoader.instance().displayImgAsBitmap(
                    getContext(),
                    item.getPicUrl(),
                    ivPhoto,
                    R.mipmap.icon_place_holder_square);
            // 显示图片类型动图／长图
            TextView tvMimeType = (TextView) holder.getView(R.id.item_nine_grid_img_type_tv);
            // The default case leaves the label as the recycled view last had it.
            switch (item.getImgMimeType()) {
                case GIF:
                    tvMimeType.setText("动图");
                    tvMimeType.setVisibility(VISIBLE);
                    break;
                case LONG:
                    tvMimeType.setText("长图");
                    tvMimeType.setVisibility(VISIBLE);
                    break;
                case NOR:
                    tvMimeType.setVisibility(GONE);
                    break;
                default:
                    break;
            }
        }

        /**
         * Calls the base handler first, then the listener, then the Delegate. The Delegate gets a
         * copy of ivs trimmed to the current item count, so entries left from a longer earlier
         * list are dropped. The copy may contain nulls for cells that were never bound.
         */
        @Override
        protected void itemClickObtain(View ivItem, ImgBean obj, int pos) {
            super.itemClickObtain(ivItem, obj, pos);
            if (listener != null)
                listener.onClickPhoto(pos, obj);
            if (mDelegate != null)
                mDelegate.onClickNinePhotoItem(ivItem, pos, obj,
                        new ArrayList<>(ivs.subList(0, Math.min(ivs.size(), getItemCount()))));
        }
    }


    /**
     * Holds one listener; each call replaces the previous one.
     */
    public void addIClickPhotoListener(IClickPhotoListener listener) {
        this.listener = listener;
    }
}
