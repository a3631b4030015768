/*
 * Renders a club home screen as a RecyclerView with exactly one card, whose layout and content
 * depend on a user-state integer read from GzSpUtil each time it is needed. Values -1 and 2
 * produce an empty prompt card with a login or purchase button, while other values produce the
 * main card. The main card shows a header that varies with the state, a vigor-value panel with a
 * five-day line chart, workout totals, the live store count and the next appointment, a grid of
 * membership products and a ranking list. The host supplies the club response through setData and
 * the vigor data through attachVigorData, and each call redraws the card. Click handlers read the
 * user state and the data again at click time, and they open other activities or a shared
 * GzNorDialog.
 */
package com.gardetra.club.guangzhu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.GzConfig;
import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.FmClubProductsStateBean;
import com.gardetra.club.guangzhu.bean.FmCurClubBean;
import com.gardetra.club.guangzhu.bean.club.ClubVigorInfoBean;
import com.gardetra.club.guangzhu.bean.widget.GzStaticLineChartBean;
import com.gardetra.club.guangzhu.fragment.club.FmCurClubPresenter;
import com.gardetra.club.guangzhu.ui.club.ClubBuyNowActivity;
import com.gardetra.club.guangzhu.ui.club.ClubOnlineDetailActivity;
import com.gardetra.club.guangzhu.ui.club.leave.UserLeaveActivity;
import com.gardetra.club.guangzhu.ui.club.reserve.ClubReserveActivity;
import com.gardetra.club.guangzhu.ui.club.user_invite.InviteExerciseActivitiesActivity;
import com.gardetra.club.guangzhu.ui.home.main.MainActivity;
import com.gardetra.club.guangzhu.ui.login.signin.LoginActivity;
import com.gardetra.club.guangzhu.ui.my.enterprise.EnterpriseAccountSettingsActivity;
import com.gardetra.club.guangzhu.ui.my.lesson.MyLessonSortListActivity;
import com.gardetra.club.guangzhu.ui.product.ProductsListActivity;
import com.gardetra.club.guangzhu.ui.web.HtmlActivity;
import com.gardetra.club.guangzhu.utils.GzCharTool;
import com.gardetra.club.guangzhu.utils.GzImgLoader;
import com.gardetra.club.guangzhu.utils.GzJAnalysisHelper;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.GzSpUtil;
import com.gardetra.club.guangzhu.utils.GzSpanLinearGradient;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;
import com.gardetra.club.guangzhu.utils.decoration.RecyclerViewGridDivider;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.GzOnlineCountLayout;
import com.gardetra.club.guangzhu.widget.line_chart.GzStaticLineChart0;
import com.gardetra.club.guangzhu.widget.round_img.CornerImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The item count is fixed at one, and the view type is decided per call from the stored user
 * state, so a changed state takes effect on the next bind, for example after setData or
 * attachVigorData call notifyDataSetChanged.
 */
public class FmCurClubMainAdapter extends RecyclerView.Adapter {
    private static final String TAG = "FmCurClubMainAdapter";
    private LayoutInflater inflater;
    /**
     * The Activity is used to start screens, to read resources and, when it is a MainActivity, to
     * reach the login-for-result and club-switch entry points.
     */
    private Activity context;
    /**
     * The presenter only acts as a gate here: the four workout-total texts are filled only once
     * attachPresenter has supplied a non-null one, and no method of it is called.
     */
    private FmCurClubPresenter presenter;

    /**
     * Latest club response from setData; while it is null the main holder's views are not bound at
     * all.
     */
    private FmCurClubBean data;
    // 初始化一个弹窗
    private GzNorDialog norDialog;
    // 排名适配器
    private FmClubMyRankingAdapter rankingAdapter;
    // 活力值数据
    private ClubVigorInfoBean cardVigorData = new ClubVigorInfoBean();

