/*
 * Drives a profile page list in which position 0 is a user header and each later position shows
 * one of the eight menu entries in data, shifted back by one. Rows are told apart by comparing
 * their display text with string resources, both to style them and to route taps either to an
 * activity or to the OnHeaderClickListener. setData stores the user bean, copies its four lesson
 * counts into counts and refreshes; the lesson row shows those counts in a nested four-column
 * grid. Taps made while the saved user state is -1 go to need2Login, except on the settings entry,
 * and the tkcard entry also has to pass checkUserState.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmSelfListBean;
import com.gardetra.club.guangzhu.bean.UserSelfBean;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.my.MyCouponActivity;
import com.gardetra.club.guangzhu.ui.my.MyCreditPointActivity;
import com.gardetra.club.guangzhu.ui.my.card4other.index.PayCard4TaActivity;
import com.gardetra.club.guangzhu.ui.my.order.MyOrderActivity;
import com.gardetra.club.guangzhu.ui.my.redeem.RedeemVerifyActivity;
import com.gardetra.club.guangzhu.ui.my.tkcard.MyTkcardActivity;
import com.gardetra.club.guangzhu.ui.settings.GzSettingsActivity;
import com.gardetra.club.guangzhu.ui.web.MyMarketActivity;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzAvatarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe : UserSelf
 */

@Deprecated
public class FmSelfAdapter extends RecyclerView.Adapter {
    private static final String TAG = "FmSelfAdapter";

    private Context context;
    private List<FmSelfListBean> data;
    private LayoutInflater inflater;
    /**
     * One dialog is attached at construction and reused. checkUserState and need2Login each set
     * its message and buttons again before play.
     */
    private GzNorDialog norDialog;

    // 用户数据
    private UserSelfBean bean;

    /**
     * context is assigned first because attachData and initCountData read strings and drawables
     * through it. counts is created just before initCountData fills it.
     */
    public FmSelfAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
        attachData();

        counts = new ArrayList<>();
        initCountData();

