/*
 * Adapter for a RecyclerView that shows a body-measurement screen: adapter position 0 is always a
 * header with a score ring, rank text, date and history button, and each later position p shows
 * the entry at index p - 1 of datas. setData takes the entries and appends one extra trailing
 * entry whose flag picks either a bottom row (other data or 3D model) or an empty-state row.
 * getItemViewType reads that flag to choose the holder. Each content or bottom entry carries an
 * unfold state (0 folded, 1 unfolded, 2 waiting) that the setSelectedUnfold methods change before
 * rebinding the whole list. Row taps go to one listener, with a kind code telling content,
 * other-data and 3D rows apart.
 */
package com.gardetra.club.guangzhu.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.BodyUnfoldBean;
import com.gardetra.club.guangzhu.bean.FmUserDataBodyBean;
import com.gardetra.club.guangzhu.bean.FmUserDataBodyOtherBean;
import com.gardetra.club.guangzhu.ui.data.body.BodyHistoryDataActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzSpanCenterVertical;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.widget.DialHorThreeStage;
import com.gardetra.club.guangzhu.widget.ProcessCircleView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * description：身体数据适配器
 */

public class FmUserDataBodyAdapter extends RecyclerView.Adapter {
    private static final String TAG = "FmUserDataBodyAdapter";
    // 空视图标识
    private static final int TYPE_VIEW_$_EMPTY = -1;
    // 头部视图标识
    private static final int TYPE_VIEW_$_HEADER = 0;
    // 内容条目标识
    private static final int TYPE_VIEW_$_CONTENT = 1;
    // 底部其它信息标识
    private static final int TYPE_VIEW_$_BOTTOM = -2;
    /**
     * Used for inflating, resources, colours, the empty view and starting the history screen; the
     * inner view holders read it too.
     */
    private Context context;
    // header内容
    private FmUserDataBodyBean.DataBean bean;
    /**
     * Rows after the header, including the one trailing entry added by setData; index i is shown
     * at adapter position i + 1.
     */
    private List<FmUserDataBodyBean.DataBean.ResultListBean> datas;
    /**
     * Name/value pairs for the nested list inside the expanded "other data" bottom row; it is only
     * read when that row binds.
     */
    private List<FmUserDataBodyOtherBean.BodyDataOtherListBean> othersList;

    private LayoutInflater inflater;
    private boolean isCircleProcessAnimShow = false;// 百分比环是否已做动画展示
    // 是否让跳转到历史数据界面按钮展示
    private boolean isHistoryBtnShow = true;

    // 用于显示内容转换的格式，最多保留两位小数
    private DecimalFormat df;