    /**
     * One ranking adapter and one dialog are built here and reused across every bind and click.
     */
    public FmCurClubMainAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        rankingAdapter = new FmClubMyRankingAdapter(context);
        norDialog = GzNorDialog.attach(context);
    }

    public void attachPresenter(FmCurClubPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Replacing the response redraws the single card, which re-runs every branch of
     * onBindViewHolder.
     */
    public void setData(FmCurClubBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 加载活力数据
     */
    public void attachVigorData(ClubVigorInfoBean dataBean) {
        // The incoming bean is handed to copy on the held instance instead of replacing the field,
        // then the card is redrawn so the vigor panel picks up the new values.
        cardVigorData.copy(dataBean);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only TYPE_NORMAL or TYPE_EMPTY, so any non-normal type inflates
        // the prompt layout.
        if (viewType == TYPE_NORMAL)
            return new VhMain(inflater.inflate(R.layout.layout_fm_cur_club_main, parent, false));
        else
            return new VhEmpty(inflater.inflate(R.layout.layout_fm_tourist_state, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read once for the header and empty-card branches; the store-count branch below reads the
        // state again.
        int userState = GzSpUtil.instance().userState();

        if (holder instanceof VhMain) {
            VhMain vh = (VhMain) holder;

            // Without data the main holder keeps whatever visibility and text it had from
            // inflation or an earlier bind.
            if (data != null) {
                FmCurClubBean.DataBean bean = data.getData();
                // 所有卡的状态
                if (userState == 0) {
                    vh.layoutFmClubHeaderRootNor.setVisibility(View.GONE);
                    vh.layoutFmClubHeaderRootHistory.setVisibility(View.VISIBLE);
                    vh.layoutFmClubbtn3.setVisibility(View.GONE);

                    // 当前状态
                    vh.layoutFmClubHeaderHistoryTvTip.setText(String.format(Locale.CHINESE, "「%s」历史会员",
                            bean.getStoreName() == null ? "门店" : bean.getStoreName().contains("·") ?
                                    bean.getStoreName()
                                            .substring(bean.getStoreName()
                                                    .lastIndexOf("·") + 1) : bean.getStoreName()));
                } else {
                    vh.layoutFmClubHeaderBtnReserve.setVisibility(View.VISIBLE);
                    vh.layoutFmClubHeaderBtnLeaveNow.setVisibility(View.VISIBLE);
                    vh.layoutFmClubHeaderRootNor.setVisibility(View.VISIBLE);
                    vh.layoutFmClubHeaderRootHistory.setVisibility(View.GONE);
                    vh.layoutFmClubbtn3.setVisibility(View.VISIBLE);
                }

                // 监听
                clickSet(vh);

                // 数据展示
                inflateVigorData(vh);

                // 主页数据填充
                if (presenter != null) {
                    bean.getLevelList();
                    // Each total is a resource label, a newline, then the value, with a null value
                    // becoming empty text; the second argument is passed to GzCharTool as given,
                    // ")" for three lines and "数" for the visit count.
                    vh.layoutFmClubLifeTvDistance.setText(
                            GzCharTool.txtChange$FmClubWorkoutLife(resString(R.string.club_workout_life_distance) + "\n" + (bean.getDistances() == null ? "" : bean.getDistances()), ")"));
                    vh.layoutFmClubLifeTvWeight.setText(
                            GzCharTool.txtChange$FmClubWorkoutLife(resString(R.string.club_workout_life_weight) + "\n" + (bean.getCounts() == null ? "" : bean.getCounts()), ")"));
                    vh.layoutFmClubLifeTvKcal.setText(
                            GzCharTool.txtChange$FmClubWorkoutLife(resString(R.string.club_workout_life_kcal) + "\n" + (bean.getCalories() == null ? "" : bean.getCalories()), ")"));
                    vh.layoutFmClubLifeInCount.setText(
                            GzCharTool.txtChange$FmClubWorkoutLife(resString(R.string.club_workout_life_in_count) + "\n" + (bean.getNum() == null ? "" : bean.getNum()), "数"));
                }

                // 如果是门店会员，会显示门店人数
                if (GzSpUtil.instance().userState() == 1) {
                    vh.layoutFmClubPersonCountRoot.setVisibility(View.VISIBLE);
                    vh.layoutFmClubTvPersonCount.setText(
                            String.format(Locale.getDefault(),
                                    resString(R.string.club_in_online_person_count), bean.getStoreNum()));
                    // 头像
                    if (bean.getHeadList() != null)
                        vh.layoutFmClubOnlineCount.setDatas(bean.getHeadList());

                    // 判断是否有预约
                    // 有预约，才显示
                    if (bean.getAppointment() != null && !bean.getAppointment().equals("")) {
                        vh.layoutFmClubUninclassRoot.setVisibility(View.VISIBLE);
                        vh.layoutFmClubUninclassTvTitle.setText(bean.getCurriculumName() + " / ");
                        vh.layoutFmClubUninclassTvName.setText(bean.getCoachName());
                        // 预约时间，日期与时间以空格分隔
                        String appointment = bean.getAppointment();
                        String time = appointment.substring(appointment.indexOf(" ")).trim();
                        GzLog.d(TAG, time + "时间");
                        String date = appointment.substring(0, appointment.indexOf(" ")).replace("-", ".");
                        GzLog.d(TAG, date + "日期");
                        String concat = time + "/" + date;
                        SpannableString ss = new SpannableString(concat);
                        //设置绝对大小
                        ss.setSpan(new AbsoluteSizeSpan(18, true), 0
                                , concat.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#84C12D")), 0
                                , concat.indexOf("/"), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        vh.layoutFmClubTvUninclassDate.setText(ss);
                        // 课程封面
                        ColorDrawable placeholder = new ColorDrawable(context.getResources().getColor(R.color.color_grey_360));
                        GzImgLoader.instance().resume(context);
                        GzImgLoader.instance().displayImg(context, bean.getPicUrl(), vh.layoutFmClubUninclassIvCover, placeholder);
                    } else {
                        // 到课没有预约时，隐藏
                        vh.layoutFmClubUninclassRoot.setVisibility(View.GONE);
                    }
                } else {
                    // 隐藏根布局
                    vh.layoutFmClubPersonCountRoot.setVisibility(View.GONE);
                    // 隐藏预约
                    vh.layoutFmClubUninclassRoot.setVisibility(View.GONE);
                }
                // 设置会籍状态
                try {
                    initMyProductsState(
                            vh
                            , bean.getMemberShip()
                            , bean.getCoach()
                            , bean.getLocker()
                            , bean.getExtendproduct()
                            , bean.getLeaveNum()
                    );
                } catch (Exception e) {
                    GzLog.e(TAG, "onBindViewHolder: 异常\n" + e.getMessage());
                    initMyProductsState(vh, "0", "0", "0", "0", "0");
                }

                // 设置排名的适配器
                rankingAdapter.setData(bean.getRankList(), bean.getMemberName(), bean.getMemberPic());
                vh.layoutFmClubMyRanking.setAdapter(rankingAdapter);
            }
        } else if (holder instanceof VhEmpty) {
            VhEmpty vh = (VhEmpty) holder;
            // 重设卡片跟布局高度
            ViewGroup.LayoutParams lp = vh.itemView.getLayoutParams();
            lp.height = context.getResources().getDisplayMetrics().heightPixels - ViewUtils.INSTANCE.dp2px(context, 100) - StatusBarUtil.getStatusBarHeight(context);
            vh.itemView.setLayoutParams(lp);

            // State -1 shows the tourist tip with a login button and state 2 the non-member tip
            // with a buy button; any other state hides the prompt.
            if (userState == -1) {
                vh.layoutFmClubsNoneRoot.setVisibility(View.VISIBLE);
                vh.layoutFmClubsNoneTip.setText(resString(R.string.club_none_tourist));
                vh.layoutFmClubsNoneBtn.setText("去登录");
            } else if (userState == 2) {
                vh.layoutFmClubsNoneRoot.setVisibility(View.VISIBLE);
                vh.layoutFmClubsNoneTip.setText(resString(R.string.club_none_no_member));
                vh.layoutFmClubsNoneBtn.setText("去购买");
            } else
                vh.layoutFmClubsNoneRoot.setVisibility(View.GONE);

            // 按钮事件
            vh.layoutFmClubsNoneBtn.setOnClickListener(v -> {
                int usStat = GzSpUtil.instance().userState();
                GzLog.e(TAG, "onClick: 用户状态\n" + usStat);

                if (null != context && context instanceof MainActivity) {
                    if (usStat == -1)
                        ((MainActivity) context).startActivityForResult(new Intent(context, LoginActivity.class).putExtra("sunpig_login_flag", 1), 10086);
                    else if (usStat == 2) {
                        // 跳转到页面
                        ((MainActivity) context).toggle2ClubMore();
                    }
                }
            });
        }
    }

    // 设置会员卡的其他信息
    private void inflateVigorData(VhMain vh) {
        // This value feeds the today-average text, the right-hand tip and the chart's average
        // line; an empty or null vitality number becomes "0".
        String vValTop = TextUtils.isEmpty(cardVigorData.getVitalityNum()) ? "0" : cardVigorData.getVitalityNum();

        // The account number goes to the large vigor value, and an empty value is shown as "0".
        vh.headerCardVigorValue.setText(TextUtils.isEmpty(cardVigorData.getAccountNum()) ? "0" : cardVigorData.getAccountNum());
        // 活力数值
        vh.headerCardTodayAverValue.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.club_title_card_vigor_top_today_aver), vValTop));

        // 右侧说明数值
        vh.headerCardRightTip.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.club_title_card_vigor_overcome_value_tip), vValTop));


        // 超越多少用户
        String vType = GzCharTool.formatNum4SportRecord(cardVigorData.getPercent(), 2) + "%";
        // Type 1 selects the "below" wording and any other type the "exceeds" wording, and the
        // formatted percent (two passed as the digit argument, then "%") is inserted into the
        // sentence.
        String vCompareWithNationally = String.format(Locale.getDefault(),
                (cardVigorData.getType() == 1 ? "低于" : "超过") + "全国%s会员", vType);
        SpannableString ssCompareWithNationally = new SpannableString(vCompareWithNationally);
        //设置绝对大小
        ssCompareWithNationally.setSpan(
                new AbsoluteSizeSpan(ViewUtils.INSTANCE.sp2px(context, 10))
                , vCompareWithNationally.indexOf(vType)
                , vCompareWithNationally.indexOf(vType) + vType.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        vh.headerCardCompareWithNationally.setText(ssCompareWithNationally);

        // 邀请好友按钮
        String vSpanTxt = "免费赠卡";
        SpannableString ss = new SpannableString(vSpanTxt);
        // A gradient span between two gold tones covers the whole invite label, from index 0 to
        // its length.
        GzSpanLinearGradient gzSpan = new GzSpanLinearGradient(Color.parseColor("#FFDF9D"), Color.parseColor("#DFA565"), vSpanTxt, 0);
        ss.setSpan(gzSpan, 0, vSpanTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.layoutFmClubHeaderBtnInvite.setText(ss);


        // 折线图数据
        ArrayList<ClubVigorInfoBean.VigorBean> valList = cardVigorData.getVitalitylist();
        // The chart is rebuilt only when the list is non-null; otherwise it keeps what it last
        // drew.
        if (valList != null) {
            ArrayList<GzStaticLineChartBean> dataList = new ArrayList<>();

            long nowTime = System.currentTimeMillis();
            // 按时间顺序，从四天前到今天
            // 间隔24小时/一天
            // 先生成最近5天的日期
            for (int i = 5; i > 0; i--) {
                // One day is 24 × 3,600,000 = 86,400,000 ms, and the largest offset of 4 days is
                // 345,600,000 ms, which still fits in an int before it is subtracted from the long
                // now time.
                String sdate = sdf.format(new Date(nowTime - (24 * (1000 * 60 * 60)) * (i - 1)));
                if (i - 1 == 0)
                    dataList.add(new GzStaticLineChartBean(0, "今天", sdate));
                else
                    dataList.add(new GzStaticLineChartBean(0, sdate.substring(sdate.indexOf("-") + 1).replace("-", "/"), sdate));
            }

            // 循环注入数据（对比，然后赋值）
            if (!valList.isEmpty()) {
                // Each of the five days is compared with every entry by parsing both with sdf to
                // midnight milliseconds; a matching entry sets the value, a later match overwrites
                // it, and unmatched days stay at 0.
                for (GzStaticLineChartBean oBean : dataList) {
                    for (ClubVigorInfoBean.VigorBean nBean : valList) {

                        long oTime = 0;
                        long nTime = 0;

                        try {
                            oTime = sdf.parse(oBean.getSdate()).getTime();
                        } catch (Exception e) {
                            oTime = 0;
                        }

                        try {
                            // An empty or unparseable regdate makes parse throw, so nTime becomes
                            // 0 and that entry can never match one of the generated days.
                            nTime = sdf.parse(TextUtils.isEmpty(nBean.getRegdate()) ? "" : nBean.getRegdate()).getTime();
                        } catch (Exception e) {
                            nTime = 0;
                        }


                        // 判定时间是否相同
                        if (oTime == nTime)
                            oBean.setValue(Double.parseDouble(TextUtils.isEmpty(nBean.getVitalityNum()) ? "0" : nBean.getVitalityNum()));

                    }
                }
            }


            // The average line uses vValTop as a double, then the new points are set and
            // postInvalidate asks the chart to redraw.
            vh.headerCardLineChart.setAverageValue(Double.parseDouble(vValTop != null ? vValTop : "0"));
            vh.headerCardLineChart.setData(dataList);
            vh.headerCardLineChart.postInvalidate();
        }
    }

    /**
     * Builds six grid cells in a fixed order with codes 0, 2, 5, 3, 10 and -1, the last always
     * "0"; with three columns they form two rows, and a new adapter is created on every bind.
     */
    private void initMyProductsState(
            VhMain vh
            , String membershipDays
            , String coachDays
            , String lockerDays
            , String extendDays
            , String leaveNum) {
        List<FmClubProductsStateBean> itemList = new ArrayList<>();
        itemList.add(new FmClubProductsStateBean(0, membershipDays));
        itemList.add(new FmClubProductsStateBean(2, coachDays));
        itemList.add(new FmClubProductsStateBean(5, lockerDays));
        itemList.add(new FmClubProductsStateBean(3, extendDays));
        itemList.add(new FmClubProductsStateBean(10, leaveNum));
        itemList.add(new FmClubProductsStateBean(-1, "0"));
        // Without a response the membership state defaults to 1; the shared dialog is passed on so
        // every cell uses the same instance.
        FmClubProductsStateAdapter productsStateAdapter = new FmClubProductsStateAdapter(context, itemList, (data != null && data.getData() != null) ? data.getData().getMembershipState() : 1, norDialog);
        vh.layoutFmClubMyProducts.setAdapter(productsStateAdapter);
    }

    private String resString(int strId) {
        return context.getResources().getString(strId);
    }

    /**
     * getItemViewType returns one of these two values, and onCreateViewHolder maps them to VhMain
     * and VhEmpty.
     */
    private final int TYPE_NORMAL = 0x00;
    private final int TYPE_EMPTY = -0x01;

    /**
     * Holds the prompt views of the empty layout, looked up once when the holder is created.
     */
    class VhEmpty extends RecyclerView.ViewHolder {
        TextView layoutFmClubsNoneBtn;
        TextView layoutFmClubsNoneTip;
        LinearLayout layoutFmClubsNoneRoot;

        public VhEmpty(View itemView) {
            super(itemView);
            layoutFmClubsNoneBtn = itemView.findViewById(R.id.layout_fm_clubs_none_btn);
            layoutFmClubsNoneTip = itemView.findViewById(R.id.layout_fm_clubs_none_tip);
            layoutFmClubsNoneRoot = itemView.findViewById(R.id.layout_fm_clubs_none_root);
        }
    }

    /**
     * Looks up every view of the main card once and sets up both nested lists; data is bound later
     * in onBindViewHolder.
     */
    class VhMain extends RecyclerView.ViewHolder {
        TextView layoutFmClubHeaderBtnBuyNow;   // 购买按钮
        TextView layoutFmClubHeaderBtnReserve;  // 预约
        TextView layoutFmClubHeaderBtnLeaveNow;  // 立即请假
        TextView layoutFmClubBtnMyNote;         // 我的手记
        TextView layoutFmClubLifeTvDistance; // 距离
        TextView layoutFmClubLifeTvWeight;
        TextView layoutFmClubLifeTvKcal;  // 热量
        TextView layoutFmClubLifeInCount; // 进馆数
        TextView layoutFmClubTvPersonCount;
        TextView layoutFmClubTvUninclassDate; // 预约时间
        TextView layoutFmClubUninclassTvTitle; // 预约课程
        CornerImageView layoutFmClubUninclassIvCover;

        RecyclerView layoutFmClubMyRanking;
        RecyclerView layoutFmClubMyProducts;
        GzOnlineCountLayout layoutFmClubOnlineCount;
        TextView layoutFmClubUninclassTvName; // 教练

        LinearLayout layoutFmClubUninclassRoot;
        LinearLayout layoutFmClubPersonCountRoot;

        LinearLayout layoutFmClubbtn3;

        //历史会员
        FrameLayout layoutFmClubHeaderRootLayout;
        FrameLayout layoutFmClubHeaderRootNor;
        LinearLayout layoutFmClubHeaderRootHistory;
        TextView layoutFmClubHeaderHistoryTvTip;
        TextView layoutFmClubHeaderHistoryBtnBuyCard;
        TextView layoutFmClubHeaderHistoryBtnSelectClub;


        //活力值and邀请好友
        TextView layoutFmClubHeaderBtnInvite; // 邀请好友
        ImageView headerCardBtnVigorTip;
        TextView headerCardRightTip;
        TextView headerCardVigorValue;
        TextView headerCardCompareWithNationally;
        TextView headerCardTodayAverValue;
        GzStaticLineChart0 headerCardLineChart;

        public VhMain(View itemView) {
            super(itemView);
            layoutFmClubHeaderBtnBuyNow = itemView.findViewById(R.id.layout_fm_club_header_btn_buy_now);
            layoutFmClubHeaderBtnReserve = itemView.findViewById(R.id.layout_fm_club_header_btn_reserve);
            layoutFmClubHeaderBtnLeaveNow = itemView.findViewById(R.id.layout_fm_club_header_btn_leave_now);
            layoutFmClubBtnMyNote = itemView.findViewById(R.id.layout_fm_club_btn_my_note);
            layoutFmClubLifeTvDistance = itemView.findViewById(R.id.layout_fm_club_life_tv_distance);
            layoutFmClubLifeTvWeight = itemView.findViewById(R.id.layout_fm_club_life_tv_weight);
            layoutFmClubLifeTvKcal = itemView.findViewById(R.id.layout_fm_club_life_tv_kcal);
            layoutFmClubLifeInCount = itemView.findViewById(R.id.layout_fm_club_life_in_count);
            layoutFmClubTvPersonCount = itemView.findViewById(R.id.layout_fm_club_tv_person_count);
            layoutFmClubTvUninclassDate = itemView.findViewById(R.id.layout_fm_club_tv_uninclass_date);
            layoutFmClubUninclassTvTitle = itemView.findViewById(R.id.layout_fm_club_uninclass_tv_title);
            layoutFmClubUninclassTvName = itemView.findViewById(R.id.layout_fm_club_uninclass_tv_name);

            layoutFmClubMyProducts = itemView.findViewById(R.id.layout_fm_club_my_products);
            layoutFmClubMyRanking = itemView.findViewById(R.id.layout_fm_club_my_ranking);
            layoutFmClubOnlineCount = itemView.findViewById(R.id.layout_fm_club_online_count);
            layoutFmClubUninclassIvCover = itemView.findViewById(R.id.layout_fm_club_uninclass_iv_cover);

            layoutFmClubUninclassRoot = itemView.findViewById(R.id.layout_fm_club_uninclass_root);
            layoutFmClubPersonCountRoot = itemView.findViewById(R.id.layout_fm_club_person_count_root);

            layoutFmClubbtn3 = itemView.findViewById(R.id.ll_fm_cur_club_btn3);

            // 会籍
            layoutFmClubMyProducts.setFocusable(false);
            // The product grid uses three columns, matching the six cells built in
            // initMyProductsState, with a divider built from 1, 1 and a light grey colour.
            layoutFmClubMyProducts.setLayoutManager(new GridLayoutManager(context, 3));
            layoutFmClubMyProducts.setHasFixedSize(true);
            layoutFmClubMyProducts.addItemDecoration(new RecyclerViewGridDivider(1, 1, Color.parseColor("#EBEBEB")));
            // 排名
            layoutFmClubMyRanking.setFocusable(false);
            layoutFmClubMyRanking.setLayoutManager(new LinearLayoutManager(context));
            layoutFmClubMyRanking.setHasFixedSize(true);

            layoutFmClubHeaderRootLayout = itemView.findViewById(R.id.layout_fm_club_header_root_layout);

            layoutFmClubHeaderRootNor = itemView.findViewById(R.id.fl_fm_club_header_root_nor);
            layoutFmClubHeaderRootHistory = itemView.findViewById(R.id.layout_fm_club_header_root_history);
            layoutFmClubHeaderHistoryTvTip = itemView.findViewById(R.id.layout_fm_club_header_history_tv_tip);
            layoutFmClubHeaderHistoryBtnBuyCard = itemView.findViewById(R.id.layout_fm_club_header_history_btn_buy_card);
            layoutFmClubHeaderHistoryBtnSelectClub = itemView.findViewById(R.id.layout_fm_club_header_history_btn_select_club);
            // New holders start with the normal header; a state-0 bind switches them to the
            // history header.
            layoutFmClubHeaderRootNor.setVisibility(View.VISIBLE);
            layoutFmClubHeaderRootHistory.setVisibility(View.GONE);

            layoutFmClubHeaderBtnInvite = itemView.findViewById(R.id.layout_fm_club_header_btn_invite_user);
            headerCardBtnVigorTip = itemView.findViewById(R.id.layout_fm_club_header_card_btn_tip);
            headerCardRightTip = itemView.findViewById(R.id.layout_fm_club_header_card_tv_right_tip);
            headerCardVigorValue = itemView.findViewById(R.id.layout_fm_club_header_card_tv_vigor_value);
            headerCardCompareWithNationally = itemView.findViewById(R.id.layout_fm_club_header_card_tv_compare_with_nationally);
            headerCardTodayAverValue = itemView.findViewById(R.id.layout_fm_club_header_card_tv_vigor_aver_value_today);
            headerCardLineChart = itemView.findViewById(R.id.layout_fm_club_header_card_line_chart);

            // 活力值说明
            headerCardBtnVigorTip.setOnClickListener(v -> context.startActivity(new Intent(context, HtmlActivity.class)
                    .putExtra("adsTitle", "活力值说明")
                    .putExtra("adsUrl", "http://h5.example/h5/protocol/activityDescribe.html")));
        }
    }

    /**
     * Shared by the chart code, both to format the five day keys and to parse entry dates, so both
     * sides are compared at day precision.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    @Override
    public int getItemViewType(int position) {
        // States -1 and 2 map to TYPE_EMPTY; every other value, including 0 and 1, uses the main
        // card.
        int type = TYPE_NORMAL;
        int usState = GzSpUtil.instance().userState();

        if (usState == -1 || usState == 2)
            type = TYPE_EMPTY;
        return type;
    }

    @Override
    public int getItemCount() {
        // Always a single card, whatever the state or the data.
        return 1;
    }

    private void clickSet(VhMain holder) {
        // 立即购买
        holder.layoutFmClubHeaderBtnBuyNow.setOnClickListener(v -> {
            GzJAnalysisHelper.eventCount(context, "健身房_按钮_购买");

            int usStat = GzSpUtil.instance().userState();
            if (usStat == 1)
                context.startActivity(
                        new Intent(context, ProductsListActivity.class)
                                .putExtra("sunpig_club_storeid", data.getData().getStoreId())
                                .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
            else if (usStat == 0)
                context.startActivity(
                        new Intent(context, ClubBuyNowActivity.class)
                                .putExtra("sunpig_club_storeid", data.getData().getStoreId())
                                .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
        });
        // 预约
        holder.layoutFmClubHeaderBtnReserve.setOnClickListener(v -> {
            GzJAnalysisHelper.eventCount(context, "健身房_按钮_预约");

            context.startActivity(new Intent(context, ClubReserveActivity.class));
        });
        // 立即请假
        holder.layoutFmClubHeaderBtnLeaveNow.setOnClickListener(v -> {
            GzJAnalysisHelper.eventCount(context, "健身房_按钮_请假");
            context.startActivity(new Intent(context, UserLeaveActivity.class));
        });
        // 邀请好友
        holder.layoutFmClubHeaderBtnInvite.setOnClickListener(v -> {
            if (checkUserState()) {
                context.startActivity(new Intent(context, InviteExerciseActivitiesActivity.class)
                        .putExtra("adsUrl", GzConfig.inviteFriendsExerciseActivities())
                        .putExtra("adsTitle", "邀请好友来健身"));
            }
        });
        // 当前在馆人数
        holder.layoutFmClubPersonCountRoot.setOnClickListener(v -> {
            GzJAnalysisHelper.eventCount(context, "健身房_区域_当前在店");
            context.startActivity(new Intent(context, ClubOnlineDetailActivity.class));
        });
        // 待上课程
        holder.layoutFmClubUninclassRoot.setOnClickListener(v -> context.startActivity(new Intent(context, MyLessonSortListActivity.class).putExtra("sunpig_my_lesson_sort_mode", 1)));
        // 历史会员--->购买会员卡
        holder.layoutFmClubHeaderHistoryBtnBuyCard.setOnClickListener(v -> {
            // The history buttons act only while the state is still 0 at click time.
            if (GzSpUtil.instance().userState() != 0) return;

            // 企业账号状态为4时，提示去设置
            if (data != null && data.getData() != null && data.getData().getMembershipState() == 4) {
                norDialog.msg(context.getResources().getString(R.string.sunpig_tip_club_enterprise_state_4))
                        .btnCancel("取消", null)
                        .btnOk("去设置", (dialog, v1) -> {
                            dialog.dismiss();

                            context.startActivity(new Intent(context, EnterpriseAccountSettingsActivity.class).putExtra("enterprise_account_state", 4));
                        })
                        .play();
            } else {
                context.startActivity(
                        new Intent(context, ClubBuyNowActivity.class)
                                .putExtra("sunpig_club_storeid", data.getData().getStoreId())
                                .putExtra("sunpig_club_name", GzSpUtil.instance().storeName()));
            }
        });
        // 历史会员---->选择其他门店
        holder.layoutFmClubHeaderHistoryBtnSelectClub.setOnClickListener(v -> {
            // The same state-0 gate and state-4 dialog as the buy-card button apply here;
            // otherwise a MainActivity context switches to the club list.
            if (GzSpUtil.instance().userState() != 0) return;

            if (data != null && data.getData() != null && data.getData().getMembershipState() == 4) {
                norDialog.msg(context.getResources().getString(R.string.sunpig_tip_club_enterprise_state_4))
                        .btnCancel("取消", null)
                        .btnOk("去设置", (dialog, v1) -> {
                            dialog.dismiss();

                            context.startActivity(new Intent(context, EnterpriseAccountSettingsActivity.class).putExtra("enterprise_account_state", 4));
                        })
                        .play();
            } else {
                // 底栏切换，选择俱乐部
                if (null != context && context instanceof MainActivity)
                    ((MainActivity) context).toggle2ClubMore();
            }
        });
    }

    /**
     * 接口业务回调
     */
    public interface FmClubCallBack {

    }

    private FmClubCallBack callBack;


    /**
     * Stores the callback supplied by the host.
     */
    public void setFmClubCallBack(FmClubCallBack callBack) {
        this.callBack = callBack;
    }

    // 判断用户状态
    private Boolean checkUserState() {
        // Returns false after showing a login dialog when the state is -1, and true for every
        // other state; the dialog's confirm button starts login for result with request code 10086
        // only when the context is a MainActivity.
        if (GzSpUtil.instance().userState() == -1) {
            norDialog.msg("登录后继续操作!")
                    .btnCancel("取消", null)
                    .btnOk("现在登录", (dialog, v) -> {
                        dialog.dismiss();

                        if (context instanceof MainActivity)
                            context.startActivityForResult(new Intent(context, LoginActivity.class).putExtra("sunpig_login_flag", 1), 10086);
                    })
                    .play();
            return false;
        } else
            return true;
    }

}