        inflater = LayoutInflater.from(this.context);
        norDialog = GzNorDialog.attach(context);
    }

    /**
     * Holds four entries in a fixed order: to confirm, to attend, to comment, commented. setData
     * writes them by index, and onLessonSortClick reports that same index.
     */
    private List<MyLessonCountBean> counts;

    /**
     * Returns the same list the nested grid binds to, so changes to it show on the next bind of
     * the lesson row.
     */
    public List<MyLessonCountBean> getCountsList() {
        return counts;
    }

    private void initCountData() {
        counts.add(new MyLessonCountBean(0, resTxt(R.string.self_mylesson_need_confirm)));
        counts.add(new MyLessonCountBean(0, resTxt(R.string.self_mylesson_need_2class)));
        counts.add(new MyLessonCountBean(0, resTxt(R.string.self_mylesson_need_comment)));
        counts.add(new MyLessonCountBean(0, resTxt(R.string.self_mylesson_already_comment)));
    }


    /**
     * Order matters: getItemViewType gives the lesson layout to position 2, which maps to index 1
     * here. The lesson entry therefore has to stay second, or the VhMyLesson cast in
     * onBindViewHolder fails.
     */
    void attachData() {
        data.add(new FmSelfListBean(resDrawable(R.mipmap.icon_self_myorder), resTxt(R.string.self_my_order)));
        data.add(new FmSelfListBean(resDrawable(R.mipmap.icon_self_mylesson), resTxt(R.string.self_my_lesson)));
        data.add(new FmSelfListBean(resDrawable(R.mipmap.icon_self_coupon), resTxt(R.string.self_my_coupon)));
        data.add(new FmSelfListBean(resDrawable(R.mipmap.icon_self_mycode), resTxt(R.string.self_my_redeem)));
        data.add(new FmSelfListBean(resDrawable(R.mipmap.icon_self_tkcard), resTxt(R.string.self_my_tkcard)));
        data.add(new FmSelfListBean(resDrawable(R.mipmap.icon_self_my_band), resTxt(R.string.self_my_band)));
        data.add(new FmSelfListBean(resDrawable(R.mipmap.icon_self_paycard_one), resTxt(R.string.self_my_pay_card_4_ta)));
        data.add(new FmSelfListBean(resDrawable(R.mipmap.icon_self_settings_last), resTxt(R.string.self_settings)));
    }

    String resTxt(int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Bounds are set to the minimum size because setCompoundDrawables draws with the drawable's
     * own bounds, and a drawable without bounds shows nothing.
     */
    Drawable resDrawable(int drawableId) {
        Drawable drawable = context.getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    // layout style
    private final static int LAYOUT_TYPE_AND_HEADER = 0;
    private final static int LAYOUT_TYPE_$_MYLESSON = 1;
    private final static int LAYOUT_TYPE_$_OTHER = 2;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only these three values, so the null branch is not reached.
        return viewType == LAYOUT_TYPE_AND_HEADER ?
                new VhHeader(inflater.inflate(R.layout.header_layout_fm_self, parent, false)) :
                viewType == LAYOUT_TYPE_$_OTHER ?
                        new VhOther(inflater.inflate(R.layout.item_fm_self_list, parent, false)) :
                        viewType == LAYOUT_TYPE_$_MYLESSON ?
                                new VhMyLesson(inflater.inflate(R.layout.item_fm_self_my_lesson, parent, false)) :
                                null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VhHeader) {
            VhHeader header = (VhHeader) holder;
            // The header is filled from the bean once setData has run. Before that, the branch
            // below uses saved preferences instead.
            if (bean != null) {
                header.avatar.setImage(bean.getPic());

                Drawable drawable = null;
                // Only the exact texts "男" and "女" pick an icon; any other value leaves the gender
                // image as it was.
                if (bean.getSex().equals("男")) {
                    drawable = resDrawable(R.mipmap.icon_self_male);
                } else if (bean.getSex().equals("女")) {
                    drawable = resDrawable(R.mipmap.icon_self_female);
                }
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    header.gender.setImageDrawable(drawable);
                }
                header.tvName.setText(TextUtils.isEmpty(bean.getName()) ?
                        context.getResources().getString(R.string.sunpig_str_def_nickname) :
                        bean.getName());
                // tvAge is hidden in VhHeader, so this text appears only if that visibility is
                // changed.
                header.tvAge.setText(TextUtils.isEmpty(bean.getAge()) ? "0岁" : bean.getAge() + "岁");
                //信用分
                header.btnCreditPoint.setVisibility(View.VISIBLE);
                header.btnCreditPoint.setText(String.valueOf("信用分 " + bean.getCreditScore()));
                header.btnCreditPoint.setOnClickListener(btn -> {
                    context.startActivity(new Intent(context, MyCreditPointActivity.class));
                });
            } else {
                //暂未登录
                header.avatar.setImage(GzSpUtil.instance().userHeader());
                // With no bean yet, the name shows "登录" when the saved state is -1 and the saved
                // nickname otherwise.
                GzSpUtil util = GzSpUtil.instance();
                if (util != null)
                    header.tvName.setText(GzSpUtil.instance().userState() == -1 ? "登录" : GzSpUtil.instance().nickName());
            }
            // A header tap is logged and then passed to the listener whether or not the user is
            // logged in.
            header.itemView.setOnClickListener(v -> {
                GzJAnalysisHelper.eventCount(context, "我的_区域_个人信息");
                if (listener != null)
                    listener.onHeaderClick();
            });
        } else {
            // Every non-header holder is a VhOther; the lesson row's VhMyLesson extends it, so
            // this cast holds for both layouts.
            VhOther holder1 = (VhOther) holder;
            // 第0项是头部，因此列表数据的下标要减一
            FmSelfListBean b = data.get(position - 1);
            String name = b.name;
            holder1.tvName.setCompoundDrawables(b.resId, null, null, null);
            holder1.tvName.setText(name);
            // Margins are set on every bind, including the zero case, because holders are recycled
            // and would otherwise keep another row's spacing. The order and settings entries get
            // 5dp above and below, coupon and band get 5dp above only, and the rest get none.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder1.itemView.getLayoutParams();
            if (name.equals(resTxt(R.string.self_my_order)) ||
                    name.equals(resTxt(R.string.self_my_market)) ||
                    name.equals(resTxt(R.string.self_settings))) {
                params.topMargin = ViewUtils.INSTANCE.dp2px(context, 5);
                params.bottomMargin = ViewUtils.INSTANCE.dp2px(context, 5);
            } else {
                params.topMargin = ViewUtils.INSTANCE.dp2px(context, 0);
                params.bottomMargin = ViewUtils.INSTANCE.dp2px(context, 0);
                if (name.equals(resTxt(R.string.self_my_coupon)) || name.equals(resTxt(R.string.self_my_band)))
                    params.topMargin = ViewUtils.INSTANCE.dp2px(context, 5);
            }
            holder1.itemView.setLayoutParams(params);

            // The text is cleared for rows other than the lesson row for the same recycling
            // reason; only that row shows "全部课程".
            holder1.tvMore.setTextColor(context.getResources().getColor(R.color.color_grey_500));
            if (name.equals(resTxt(R.string.self_my_lesson)))
                holder1.tvMore.setText("全部课程");
            else
                holder1.tvMore.setText("");

            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_more);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder1.tvMore.setCompoundDrawables(null, null, drawable, null);

            // The divider is hidden under the order, lesson, pay-card and tkcard entries and shown
            // under the rest.
            holder1.line.setVisibility(name.equals(resTxt(R.string.self_my_order)) ||
                    name.equals(resTxt(R.string.self_my_lesson)) ||
                    name.equals(resTxt(R.string.self_my_market)) ||
                    name.equals(resTxt(R.string.self_my_pay_card_4_ta)) ||
                    name.equals(resTxt(R.string.self_my_tkcard)) ? View.GONE : View.VISIBLE);

            // This cast relies on the lesson entry sitting at position 2, where onCreateViewHolder
            // built a VhMyLesson. A new inner adapter is created on every bind of this row.
            if (name.equals(resTxt(R.string.self_my_lesson))) {
                ((VhMyLesson) holder1).recyclerView.setAdapter(new UnicoRecyAdapter<MyLessonCountBean>(context, counts, R.layout.item_fm_self_my_lesson_list) {
                    @Override
                    public void convert(UnicoViewsHolder holder, MyLessonCountBean data, int position, List<Object> datas) {
                        // Each cell shows one MyLessonCountBean: its count as text and its label.
                        holder.setTvTxt(R.id.item_fm_self_mylesson_tv_count, String.valueOf(data.count));
                        holder.setTvTxt(R.id.item_fm_self_mylesson_tv_type, data.type);
                    }

                    @Override
                    protected void itemClickObtain(View rootView, MyLessonCountBean data, int position) {
                        super.itemClickObtain(rootView, data, position);
                        // Counts can be tapped only when logged in. The position passed on is the
                        // index in counts, 0 to 3.
                        if (GzSpUtil.instance().userState() == -1) {
                            // watch you must have logined ~
                            FmSelfAdapter.this.need2Login();
                        } else if (FmSelfAdapter.this.listener != null) {
                            FmSelfAdapter.this.listener.onLessonSortClick(position);
                        }
                    }
                });
            }

            holder1.itemView.setOnClickListener(v -> {
                // Settings opens for logged-out users; every other entry asks them to log in
                // first.
                if (GzSpUtil.instance().userState() == -1 && !name.equals(resTxt(R.string.self_settings))) {
                    // watch you must have logined ~
                    need2Login();
                    return;
                }
                if (name.equals(resTxt(R.string.self_my_order))) {
                    GzJAnalysisHelper.eventCount(context, "我的_区域_我的订单");
                    context.startActivity(new Intent(context, MyOrderActivity.class));
                } else if (name.equals(resTxt(R.string.self_my_lesson))) {
                    GzJAnalysisHelper.eventCount(context, "我的_区域_我的课程");
                    if (listener != null)
                        listener.onMyLessonClick();
                } else if (name.equals(resTxt(R.string.self_my_coupon))) {
                    GzJAnalysisHelper.eventCount(context, "我的_区域_我的优惠券");
                    context.startActivity(new Intent(context, MyCouponActivity.class));
                } else if (name.equals(resTxt(R.string.self_my_red_packet))) {
                    GzToastTool.instance(context).show("敬请期待!");
                } else if (name.equals(resTxt(R.string.self_my_redeem))) {
                    GzJAnalysisHelper.eventCount(context, "我的_区域_我的兑换码");
                    context.startActivity(new Intent(context, RedeemVerifyActivity.class));
                } else if (name.equals(resTxt(R.string.self_my_tkcard))) {
                    // The tkcard entry also requires a user state other than 0 or 2, and shows no
                    // analytics event.
                    if (checkUserState()) {
                        context.startActivity(new Intent(context, MyTkcardActivity.class));
                    }
                } else if (name.equals(resTxt(R.string.self_my_market))) {
                    GzJAnalysisHelper.eventCount(context, "我的_区域_我的商城");
                    context.startActivity(new Intent(context, MyMarketActivity.class));
                } else if (name.equals(resTxt(R.string.self_settings))) {
                    GzJAnalysisHelper.eventCount(context, "我的_按钮_设置");
                    context.startActivity(new Intent(context, GzSettingsActivity.class));
                } else if (name.equals(resTxt(R.string.self_my_band))) {
                    if (listener != null)
                        listener.onMyBandClick();
                } else if (name.equals(resTxt(R.string.self_my_pay_card_4_ta))) {
                    GzJAnalysisHelper.eventCount(context, "我的_为Ta买卡");
                    context.startActivity(new Intent(context, PayCard4TaActivity.class));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header at position 0, which is why binding reads data at position
        // - 1.
        return (data == null ? 0 : data.size()) + 1;
    }

    // 更新用户数据及课程数量
    public void setData(UserSelfBean bean) {
        // bean must be non-null, since its getters are called directly. Index 0 takes getDQR, 1
        // getDSK, 2 getDPJ and 3 getYPJ, matching the label order set in initCountData.
        this.bean = bean;
        MyLessonCountBean lesson_bean;
        for (int i = 0; i < counts.size(); i++) {
            lesson_bean = counts.get(i);
            switch (i) {
                case 0:
                    lesson_bean.count = bean.getDQR();
                    break;
                case 1:
                    lesson_bean.count = bean.getDSK();
                    break;
                case 2:
                    lesson_bean.count = bean.getDPJ();
                    break;
                case 3:
                    lesson_bean.count = bean.getYPJ();
                    break;
            }
        }
        // The full refresh rebinds the header and the lesson row, which builds a new inner adapter
        // over the updated counts.
        notifyDataSetChanged();
    }

    class VhHeader extends RecyclerView.ViewHolder {
        FrameLayout layoutAvatar;
        GzAvatarView avatar;
        ImageView gender;
        TextView tvName, tvAge;
        TextView btnCreditPoint;

        public VhHeader(View itemView) {
            super(itemView);
            layoutAvatar = itemView.findViewById(R.id.header_fm_self_layout_avatar);
            avatar = itemView.findViewById(R.id.header_fm_self_iv_avatar);
            gender = itemView.findViewById(R.id.header_fm_self_iv_gender);
            tvName = itemView.findViewById(R.id.header_fm_self_tv_name);
            tvAge = itemView.findViewById(R.id.header_fm_self_tv_age);
            btnCreditPoint = itemView.findViewById(R.id.header_fm_self_btn_credit_points);

            // The avatar frame is marked selected once, when the holder is created.
            layoutAvatar.setSelected(true);

            // Age is hidden for every header, even though onBindViewHolder still sets its text.
            tvAge.setVisibility(View.GONE);
        }
    }

    class VhOther extends RecyclerView.ViewHolder {
        TextView tvName, tvMore;
        View line;

        VhOther(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.item_fm_self_tv_name);
            tvMore = itemView.findViewById(R.id.item_fm_self_tv_more);
            line = itemView.findViewById(R.id.item_fm_self_split_line);
        }
    }

    class VhMyLesson extends VhOther {
        RecyclerView recyclerView;

        VhMyLesson(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.item_fm_self_mylesson_recycler_view);
            // Four columns, one for each entry in counts.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            recyclerView.setHasFixedSize(true);
            // Keeps the nested grid from taking focus away from the outer list.
            recyclerView.setFocusable(false);
        }
    }

    /**
     * ============================================================操作区域========================================================
     */
    /**
     * 用户校验
     */
    // 状态检测，对于还没有门店滴用户
    boolean checkUserState() {
        // States 0 and 2 are blocked with a dialog asking the user to buy a store membership
        // first; any other state, including -1, passes.
        int state = GzSpUtil.instance().userState();
        if (state == 2 || state == 0) {
            norDialog
                    .msg("请先购买门店会籍")
                    .btnOk("确定", null)
                    .play();
            return false;
        } else
            return true;
    }

    /**
     * 用户去登录
     */
    public void need2Login() {
        // Offers a login. Confirming starts LoginActivity with the extra flag 1 and request code
        // 10086, but only when the adapter's context is MainActivity; any other context just
        // closes the dialog.
        norDialog
                .msg(R.string.data_expend_no_data_no_login)
                .btnCancel("取消", null)
                .btnOk("登录", (dialog, which) -> {
                    dialog.dismiss();
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).startActivityForResult(
                                new Intent(context, LoginActivity.class)
                                        .putExtra("sunpig_login_flag", 1),
                                10086
                        );
                    }
                })
                .play();
    }

    /**
     * 设置了头部点击监听，我的课程点击监听
     */
    private OnHeaderClickListener listener;

    /**
     * Callbacks for taps this adapter does not handle itself: the header, the lesson row, one
     * lesson count cell (with its index in counts) and the band entry.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick();

        void onMyLessonClick();

        void onLessonSortClick(int pos);

        void onMyBandClick();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, position 2 is the lesson row with its nested grid, and every
        // other position uses the plain row layout.
        return position == 0 ? LAYOUT_TYPE_AND_HEADER : position == 2 ?
                LAYOUT_TYPE_$_MYLESSON : LAYOUT_TYPE_$_OTHER;
    }

    // my count bean
    public class MyLessonCountBean {
        /**
         * count is overwritten by setData; type is the label text read once from resources in
         * initCountData.
         */
        public int count;
        public String type;

        MyLessonCountBean(int count, String type) {
            this.count = count;
            this.type = type;
        }
    }

}