    /**
     * Builds the number format used for offsets and row values; for example 65.456 prints as
     * "65.46" and 2.0 as "2", because the '#' digits drop trailing zeros.
     */
    public FmUserDataBodyAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // 小数点固定为"."，不受系统语言影响
        df = new DecimalFormat("######.##");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
    }

    /**
     * Only read when the header binds, so it takes effect on the next rebind.
     */
    public void setHistoryBtnShow(boolean historyBtnShow) {
        isHistoryBtnShow = historyBtnShow;
    }

    /**
     * Takes the result list from the bean and appends one synthetic entry: a bottom row for type
     * "1" or "0", or an empty-state row when the list is null or empty or the type is "-1". A
     * non-empty list whose type is any other value gets no extra entry. It also re-arms the header
     * score animation.
     */
    public void setData(FmUserDataBodyBean.DataBean bean) {
        isCircleProcessAnimShow = false;

        this.bean = bean;
        if (bean != null) {
            datas = bean.getResultList();
        } else {
            datas = null;
        }
        // With type "-1" and a non-empty list, the empty-state entry is placed after the real
        // entries rather than replacing them.
        if (datas != null && !datas.isEmpty() && !bean.getType().equals("-1")) {
            if (bean.getType().equals("1")) {// 3d
                FmUserDataBodyBean.DataBean.ResultListBean localBean = new FmUserDataBodyBean.DataBean.ResultListBean();
                localBean.setFlag_empty(TYPE_VIEW_$_BOTTOM);
                datas.add(localBean);
            } else if (bean.getType().equals("0")) {// 其它
                FmUserDataBodyBean.DataBean.ResultListBean localBean = new FmUserDataBodyBean.DataBean.ResultListBean();
                localBean.setFlag_empty(TYPE_VIEW_$_BOTTOM);
                datas.add(localBean);
            }
        } else {
            // A null or empty list becomes a single empty-state entry, so the screen shows the
            // header plus the "no data" row.
            FmUserDataBodyBean.DataBean.ResultListBean localBean = new FmUserDataBodyBean.DataBean.ResultListBean();
            localBean.setFlag_empty(TYPE_VIEW_$_EMPTY);
            if (datas == null) {
                datas = new ArrayList<>();
            }
            datas.add(localBean);
        }

        // Rebinds everything, including the header, which replays the score animation because the
        // flag was just cleared.
        notifyDataSetChanged();
    }

    public FmUserDataBodyBean.DataBean getData() {
        return bean;
    }

    /**
     * Returns the live list, with the synthetic trailing entry included.
     */
    public List<FmUserDataBodyBean.DataBean.ResultListBean> getList() {
        return datas;
    }

    /**
     * Sets no notify call; the new list shows the next time the bottom row is bound while
     * unfolded.
     */
    public void setBodyOtherData(List<FmUserDataBodyOtherBean.BodyDataOtherListBean> othersList) {
        this.othersList = othersList;
    }

    /**
     * pos is an adapter position, so the entry is at pos - 1. A values string such as "18.5-24.0"
     * splits into min 18.5 and max 24.0, and the entry's value becomes the marker. Passing -1
     * skips the parsing and only rebinds.
     */
    public void setSelectedUnfoldPos(int pos, BodyUnfoldBean bodyUnfoldBean) {
        if (pos != -1 && bodyUnfoldBean != null) {
            FmUserDataBodyBean.DataBean.ResultListBean itemBean = datas.get(pos - 1);
            String values = itemBean.getValues();
            if (!TextUtils.isEmpty(values) && values.contains("-")) {
                // Splitting on "-" takes the first two pieces as the lower and upper bounds; a
                // string without "-" leaves the bean's bounds unchanged.
                String[] valueArr = values.split("-");
                double value = itemBean.getValue();
                bodyUnfoldBean.processMin = Double.parseDouble(valueArr[0]);
                bodyUnfoldBean.processMax = Double.parseDouble(valueArr[1]);
                bodyUnfoldBean.processValue = value;
            }
        }

        notifyDataSetChanged();
    }

    // 改变指定条目的展开收起状态
    public void setSelectedUnfold(int pos, int unfolded, BodyUnfoldBean bodyUnfoldBean) {
        // pos is an adapter position (header at 0), hence the - 1; bounds come from the entry's
        // "min-max" values string, as in setSelectedUnfoldPos.
        FmUserDataBodyBean.DataBean.ResultListBean itemBean = datas.get(pos - 1);
        if (bodyUnfoldBean != null) {
            String values = itemBean.getValues();
            if (!TextUtils.isEmpty(values) && values.contains("-")) {
                String[] valueArr = values.split("-");
                double value = itemBean.getValue();
                bodyUnfoldBean.processMin = Double.parseDouble(valueArr[0]);
                bodyUnfoldBean.processMax = Double.parseDouble(valueArr[1]);
                bodyUnfoldBean.processValue = value;
            }
        }

        // The bean is stored even when null; unfoldStateSet then shows the expanded layout with no
        // text or dial.
        itemBean.setUnfoldBean(bodyUnfoldBean);
        itemBean.setUnfoldState(unfolded);

        notifyDataSetChanged();
    }

    /**
     * Header at 0; every other position uses the flag stored on its entry, so a real entry must
     * carry the content flag (1) to get a content holder.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {// position为0的位置视为页头
            return TYPE_VIEW_$_HEADER;
        }
        return datas.get(position - 1).getFlag_empty();
    }

    /**
     * One more than the list size for the header, so a null list still shows the header alone.
     */
    @Override
    public int getItemCount() {
        int itemViewCount = datas == null ? 0 : datas.size();
        itemViewCount += 1;
        return itemViewCount;
    }

    /**
     * Maps each flag to its layout; the empty row is built in code with a fixed message instead of
     * being inflated.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_VIEW_$_HEADER) {
            holder = new VhHeaderData(inflater.inflate(R.layout.header_fm_user_data_body, parent, false));
        } else if (viewType == TYPE_VIEW_$_CONTENT) {
            holder = new VhContent(inflater.inflate(R.layout.item_fm_user_data_body_list, parent, false));
        } else if (viewType == TYPE_VIEW_$_EMPTY) {
            // The empty text is set again in onBindViewHolder, where the login state is taken into
            // account.
            FrameLayout emptyView = ViewUtils.INSTANCE.addListEmptyView(context, -1, "暂无体测数据", 210);
            holder = new VhEmpty(emptyView);
        } else if (viewType == TYPE_VIEW_$_BOTTOM) {
            holder = new VhBottom(inflater.inflate(R.layout.bottom_fm_user_data_body, parent, false));
        }
        return holder;
    }

    /**
     * Fills each holder type; content rows use index position - 1, and the bottom row always reads
     * the last list entry, which setData appended.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof VhHeaderData) {
            headerDataSet(((VhHeaderData) viewHolder));
        } else if (viewHolder instanceof VhContent) {// 内容
            if (datas == null || datas.isEmpty()) return;
            // Shift past the header to get the list index.
            final int realPos = position - 1;
            final FmUserDataBodyBean.DataBean.ResultListBean itemBean = datas.get(realPos);
            if (itemBean == null) return;
            final String type = itemBean.getType();
            // 类型及图片
            int resId = GzCharTool.convertUserDataBodyListType2Img(type);
            // A type with no mapped image returns -1 and the badge keeps whatever image it already
            // had.
            if (resId != -1) {
                ((VhContent) viewHolder).ivBadge.setImageResource(resId);
            }
            String name = itemBean.getValueInfo();
            valueStateSet(((VhContent) viewHolder).tvState, name, type, realPos);
            // A missing offset is treated as "0", which hides the offset text.
            String offset = TextUtils.isEmpty(itemBean.getValueNum()) ? "0" : itemBean.getValueNum();
            offsetValueSet(((VhContent) viewHolder).tvOffset, offset, realPos);
            // 展开设置
            float selectedValue = (float) itemBean.getValue();
            unfoldStateSet(((VhContent) viewHolder), realPos, type, selectedValue);
            // 标题部分item
            checkBodyDataType(((VhContent) viewHolder).tvType, itemBean);
            // 点击事件
            ((VhContent) viewHolder).itemView.setOnClickListener(view -> {
                // Kind 1 means a content row; position is the adapter position, header included.
                if (listener != null) {
                    listener.onItemClick(itemBean, position, 1);
                }
            });
        } else if (viewHolder instanceof VhBottom) {// 底部
            // 底部：其他数据或3D模型
            final FmUserDataBodyBean.DataBean.ResultListBean itemBean = datas.get(datas.size() - 1);
            // The bottom row's kind comes from the page type, not from the entry.
            final String type = bean.getType();
            if (type.equals("0")) {// 其他
                ((VhBottom) viewHolder).tvType.setText("其他数据");
                ((VhBottom) viewHolder).ivBadge.setImageResource(R.mipmap.icon_data_body_list_other);
                // Stays 0 in the waiting state, so the fold icon is left unchanged there.
                int resId = 0;
                // Same three states as content rows: 1 expands and fills the nested list, 0
                // collapses, 2 shows the spinner in place of the icon.
                if (itemBean.getUnfoldState() == 1) {
                    ((VhBottom) viewHolder).progressBar.setVisibility(View.INVISIBLE);
                    ((VhBottom) viewHolder).ivUnfoldState.setVisibility(View.VISIBLE);
                    ((VhBottom) viewHolder).layoutUnfoldRoot.setVisibility(View.VISIBLE);
                    resId = R.mipmap.icon_body_data_fold;
                    setOtherDataList(((VhBottom) viewHolder).unfoldRecyclerView);
                } else if (itemBean.getUnfoldState() == 0) {
                    ((VhBottom) viewHolder).progressBar.setVisibility(View.INVISIBLE);
                    ((VhBottom) viewHolder).ivUnfoldState.setVisibility(View.VISIBLE);
                    ((VhBottom) viewHolder).layoutUnfoldRoot.setVisibility(View.GONE);
                    resId = R.mipmap.icon_body_data_unfold;
                } else if (itemBean.getUnfoldState() == 2) {
                    ((VhBottom) viewHolder).progressBar.setVisibility(View.VISIBLE);
                    ((VhBottom) viewHolder).ivUnfoldState.setVisibility(View.INVISIBLE);
                }
                // Only the expanded and collapsed states swap the icon.
                if (resId > 0) {
                    ((VhBottom) viewHolder).ivUnfoldState.setImageResource(resId);
                }
            } else if (type.equals("1")) {// 3d模型
                ((VhBottom) viewHolder).layoutUnfoldRoot.setVisibility(View.GONE);// 不支持展开
                ((VhBottom) viewHolder).tvType.setText("3D模型");
                ((VhBottom) viewHolder).ivUnfoldState.setImageResource(R.mipmap.icon_more);
                ((VhBottom) viewHolder).ivBadge.setImageResource(R.mipmap.icon_data_body_list_3dmodel);
            }

            ((VhBottom) viewHolder).itemView.setOnClickListener(view -> {
                // Kind 2 for the "other data" row, 3 for the 3D model row; any other page type
                // reports nothing.
                if (listener != null) {
                    if (type.equals("0")) {
                        listener.onItemClick(itemBean, position, 2);
                    } else if (type.equals("1")) {
                        listener.onItemClick(itemBean, position, 3);
                    }
                }
            });
        } else if (viewHolder instanceof VhEmpty) {
            // 空视图提示文字
            TextView tv_empty_notice = viewHolder.itemView.findViewWithTag("sunpig_list_empty_textview");
            // The message depends on the stored user state: state -1 uses a string resource, any
            // other state uses the fixed text.
            tv_empty_notice.setText((GzSpUtil.instance().userState() == -1) ?
                    context.getResources().getString(R.string.data_expend_no_data_no_login) : "暂无体测数据");
        }
    }

    /**
     * Builds a fresh adapter over othersList on each bind; with no data it returns and leaves any
     * earlier adapter in place.
     */
    private void setOtherDataList(RecyclerView recyclerView) {
        // An empty or missing list leaves the nested view untouched rather than clearing it.
        if (othersList == null || othersList.isEmpty()) return;
        // Each row shows one name and one value; rows are made inert so taps fall through to
        // nothing inside the nested list.
        recyclerView.setAdapter(new UnicoRecyAdapter<FmUserDataBodyOtherBean.BodyDataOtherListBean>(context, othersList,
                R.layout.item_fm_user_data_bottom_other_list) {
            @Override
            public void convert(UnicoViewsHolder helper, FmUserDataBodyOtherBean.BodyDataOtherListBean item, int pos, List payload) {
                helper.setTvTxt(R.id.item_fm_user_data_bol_tv_name, item.name);
                helper.setTvTxt(R.id.item_fm_user_data_bol_tv_value, item.value);

                // disable默认点击行为
                helper.itemView.setClickable(false);
                // Unfocusable and disabled as well as unclickable, so the nested rows take no
                // input.
                helper.itemView.setFocusable(false);
                helper.itemView.setEnabled(false);
            }

            @Override
            protected boolean isItemClickAvailable() {
                return false;
            }
        });
    }

    /**
     * Green by default; "偏高" turns red and any other non-empty text except "正常" turns yellow. An
     * empty name shows "正常" on green.
     */
    private void valueStateSet(TextView tvState, String name, String type, int pos) {
        // The default background stays when the name is empty or "正常".
        int resId = R.drawable.shape_corner_15_without_leftbottom_soild_green;
        if (!TextUtils.isEmpty(name)) {
            if (name.equals("偏高")) {
                resId = R.drawable.shape_corner_15_without_leftbottom_soild_red;
            } else if (!name.equals("正常")) {
                resId = R.drawable.shape_corner_15_without_leftbottom_soild_yellow;
            }
        }
        // Type "7" hides the badge, but the background is still set below.
        if (type.equals("7")) {// 卡路里（7）不显示状态
            tvState.setVisibility(View.GONE);
        } else {
            tvState.setVisibility(View.VISIBLE);
            tvState.setText(TextUtils.isEmpty(name) ? "正常" : name);
        }
        // Set in every branch so a recycled view never keeps another row's colour.
        tvState.setBackgroundResource(resId);
    }

    /**
     * Parses the offset text, picks an up or down arrow by sign and hides the view at exactly
     * zero; for example 1.234 shows "+1.23" with the up arrow and -0.5 shows "-0.5" with the down
     * arrow.
     */
    private void offsetValueSet(TextView tvOffset, String offset, int pos) {
        // Throws if the offset text is not numeric.
        double value = Double.parseDouble(offset);
        Drawable drawable = null;
        if (value > 0) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_body_data_offset_up);
        } else if (value < 0) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_body_data_offset_down);
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set or
            // the arrow would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        // Only positives get an explicit "+"; the format supplies the minus sign for negatives.
        tvOffset.setText((value > 0 ? "+" : "") + String.valueOf(df.format(value)));
        tvOffset.setCompoundDrawables(null, null, drawable, null);
        // INVISIBLE rather than GONE keeps the row layout the same width at zero.
        tvOffset.setVisibility(value == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    // 页头设置
    private void headerDataSet(VhHeaderData viewHolder) {
        // 登录状态
        final int userState = GzSpUtil.instance().userState();
        // 页头数据更新
        final String type = (bean != null && !TextUtils.isEmpty(bean.getType())) ? bean.getType() : "-1";
        // The ring scale is 0 to 100 for every bind, before any branch sets a value.
        viewHolder.processCircleView.setMaxValue(100);
        viewHolder.processCircleView.setTxtCenterTip("健康评分");
        // No bean or type "-1" resets the ring to 0.0 and hides the date and rank.
        if (bean == null || type.equals("-1")) {
            viewHolder.processCircleView.setTxtCenter("0.0");
            viewHolder.processCircleView.setValue(0f);
            // 上次更新
            viewHolder.tvDate.setVisibility(View.GONE);
            // 排名
            viewHolder.tvScore.setVisibility(View.GONE);
        } else {
            // 排名
            viewHolder.tvScore.setVisibility(View.VISIBLE);
            String finalScore = bean.getGrade();
            if (!TextUtils.isEmpty(finalScore)) {
                // The animation runs once per setData; later rebinds, such as from unfold changes,
                // leave the ring where it finished.
                if (!isCircleProcessAnimShow) {
                    // 评分动画
                    ValueAnimator animator = ValueAnimator.ofFloat(0, Float.parseFloat(finalScore));
                    animator.setDuration(700);
                    animator.addUpdateListener(animation -> {
                        Float value = (Float) animation.getAnimatedValue();
                        viewHolder.processCircleView.setValue(value);
                        viewHolder.processCircleView.setTxtCenter(String.format(Locale.getDefault(), "%.1f", value));
                    });
                    animator.start();
                    // Set right after starting so rebinds during the animation do not start a
                    // second one.
                    isCircleProcessAnimShow = true;
                }
            } else {
                // 无评分
                viewHolder.processCircleView.setValue(0);
                viewHolder.processCircleView.setTxtCenter("0.0");
            }
            // 排名信息
            if (userState != -1) {
                // With user state -1 the rank text is made visible but left with its previous
                // text.
                viewHolder.tvScore.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.data_body_compare_level),
                        TextUtils.isEmpty(bean.getRankValue()) ? "-%" : bean.getRankValue()));
            }
            // 更新日期
            if (!TextUtils.isEmpty(bean.getDate()) && (userState != -1)) {
                viewHolder.tvDate.setVisibility(View.VISIBLE);
                viewHolder.tvDate.setText(bean.getDate());
            } else {
                viewHolder.tvDate.setVisibility(View.GONE);
            }

        }
        // 历史数据按钮
        viewHolder.btnHistory.setVisibility(((userState == -1) || (userState == 2) || !isHistoryBtnShow ||
                (bean == null) || type.equals("-1")) ? View.GONE : View.VISIBLE);
        // Opens the history screen from the adapter's context; whether the button shows is decided
        // by the line above.
        viewHolder.btnHistory.setOnClickListener(view -> {
            // 查看历史数据
            Intent intent = new Intent(context, BodyHistoryDataActivity.class);
            context.startActivity(intent);
        });

    }

    // 条目展开收起状态
    private void unfoldStateSet(VhContent vh, int pos, String type, float value) {
        // pos is already a list index here, not an adapter position.
        FmUserDataBodyBean.DataBean.ResultListBean itemBean = datas.get(pos);
        int unfoldState = itemBean.getUnfoldState();
        int resId = 0;
        GzLog.e(TAG, "unfoldStateSet: 条目展开状态\n" + unfoldState);
        // State 1: show the detail layout with the message and, when segment labels exist, the
        // three-stage dial.
        if (unfoldState == 1) {
            // 已展开
            vh.progressBar.setVisibility(View.INVISIBLE);
            vh.ivUnfoldState.setVisibility(View.VISIBLE);
            vh.layoutUnfoldRoot.setVisibility(View.VISIBLE);
            BodyUnfoldBean unfoldBean = itemBean.getUnfoldBean();
            if (unfoldBean != null) {
                // 内容部分
                String content = !(type.equals("1") || type.equals("3") ||
                        type.equals("4") || type.equals("5")) ?
                        unfoldBean.getMessage() :
                        unfoldBean.getMessage() + "\n" + String.format(Locale.getDefault(), context.getResources().getString(R.string.data_body_data_unfold_detail),
                                type.equals("1") ? "脂肪" :
                                        type.equals("3") ? "水分" :
                                                type.equals("4") ? "蛋白质" : "肌肉", value);

                // Types 1, 3, 4 and 5 get a second line naming fat, water, protein or muscle with
                // the value; for example type "3" fills the resource with "水分" and the value.
                SpannableString spannable = new SpannableString(content);
                // 换行之后的部分灰色
                if (content.contains("\n")) {
                    spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_grey_360)),
                            spannable.toString().indexOf("\n"), spannable.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                vh.tvUnfoldDetail.setText(spannable);
                // Segment labels for this type; fewer than three (or none) hides the dial.
                String[] types = GzCharTool.convertUserDataBodyListType2Array(type);
                // The dial needs three labels because it always builds exactly three stages.
                if (types != null && types.length >= 3) {
                    vh.dialHorUnfold.setVisibility(View.VISIBLE);
                    // 标记
                    vh.dialHorUnfold.setMarker(R.mipmap.icon_dial_hor_three_stage_marker);
                    vh.dialHorUnfold.setMarkerValue(value);
                    // The first stage ends at processMin and the second at processMax; type "6"
                    // prints bare numbers, every other type adds "kg".
                    List<DialHorThreeStage.DialStageBean> stages = new ArrayList<>();
                    stages.add(new DialHorThreeStage.DialStageBean(0xFFFBA83D, types[0],
                            String.format(Locale.getDefault(), "%.1f", unfoldBean.processMin),
                            String.format(Locale.getDefault(), type.equals("6") ? "%.1f" : "%.1fkg", unfoldBean.processMin)));
                    stages.add(new DialHorThreeStage.DialStageBean(0xFF5EDD78, types[1],
                            String.format(Locale.getDefault(), "%.1f", unfoldBean.processMax),
                            String.format(Locale.getDefault(), !type.equals("6") ? "%.1fkg" : "%.1f", unfoldBean.processMax)));
                    // The last stage has no upper boundary, so its texts are empty.
                    stages.add(new DialHorThreeStage.DialStageBean(0xFFFA524F, types[2], "", ""));
                    vh.dialHorUnfold.setData(stages);
                } else {
                    // 分段不足三个时隐藏表盘
                    vh.dialHorUnfold.setVisibility(View.GONE);
                }
            }
            resId = R.mipmap.icon_body_data_fold;
        } else if (unfoldState == 0) {
            // 已收拢
            vh.progressBar.setVisibility(View.INVISIBLE);
            vh.ivUnfoldState.setVisibility(View.VISIBLE);
            vh.layoutUnfoldRoot.setVisibility(View.GONE);
            resId = R.mipmap.icon_body_data_unfold;
        } else if (unfoldState == 2) {
            // 等待中
            vh.progressBar.setVisibility(View.VISIBLE);
            vh.ivUnfoldState.setVisibility(View.INVISIBLE);
        }
        // The waiting state leaves resId at 0, so the icon is not changed.
        if (resId != 0) {
            // 图标更换
            vh.ivUnfoldState.setImageResource(resId);
        }

        // 是否不支持展开，如果支持，则点击整个条目
        if (!TextUtils.isEmpty(type)) {
            // Types 7, 8 and 9 do not expand: the fold indicator is hidden and the row view is
            // disabled.
            vh.unfoldStateRoot.setVisibility((type.equals("7") || type.equals("8") || type.equals("9")) ?
                    View.INVISIBLE : View.VISIBLE);
            vh.itemView.setEnabled(!(type.equals("7") || type.equals("8") || type.equals("9")));
        } else {
            vh.itemView.setEnabled(true);
        }
    }

    // 类型名称及数值
    private void checkBodyDataType(TextView tvType, FmUserDataBodyBean.DataBean.ResultListBean itemBean) {
        // Builds "name  value" and styles the value part; with no bean nothing is set and a
        // recycled view keeps its old text.
        String type = itemBean.getType();
        if (bean == null) {
            return;
        }
        String typeCN = GzCharTool.convertUserDataBodyListType2Char(type);// 类型名称
        String value = "";// 数值
        // On an "other" page, types 0, 2 and 9 are kg, 7 is kcal, 6 and 8 are bare numbers and
        // every other type shows its percentage.
        if (bean.getType().equals("0")) {// 其它
            value = (type.equals("0") || type.equals("2") || type.equals("9")) ?
                    (df.format(itemBean.getValue()) + "kg") :
                    (type.equals("7") ? (df.format(itemBean.getValue()) +
                            "kcal") :
                            (type.equals("6") ? (df.format(itemBean.getValue())) :
                                    (type.equals("8") ? (df.format(itemBean.getValue())) :
                                            (df.format(Double.parseDouble(itemBean.getPercentage())) + "%"))));
        } else if (bean.getType().equals("1")) {// 3d
            // On a 3D page the same table applies except type 9, which falls through to the
            // percentage branch.
            value = (type.equals("0") || type.equals("2")) ?
                    (df.format(itemBean.getValue()) + "kg") :
                    (type.equals("7") ? (df.format(itemBean.getValue()) +
                            "kcal") :
                            (type.equals("6") ? (df.format(itemBean.getValue())) :
                                    (type.equals("8") ? (df.format(itemBean.getValue())) :
                                            (df.format(Double.parseDouble(itemBean.getPercentage())) + "%"))));
        }
        // Any other page type leaves value empty, so only the name and two spaces are shown.
        String value$ = typeCN + "  " + value;
        // The first space marks where the value begins; for "体重  65.5kg" it is 2, so "  65.5kg"
        // gets the larger grey style.
        int from = value$.indexOf(" ");
        int end = value$.length();
        // The value part is enlarged 1.33 times and greyed; the name part before it gets the
        // vertical-centring span.
        SpannableString spannable = new SpannableString(value$);
        // 数值部分放大
        spannable.setSpan(new RelativeSizeSpan(1.33f), from == -1 ? end : from, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 灰
        spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_grey_900)),
                from == -1 ? end : from, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Centres the name vertically against the larger value text, using 15 as the span's
        // argument.
        spannable.setSpan(new GzSpanCenterVertical(context, 15), 0, from == -1 ? end : from, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvType.setText(spannable);
    }

    /**
     * Header holder; an inner class because it reads nothing from the adapter but sits beside the
     * others.
     */
    class VhHeaderData extends RecyclerView.ViewHolder {
        ProcessCircleView processCircleView;
        TextView tvDate;
        TextView tvScore;
        TextView btnHistory;

        VhHeaderData(View itemView) {
            super(itemView);
            btnHistory = itemView.findViewById(R.id.header_fm_user_data_body_btn_history);
            tvScore = itemView.findViewById(R.id.header_fm_user_data_body_tv_score);
            tvDate = itemView.findViewById(R.id.header_fm_user_data_body_tv_date);
            processCircleView = itemView.findViewById(R.id.header_fm_user_data_body_circle_view);
            // Clears the ring's background colour before any data is bound.
            processCircleView.setCircleBackground(0);
        }
    }

    /**
     * Inner class so its constructor can reach the adapter's context for the spinner tint.
     */
    public class VhContent extends RecyclerView.ViewHolder {
        ImageView ivUnfoldState;
        ProgressBar progressBar;
        FrameLayout unfoldStateRoot;
        LinearLayout layoutUnfoldRoot;
        TextView tvUnfoldDetail;
        DialHorThreeStage dialHorUnfold;

        ImageView ivBadge;
        TextView tvType;
        TextView tvState;
        TextView tvOffset;

        VhContent(View itemView) {
            super(itemView);
            ivUnfoldState = itemView.findViewById(R.id.item_fm_user_data_body_iv_fold_state);
            progressBar = itemView.findViewById(R.id.item_fm_user_data_body_fold_progress_bar);
            unfoldStateRoot = itemView.findViewById(R.id.item_fm_user_data_body_fold_state_root);
            layoutUnfoldRoot = itemView.findViewById(R.id.item_fm_user_data_body_unfold_root);

            tvUnfoldDetail = itemView.findViewById(R.id.item_fm_user_data_body_unfold_tv_detail);
            dialHorUnfold = itemView.findViewById(R.id.item_fm_user_data_body_unfold_dial_hor_stage);

            ivBadge = itemView.findViewById(R.id.item_fm_user_data_body_iv_badge);
            tvType = itemView.findViewById(R.id.item_fm_user_data_body_tv_type);
            tvState = itemView.findViewById(R.id.item_fm_user_data_body_tv_state);
            // The spinner is tinted grey with SRC_ATOP, which keeps its shape and replaces its
            // colour.
            tvOffset = itemView.findViewById(R.id.item_fm_user_data_body_tv_offset);

            // 进度颜色
            progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().
                    getColor(R.color.color_grey_900), PorterDuff.Mode.SRC_ATOP);
        }
    }

    class VhEmpty extends RecyclerView.ViewHolder {
        public VhEmpty(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the collapsible "other data" list or the 3D model row; one layout serves both kinds.
     */
    public class VhBottom extends RecyclerView.ViewHolder {
        ImageView ivUnfoldState;
        ProgressBar progressBar;
        FrameLayout unfoldStateRoot;
        LinearLayout layoutUnfoldRoot;
        RecyclerView unfoldRecyclerView;

        ImageView ivBadge;
        TextView tvType;

        VhBottom(View itemView) {
            super(itemView);
            ivBadge = itemView.findViewById(R.id.item_fm_user_data_body_iv_badge);
            tvType = itemView.findViewById(R.id.item_fm_user_data_body_tv_type);
            ivUnfoldState = itemView.findViewById(R.id.item_fm_user_data_body_iv_fold_state);
            progressBar = itemView.findViewById(R.id.item_fm_user_data_body_fold_progress_bar);
            unfoldStateRoot = itemView.findViewById(R.id.item_fm_user_data_body_fold_state_root);
            layoutUnfoldRoot = itemView.findViewById(R.id.item_fm_user_data_body_unfold_root);
            // 其他数据列表
            unfoldRecyclerView = itemView.findViewById(R.id.item_fm_user_data_body_unfold_recycler);
            // The nested list is set up once here; its adapter is supplied each time the row binds
            // expanded.
            unfoldRecyclerView.setHasFixedSize(true);
            unfoldRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            unfoldRecyclerView.setFocusable(false);

            // 进度颜色
            progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().
                    getColor(R.color.color_grey_900), PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * 条目点击监听
     */
    private OnItemClickListener listener;

    /**
     * type is 1 for content rows, 2 for the "other data" row and 3 for the 3D model row; pos is
     * the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(FmUserDataBodyBean.DataBean.ResultListBean itemBean, int pos, int type);
    }

    /**
     * Replaces any previous listener; with none set, taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
