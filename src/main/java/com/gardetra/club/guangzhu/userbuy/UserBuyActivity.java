/*
 * Shows a store's products for sale and sends the chosen one to UserPayActivity. Each onResume
 * requests the product list through DataService. callbackProductlist copies the response into
 * fields and may show a pending-order or verification dialog. Otherwise it fills fixed four-slot
 * panels for membership, off-peak, locker and shower types, plus the coach and group-card lists.
 * onClick reads the same fields by slot index, so initView must bind the views in onCreate and a
 * load must fill the lists before a slot is tapped. Queue taps go through lineUpDate and
 * callbackLineUp, and a progress bar follows the coach list's horizontal scroll.
 */
package com.gardetra.club.guangzhu.userbuy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.blurry.Blurry;
import com.gardetra.club.guangzhu.entity.Groupcard;
import com.gardetra.club.guangzhu.entity.PeakCardData;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.CoachListMode;
import com.gardetra.club.guangzhu.response.LineupAppendResponse;
import com.gardetra.club.guangzhu.response.LockerListMode;
import com.gardetra.club.guangzhu.response.MembershiptypeListMode;
import com.gardetra.club.guangzhu.response.StoreProductlistResponse;
import com.gardetra.club.guangzhu.response.WaterListMode;
import com.gardetra.club.guangzhu.tabme.MyProfileActivity;
import com.gardetra.club.guangzhu.userpay.UserPayActivity;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.ScreenUtilsWH;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.Utils;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * Implements MyItemClickListener so the coach adapter reports taps to onMyItemClick. The single
 * View.OnClickListener serves every slot, every queue view, the off-peak toggle and the title bar.
 */
public class UserBuyActivity extends Activity implements View.OnClickListener, MyItemClickListener {
    private static final String TAG = "UserBuyActivity";
    private DataService dataService;
    private Context mContext;
    // 屏幕宽度
    private int screenWidth;
    /**
     * Created once in initPersonalTrainerView around the initial empty coachlist. Later loads hand
     * each new coach list to this same instance through append, so the RecyclerView never gets a
     * new adapter.
     */
    private UserBuyRecyclerViewAdapter UserBuyRecyclerViewAdapter;
    /**
     * Only created after the queue-success dialog starts a reload. callbackProductlist's
     * onFinished dismisses it, and its null check covers loads started from onResume, where no
     * progress dialog exists.
     */
    private ProgressDialog pdpd;
    private TextView peakCard_tv;
    /**
     * Set by onClick just before lineUpDate so callbackLineUp knows which panel to redraw: 1 for
     * membership, 2 for locker.
     */
    private int lineUpStatus;// 1.会籍卡拍队，2.出租柜拍队

    private LinearLayoutManager linearLayoutManager;
    /**
     * 1 means commoncard_ll is showing and 0 means peakcard_ll is. Each pcll tap flips it and
     * swaps the two panels to match.
     */
    int flag = 1;// 非高峰卡和高峰卡标志位


    /**
     * Replaced by every showMaterDialog call. The button and key listeners dismiss whichever
     * dialog this field holds when they run.
     */
    private MyMaterialDialog myMaterDialog;


    /**
     * Recreated on each buyRequestDate call, so end and showEmpty in the callback act on the
     * manager of the latest request.
     */
    private LoadProgressManager loadProgressManager;

    private RecyclerView mRecyclerView;

    /**
     * This list and the card lists below are replaced wholesale by each successful load and read
     * by index in onClick, so slot n always buys the nth type from the latest response.
     */
    private List<MembershiptypeListMode> membershiptypelist = new ArrayList<>();
    // 非高峰卡
    private List<PeakCardData> peakCard_list = new ArrayList<>();

    /**
     * onMyItemClick reads this same field, so a coach position maps to the entry the adapter was
     * last given through append.
     */
    private List<CoachListMode> coachlist = new ArrayList<>();

    private List<LockerListMode> lockerlist = new ArrayList<>();

    private List<WaterListMode> waterlist = new ArrayList<>();
    /**
     * 1 means the user must verify their identity first. callbackProductlist then shows a dialog
     * whose positive button opens MyProfileActivity, and the panels are not filled for that load.
     */
    private int Needauth;
    private String needpaystore;
    private int needpaytype;
    private String needpayid;
    /**
     * 1 means an unpaid order exists. needpaytype, needpaystore and needpayid describe that order,
     * and the unpaid-order dialog's confirm button passes them to UserPayActivity.
     */
    private int needpayOrder;

    // =====会籍卡布局=====
    private View month_card_include, season_card_include, Halfyear_card_include, year_card_include;

    private TextView month_card_name, month_card_money, season_card_name, season_card_money;
    private TextView Halfyear_card_name, Halfyear_card_money, year_card_name, year_card_money;
    private TextView hui_ji_buy_paidui_tv, hui_ji_line_up_number_tv;
    /**
     * 0 leaves the membership panel clear, 1 offers joining the queue and 2 means already queued.
     * Any other value draws no queue state.
     */
    private int membershiplineup;

    private RelativeLayout hui_ji_paidui_ing_rl;

    /**
     * Never shown as an exact number: hjkPeiDui turns it into one of three buckets.
     */
    private int membershiplineupnum;
    /**
     * 1 blocks membership and off-peak purchases: onClick shows showDialog instead of the payment
     * page. Locker, shower, coach and group-card taps do not check it.
     */
    private int blackList = 0;
    /**
     * Number of coach items found by getListViewTotalWitdh. It stays 0 until that method runs, and
     * while it is 0 the scroll listener leaves the progress bar alone.
     */
    private int count;
    private boolean hasFocus;


    // =====会籍卡布局=====

    // ======出租柜布局=====
    private RelativeLayout ubChuzuInfoLayout;// 排队信息
    /**
     * The tip and info layouts are hidden only when lockerlineup is nonzero and is neither 1 nor
     * 2.
     */
    private LinearLayout ubChuzuTipLayout;// 提示信息

    private View month_rental_cabinet_include, season_rental_cabinet_include, Halfyear_rental_cabinet_include, year_rental_cabinet_include;

    private TextView month_cabinet_name, month_cabinet_money, season_cabinet_name, season_cabinet_money;

    private TextView Halfyear_cabinet_name, Halfyear_cabinet_money, year_cabinet_name, year_cabinet_money;

    private TextView chuzu_gui_buy_paidui_tv, chu_zu_gui_number_tv;

    private RelativeLayout chuzu_gui_paidui_ing_rl;

    /**
     * Same 0/1/2 meaning as membershiplineup, for the locker panel. czgPeiDui turns
     * lockerlineupnum into a bucket.
     */
    private int lockerlineup;
    private int lockerlineupnum;
    // =====出租柜布局=====

    // ======洗浴卡布局=====
    private View one_shower_include, two_shower_include, three_shower_include, four_shower_include;

    private TextView one_shower_name, one_shower_money, two_shower_name, two_shower_money;
    private TextView three_shower_name, three_shower_money, four_shower_name, four_shower_money;
    // =====洗浴卡布局===

    // 非高峰卡布局
    private View month_peakcard_include, season_peakcard_include, Halfyear_peakcard_include, year_peakcard_include;

    private TextView month_peakcard_name, month_peakcard_money, season_peakcard_name, season_peakcard_money;
    private TextView Halfyear_peakcard_name, Halfyear_peakcard_money, year_peakcard_name, year_peakcard_money;
    /**
     * Set to a fixed label before each off-peak purchase and sent as the packtype extra. Every
     * other purchase passes null for that extra.
     */
    private String packtype;

    /**
     * A ProgressBar with max seekMax that shows how far the coach list has been scrolled. It is
     * not a seek control that the user drags.
     */
    private ProgressBar seek_seekbar;

    /**
     * Only one of the two is visible at a time, and the pcll tap in onClick switches between them.
     */
    private LinearLayout commoncard_ll, peakcard_ll;
    // 团课卡
    private CustomGridView sssss_Gv;
    private LinearLayout tuanke_ll;
    private SSSSSAdapter sssssAdapter;
    /**
     * The row that toggles between the two card panels. callbackProductlist only ever makes it
     * visible, and only when the off-peak list is non-empty.
     */
    private LinearLayout pcll;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_buy);
        ApplicationInfo.addActivity(this);

        // No data is requested here. onResume, which follows onCreate, starts the load, and
        // initView must run first because the request and its callback use the views and the
        // dataService it sets up.
        initView();
    }

    /**
     * 商品列表回调
     */
    private Callback.CommonCallback<StoreProductlistResponse> callbackProductlist = new Callback.CommonCallback<StoreProductlistResponse>() {

        @Override
        public void onSuccess(StoreProductlistResponse result) {
            // Only status 0 ends the loader normally and fills the page. -4 and any other status
            // show the server message and the empty state instead.
            if (result.getStatus() == 0) {
                loadProgressManager.end();


                // The scalars are copied into fields first because the dialogs and queue panels
                // below read them, and so do onClick and showMaterDialog later.
                blackList = result.getBlackList();
                Needauth = result.getNeedauth();
                membershiplineup = result.getMembershiplineup();

                membershiplineupnum = result.getMembershiplineupnum();
                needpayOrder = result.getNeedpay();


                lockerlineup = result.getLockerlineup();

                lockerlineupnum = result.getLockerlineupnum();

                needpaytype = result.getNeedpaytype();
                needpaystore = result.getNeedpaystore();
                needpayid = result.getNeedpayid();

                // May be null. showPeakCard treats null the same as empty, and it is drawn only
                // when pcll is tapped, not here.
                peakCard_list = result.getParttime();
                if (peakCard_list != null && peakCard_list.size() > 0) {
                    pcll.setVisibility(View.VISIBLE);
                }
                List<String> list = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    list.add(i + "");
                }

                // A fresh adapter for each load, so the grid never shows cards from an earlier
                // response.
                sssssAdapter = new SSSSSAdapter();

                List<Groupcard> groupcardListFour = new ArrayList<>();
                List<Groupcard> groupcardlist = result.getGroupcardlist();
                if (groupcardlist != null && groupcardlist.size() > 0) {

                    // Example: with six group cards, cards 0 to 3 are shown and grid position 2
                    // opens card 2. Cards 4 and 5 cannot be picked from this page.
                    if (groupcardlist.size() > 4) {
                        // 超过4个时只显示前4个
                        tuanke_ll.setVisibility(View.VISIBLE);
                        sssss_Gv.setVisibility(View.VISIBLE);
                        groupcardListFour.add(groupcardlist.get(0));
                        groupcardListFour.add(groupcardlist.get(1));
                        groupcardListFour.add(groupcardlist.get(2));
                        groupcardListFour.add(groupcardlist.get(3));
                        sssssAdapter.setGroupcardlist(groupcardListFour);

                    } else {

                        // One to four cards are shown as they are.
                        sssssAdapter.setGroupcardlist(groupcardlist);
                    }

                    // Set after the list so the grid builds its cells from the capped list, and
                    // the click listener reads the same list back by position.
                    sssss_Gv.setAdapter(sssssAdapter);

                } else {

                    // 隐藏
                    tuanke_ll.setVisibility(View.GONE);

                    sssss_Gv.setVisibility(View.GONE);
                }


                // 教练
                coachlist = result.getCoachlist();
                //会籍卡type
                membershiptypelist = result.getMembershiptypelist();

                //租柜type
                lockerlist = result.getLockerlist();

                //洗澡type
                waterlist = result.getWaterlist();

                // The checks run in this order: a waiting order (global payBuyActivityStatus 1
                // with an unpaid order), then verification, then a plain unpaid order. The first
                // two dialogs skip filling the panels for this load, while the unpaid-order dialog
                // still lets them fill.
                if (ApplicationInfo.payBuyActivityStatus == 1 && needpayOrder == 1) {
                    showMaterDialog("等待确认", "正在等待俱乐部确认订单，请稍后!", "", "返回");

                } else {
                    if (Needauth == 1) {
                        showMaterDialog("实名认证", "为了保护您的权益,请完成实名认证", "认证", "返回");
                    } else {
                        if (needpayOrder == 1) {
                            showMaterDialog("注意", "您还有一个未支付的订单，请确认!", "", "确认");
                        } else if (needpayOrder == 0) {

                            // With no unpaid order the global status is reset to 0, so a later
                            // load does not show the waiting dialog.
                            ApplicationInfo.payBuyActivityStatus = 0;

                        }
                        // Any earlier blur and queue state of both panels is cleared first. 1 blurs
                        // the membership panel and shows the join button. 2 also shows the queue
                        // panel with a bucketed count. 0 leaves the panel clear. The locker values
                        // act on the locker panel the same way.
                        NoPaiDui(1);
                        NoPaiDui(2);
                        // Example: membershiplineup 2 with membershiplineupnum 37 blurs the panel,
                        // swaps the join label for the queued panel and shows ">10".
                        if (membershiplineup != 0) {
                            if (membershiplineup == 1) {
                                PaiDui(1);
                            } else if (membershiplineup == 2) {
                                PaiDui(1);
                                PaiDuiing(1);
                                hjkPeiDui(membershiplineupnum);
                            }
                        }

                        if (lockerlineup != 0) {
                            if (lockerlineup == 1) {
                                PaiDui(2);
                            } else if (lockerlineup == 2) {
                                PaiDui(2);
                                PaiDuiing(2);
                                czgPeiDui(lockerlineupnum);
                            } else {
                                // Any lockerlineup other than 0, 1 or 2 hides the locker info and
                                // tip layouts instead of drawing a queue state.
                                ubChuzuInfoLayout.setVisibility(View.GONE);
                                ubChuzuTipLayout.setVisibility(View.GONE);
                            }


                        }

                        // The card slots show the first four types in order, and extra types are
                        // not shown. Empty uses INVISIBLE, which keeps the space, while lockers
                        // and showers use GONE. All four slots are made visible before the used ones
                        // are filled, so a slot hidden by an earlier load shows again.
                        if (membershiptypelist.isEmpty()) {

                            month_card_include.setVisibility(View.INVISIBLE);
                            season_card_include.setVisibility(View.INVISIBLE);
                            Halfyear_card_include.setVisibility(View.INVISIBLE);
                            year_card_include.setVisibility(View.INVISIBLE);

                        } else {
                            month_card_include.setVisibility(View.VISIBLE);
                            season_card_include.setVisibility(View.VISIBLE);
                            Halfyear_card_include.setVisibility(View.VISIBLE);
                            year_card_include.setVisibility(View.VISIBLE);
                            // Exactly one of these size checks matches. Size 2, for example, fills
                            // slots 0 and 1 and makes slots 2 and 3 INVISIBLE, which keeps their
                            // place in the layout.
                            if (membershiptypelist.size() == 1) {
                                month_card_name.setText(membershiptypelist.get(0).getTypename());
                                // Membership prices go to Utils.subToInt as the response returns
                                // them, and "元" is appended to its result.
                                month_card_money.setText(Utils.subToInt(membershiptypelist.get(0).getPrice()) + "元");
                                season_card_include.setVisibility(View.INVISIBLE);
                                Halfyear_card_include.setVisibility(View.INVISIBLE);
                                year_card_include.setVisibility(View.INVISIBLE);
                            }
                            if (membershiptypelist.size() == 2) {
                                month_card_name.setText(membershiptypelist.get(0).getTypename());
                                month_card_money.setText(Utils.subToInt(membershiptypelist.get(0).getPrice()) + "元");
                                season_card_name.setText(membershiptypelist.get(1).getTypename());
                                season_card_money.setText(Utils.subToInt(membershiptypelist.get(1).getPrice()) + "元");
                                Halfyear_card_include.setVisibility(View.INVISIBLE);
                                year_card_include.setVisibility(View.INVISIBLE);
                            }
                            if (membershiptypelist.size() == 3) {
                                month_card_name.setText(membershiptypelist.get(0).getTypename());
                                month_card_money.setText(Utils.subToInt(membershiptypelist.get(0).getPrice()) + "元");
                                season_card_name.setText(membershiptypelist.get(1).getTypename());
                                season_card_money.setText(Utils.subToInt(membershiptypelist.get(1).getPrice()) + "元");
                                Halfyear_card_name.setText(membershiptypelist.get(2).getTypename());
                                Halfyear_card_money.setText(Utils.subToInt(membershiptypelist.get(2).getPrice()) + "元");
                                year_card_include.setVisibility(View.INVISIBLE);
                            }
                            if (membershiptypelist.size() >= 4) {
                                month_card_name.setText(membershiptypelist.get(0).getTypename());
                                month_card_money.setText(Utils.subToInt(membershiptypelist.get(0).getPrice()) + "元");
                                season_card_name.setText(membershiptypelist.get(1).getTypename());
                                season_card_money.setText(Utils.subToInt(membershiptypelist.get(1).getPrice()) + "元");
                                Halfyear_card_name.setText(membershiptypelist.get(2).getTypename());
                                Halfyear_card_money.setText(Utils.subToInt(membershiptypelist.get(2).getPrice()) + "元");
                                year_card_name.setText(membershiptypelist.get(3).getTypename());
                                year_card_money.setText(Utils.subToInt(membershiptypelist.get(3).getPrice()) + "元");
                            }

                        }
                        if (!coachlist.isEmpty()) {
                            // The adapter keeps its own list, and append replaces its contents, so
                            // each successful load of a non-empty coach list shows it once.
                            UserBuyRecyclerViewAdapter.append(coachlist);
                            // onResume sets isNumberOne to 1 before every request. Once the items
                            // have been measured, a reload restores the last computed targetX
                            // instead of measuring them again.
                            if (isNumberOne == 1 && count > 0) {
                                seek_seekbar.setProgress(targetX);
                            } else {
                                // Measuring sets count, totalWidth and targetX, which later
                                // reloads reuse.
                                getListViewTotalWitdh(mRecyclerView);
                            }
                        } else {
                            seek_seekbar.setVisibility(View.GONE);
                        }

                        // Unlike the membership block, this chain only sets slots GONE and never
                        // sets one back to VISIBLE. A slot's visibility therefore comes from the
                        // layout and from any earlier load. Example: three locker types fill slots
                        // 0 to 2 and hide only the fourth.
                        if (lockerlist.isEmpty()) {

                            season_rental_cabinet_include.setVisibility(View.GONE);
                            Halfyear_rental_cabinet_include.setVisibility(View.GONE);
                            year_rental_cabinet_include.setVisibility(View.GONE);
                            month_rental_cabinet_include.setVisibility(View.GONE);
                        } else if (lockerlist.size() == 1) {
                            month_cabinet_name.setText(lockerlist.get(0).getTypename());
                            // Locker prices are turned into a String with String.valueOf before
                            // Utils.subToInt, while membership prices are passed on as they come.
                            month_cabinet_money.setText(Utils.subToInt(String.valueOf(lockerlist.get(0).getPrice())) + "元");
                            season_rental_cabinet_include.setVisibility(View.GONE);
                            Halfyear_rental_cabinet_include.setVisibility(View.GONE);
                            year_rental_cabinet_include.setVisibility(View.GONE);
                        } else if (lockerlist.size() == 2) {
                            month_cabinet_name.setText(lockerlist.get(0).getTypename());
                            month_cabinet_money.setText(Utils.subToInt(String.valueOf(lockerlist.get(0).getPrice())) + "元");

                            season_cabinet_name.setText(lockerlist.get(1).getTypename());
                            season_cabinet_money.setText(Utils.subToInt(String.valueOf(lockerlist.get(1).getPrice())) + "元");
                            Halfyear_rental_cabinet_include.setVisibility(View.GONE);
                            year_rental_cabinet_include.setVisibility(View.GONE);
                        } else if (lockerlist.size() == 3) {
                            month_cabinet_name.setText(lockerlist.get(0).getTypename());
                            month_cabinet_money.setText(Utils.subToInt(String.valueOf(lockerlist.get(0).getPrice())) + "元");
                            season_cabinet_name.setText(lockerlist.get(1).getTypename());
                            season_cabinet_money.setText(Utils.subToInt(String.valueOf(lockerlist.get(1).getPrice())) + "元");

                            Halfyear_cabinet_name.setText(lockerlist.get(2).getTypename());
                            Halfyear_cabinet_money.setText(Utils.subToInt(String.valueOf(lockerlist.get(2).getPrice())) + "元");
                            year_rental_cabinet_include.setVisibility(View.GONE);
                        } else if (lockerlist.size() >= 4) {
                            month_cabinet_name.setText(lockerlist.get(0).getTypename());
                            month_cabinet_money.setText(Utils.subToInt(String.valueOf(lockerlist.get(0).getPrice())) + "元");
                            season_cabinet_name.setText(lockerlist.get(1).getTypename());
                            season_cabinet_money.setText(Utils.subToInt(String.valueOf(lockerlist.get(1).getPrice())) + "元");
                            Halfyear_cabinet_name.setText(lockerlist.get(2).getTypename());
                            Halfyear_cabinet_money.setText(Utils.subToInt(String.valueOf(lockerlist.get(2).getPrice())) + "元");
                            year_cabinet_name.setText(lockerlist.get(3).getTypename());
                            year_cabinet_money.setText(Utils.subToInt(String.valueOf(lockerlist.get(3).getPrice())) + "元");
                        }

                        // Shower slots follow the locker rule: unused slots become GONE and none
                        // is made visible here. Example: one shower type fills the first slot and
                        // hides the other three.
                        if (waterlist.isEmpty()) {

                            one_shower_include.setVisibility(View.GONE);
                            two_shower_include.setVisibility(View.GONE);
                            three_shower_include.setVisibility(View.GONE);
                            four_shower_include.setVisibility(View.GONE);
                        } else if (waterlist.size() == 1) {

                            one_shower_name.setText(waterlist.get(0).getTypename());
                            one_shower_money.setText(Utils.subToInt(String.valueOf(waterlist.get(0).getPrice())) + "元");
                            two_shower_include.setVisibility(View.GONE);
                            three_shower_include.setVisibility(View.GONE);
                            four_shower_include.setVisibility(View.GONE);
                        } else if (waterlist.size() == 2) {

                            one_shower_name.setText(waterlist.get(0).getTypename());
                            one_shower_money.setText(Utils.subToInt(String.valueOf(waterlist.get(0).getPrice())) + "元");
                            two_shower_name.setText(waterlist.get(1).getTypename());
                            two_shower_money.setText(Utils.subToInt(String.valueOf(waterlist.get(1).getPrice())) + "元");
                            three_shower_include.setVisibility(View.GONE);
                            four_shower_include.setVisibility(View.GONE);
                        } else if (waterlist.size() == 3) {

                            one_shower_name.setText(waterlist.get(0).getTypename());
                            one_shower_money.setText(Utils.subToInt(String.valueOf(waterlist.get(0).getPrice())) + "元");
                            two_shower_name.setText(waterlist.get(1).getTypename());
                            two_shower_money.setText(Utils.subToInt(String.valueOf(waterlist.get(1).getPrice())) + "元");
                            three_shower_name.setText(waterlist.get(2).getTypename());
                            three_shower_money.setText(Utils.subToInt(String.valueOf(waterlist.get(2).getPrice())) + "元");
                            four_shower_include.setVisibility(View.GONE);
                        } else if (waterlist.size() >= 4) {

                            one_shower_name.setText(waterlist.get(0).getTypename());
                            one_shower_money.setText(Utils.subToInt(String.valueOf(waterlist.get(0).getPrice())) + "元");
                            two_shower_name.setText(waterlist.get(1).getTypename());
                            two_shower_money.setText(Utils.subToInt(String.valueOf(waterlist.get(1).getPrice())) + "元");
                            three_shower_name.setText(waterlist.get(2).getTypename());
                            three_shower_money.setText(Utils.subToInt(String.valueOf(waterlist.get(2).getPrice())) + "元");
                            four_shower_name.setText(waterlist.get(3).getTypename());
                            four_shower_money.setText(Utils.subToInt(String.valueOf(waterlist.get(3).getPrice())) + "元");
                        }

                    }


                }


            } else if (result.getStatus() == -4) {


                // -4 and every other failing status run the same steps: a toast with the server
                // message, the empty state, and every product slot and the coach progress bar
                // hidden.
                ToolBox.showToast(UserBuyActivity.this, result.getMsg());
                loadProgressManager.showEmpty("暂时没有商品");

                month_card_include.setVisibility(View.INVISIBLE);
                season_card_include.setVisibility(View.INVISIBLE);
                Halfyear_card_include.setVisibility(View.INVISIBLE);
                year_card_include.setVisibility(View.INVISIBLE);

                season_rental_cabinet_include.setVisibility(View.GONE);
                Halfyear_rental_cabinet_include.setVisibility(View.GONE);
                year_rental_cabinet_include.setVisibility(View.GONE);
                month_rental_cabinet_include.setVisibility(View.GONE);

                one_shower_include.setVisibility(View.GONE);
                two_shower_include.setVisibility(View.GONE);
                three_shower_include.setVisibility(View.GONE);
                four_shower_include.setVisibility(View.GONE);

                seek_seekbar.setVisibility(View.GONE);

            } else {
                // The queue panels, the group-card row and the off-peak toggle are left as an
                // earlier load drew them.
                ToolBox.showToast(UserBuyActivity.this, result.getMsg());
                loadProgressManager.showEmpty("暂时没有商品");

                month_card_include.setVisibility(View.INVISIBLE);
                season_card_include.setVisibility(View.INVISIBLE);
                Halfyear_card_include.setVisibility(View.INVISIBLE);
                year_card_include.setVisibility(View.INVISIBLE);

                season_rental_cabinet_include.setVisibility(View.GONE);
                Halfyear_rental_cabinet_include.setVisibility(View.GONE);
                year_rental_cabinet_include.setVisibility(View.GONE);
                month_rental_cabinet_include.setVisibility(View.GONE);

                one_shower_include.setVisibility(View.GONE);
                two_shower_include.setVisibility(View.GONE);
                three_shower_include.setVisibility(View.GONE);
                four_shower_include.setVisibility(View.GONE);

                seek_seekbar.setVisibility(View.GONE);
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // A failed or cancelled request only ends the loader, so the page keeps whatever an
            // earlier load drew.
            loadProgressManager.end();
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            loadProgressManager.end();
        }

        @Override
        public void onFinished() {
            if (pdpd != null) {
                pdpd.dismiss();
            }

        }
    };

    /**
     * 排队回调
     */
    private Callback.CommonCallback<LineupAppendResponse> callbackLineUp = new Callback.CommonCallback<LineupAppendResponse>() {

        @Override
        public void onSuccess(LineupAppendResponse result) {
            // On status 0 the success dialog always shows. Its return button reloads the page, and
            // that reload redraws both queue panels from fresh data.
            if (result.getStatus() == 0) {

                showMaterDialog("排队成功", "排队结束将有系统提示，您有" + "5" + "分钟时间继续购买！", "", "返回");
                // The gate reads the response's membership count for either panel, while the
                // number shown comes from the field saved by the last product load. Example: a
                // locker request that returns membership count 3, with lockerlineupnum 12 stored,
                // shows ">10" on the locker panel.
                if (result.getMembershiplineupnum() > 0) {
                    if (lineUpStatus == 1) {
                        PaiDui(1);
                        PaiDuiing(1);
                        hjkPeiDui(membershiplineupnum);
                    } else if (lineUpStatus == 2) {
                        PaiDui(2);
                        PaiDuiing(2);
                        czgPeiDui(lockerlineupnum);
                    }
                }

            } else if (result.getStatus() == -1) {
                // -1 and -4 only toast the message. Any other status, and the error callbacks
                // below, give the user no feedback.
                ToolBox.showToast(UserBuyActivity.this, result.getMsg());
            } else if (result.getStatus() == -4) {
                ToolBox.showToast(UserBuyActivity.this, result.getMsg());
            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    };

    /**
     * 页面请求
     */
    private void buyRequestDate() {
        // Each call builds and starts a new LoadProgressManager, which callbackProductlist either
        // ends or switches to its empty state.
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
        String store = ApplicationInfo.storeId;
        // The store is read from the global ApplicationInfo.storeId at call time, so a change of
        // store shows on the next onResume.
        dataService.getStoreProductlist_GG(this, null, 0, callbackProductlist, store);
    }

    /**
     * 排队请求
     */
    private void lineUpDate(String store, int lineuptype) {
        // onClick passes lineuptype 0 for the membership queue and 1 for the locker queue, and the
        // reply goes to callbackLineUp.
        dataService.getLineupAppend_GG(this, null, 0, callbackLineUp, lineuptype, store);
    }

    private void initView() {
        mContext = this;
        // This activity is passed as the click listener, and onClick finishes the page on
        // R.id.title_left_text.
        new TitleManager(this, "购买", this);
        // dataService must exist before onResume calls buyRequestDate.
        dataService = new DataService();
        // The screen width is the visible span that getListViewTotalWitdh compares with the coach
        // list's total width to place the progress bar.
        screenWidth = ScreenUtilsWH.getScreenWidth(mContext);

        // Each init method binds its views and attaches this activity as their click listener. All
        // of them must run before a response arrives, because the callback sets text and
        // visibility on these views directly.
        initMembershipCardView();
        initPersonalTrainerView();
        initRentalCabinetView();
        initShowerView();

    }

    private void showMaterDialog(String title, String message, final String positive, final String negative) {
        // 设置提示dialog
        myMaterDialog = new MyMaterialDialog(this);
        myMaterDialog.setTitle(title);
        myMaterDialog.setMessage(message);
        myMaterDialog.setPositiveButton(positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (title.equals("恭喜") && positive.equals("前往")) {
                }
                // Only the verification dialog reaches this branch: it opens MyProfileActivity and
                // closes this page.
                if (positive.equals("认证")) {
                    startActivity(new Intent(UserBuyActivity.this, MyProfileActivity.class));
                    UserBuyActivity.this.finish();
                    myMaterDialog.dismiss();
                }
            }
        });
        myMaterDialog.setNegativeButton(negative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Going back from the verification dialog closes the page instead of leaving it
                // open with its panels unfilled for this load.
                if (title.equals("实名认证") && negative.equals("返回")) {
                    myMaterDialog.dismiss();
                    UserBuyActivity.this.finish();

                }
                // The unpaid-order dialog's confirm button opens UserPayActivity for that order,
                // using the needpay fields from the last load and statusType
                // needpay_userbuyactivity.
                if (title.equals("注意") && negative.equals("确认")) {
                    myMaterDialog.dismiss();

                    Intent intent = new Intent(UserBuyActivity.this, UserPayActivity.class);
                    intent.putExtra("orderType", needpaytype + "");
                    intent.putExtra("needpaystore", needpaystore);
                    intent.putExtra("needpayid", needpayid);
                    intent.putExtra("statusType", "needpay_userbuyactivity");
                    startActivityForResult(intent, 1);
                }
                if (title.equals("恭喜") && positive.equals("返回")) {
                    myMaterDialog.dismiss();

                }
                // The waiting dialog's only action is to close the page.
                if (title.equals("等待确认")) {
                    myMaterDialog.dismiss();
                    UserBuyActivity.this.finish();

                }
                // Reloads first, then shows a progress dialog that callbackProductlist's
                // onFinished dismisses when the request ends.
                if (title.equals("排队成功")) {
                    buyRequestDate();
                    myMaterDialog.dismiss();
                    pdpd = ProgressDialog.show(UserBuyActivity.this, "", "加载中...");
                }

            }
        });
        myMaterDialog.setOnListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The first back press, ignoring key repeats, closes both the dialog and the page
                // whatever the title is. Returning false leaves the key unconsumed, so the
                // dialog's default handling still runs.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    myMaterDialog.dismiss();
                    UserBuyActivity.this.finish();

                }
                return false;
            }
        });
        myMaterDialog.show();
        // Touches outside the dialog do not dismiss it, so its buttons and the back key are the
        // ways out.
        myMaterDialog.setCanceledOnTouchOutside(false);
    }


    /**
     * 会籍卡
     */
    private void initMembershipCardView() {
        // 团课卡
        sssss_Gv = (CustomGridView) findViewById(R.id.sssss_Gv);
        // Group-card taps buy with orderType "5". They read the adapter's list, so the tapped
        // position matches the capped list on screen.
        sssss_Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserBuyActivity.this, UserPayActivity.class);
                intent.putExtra("orderType", 5 + "");
                intent.putExtra("productId", sssssAdapter.getGroupcardlist().get(position).getTypeid());
                intent.putExtra("statusType", "buyactivity");
                String price = sssssAdapter.getGroupcardlist().get(position).getProduct_price();
                intent.putExtra("productMoney", price);
                intent.putExtra("productName", sssssAdapter.getGroupcardlist().get(position).getGroup_name());
                startActivityForResult(intent, 1);
            }
        });
        peakcard_ll = (LinearLayout) findViewById(R.id.peakcard_ll);
        commoncard_ll = (LinearLayout) findViewById(R.id.commoncard_ll);
        // 高峰卡
        month_peakcard_include = findViewById(R.id.month_peakcard_include);
        season_peakcard_include = findViewById(R.id.season_peakcard_include);
        Halfyear_peakcard_include = findViewById(R.id.Halfyear_peakcard_include);
        year_peakcard_include = findViewById(R.id.year_peakcard_include);

        // The four off-peak slots share one item layout, so each name and price view is found
        // inside its own include by the same child ids.
        month_peakcard_include.setOnClickListener(this);
        season_peakcard_include.setOnClickListener(this);
        Halfyear_peakcard_include.setOnClickListener(this);
        year_peakcard_include.setOnClickListener(this);

        month_peakcard_name = (TextView) month_peakcard_include.findViewById(R.id.peakcard_type_tv);
        month_peakcard_money = (TextView) month_peakcard_include.findViewById(R.id.peakcard_type_money_tv);

        season_peakcard_name = (TextView) season_peakcard_include.findViewById(R.id.peakcard_type_tv);
        season_peakcard_money = (TextView) season_peakcard_include.findViewById(R.id.peakcard_type_money_tv);

        Halfyear_peakcard_name = (TextView) Halfyear_peakcard_include.findViewById(R.id.peakcard_type_tv);
        Halfyear_peakcard_money = (TextView) Halfyear_peakcard_include.findViewById(R.id.peakcard_type_money_tv);

        year_peakcard_name = (TextView) year_peakcard_include.findViewById(R.id.peakcard_type_tv);
        year_peakcard_money = (TextView) year_peakcard_include.findViewById(R.id.peakcard_type_money_tv);


        tuanke_ll = (LinearLayout) findViewById(R.id.tuanke_ll);

        // 排队面板
        hui_ji_buy_paidui_tv = (TextView) findViewById(R.id.hui_ji_buy_paidui_tv);
        month_card_ll = (LinearLayout) findViewById(R.id.month_card_ll);

        hui_ji_paidui_ing_rl = (RelativeLayout) findViewById(R.id.hui_ji_paidui_ing_rl);
        hui_ji_line_up_number_tv = (TextView) findViewById(R.id.hui_ji_line_up_number_tv);


        month_card_include = findViewById(R.id.month_card_include);
        season_card_include = findViewById(R.id.season_card_include);
        Halfyear_card_include = findViewById(R.id.Halfyear_card_include);
        year_card_include = findViewById(R.id.year_card_include);

        // Same shared-id lookup for the membership slots: card_type_tv and card_type_money_tv
        // inside each include.
        month_card_name = (TextView) month_card_include.findViewById(R.id.card_type_tv);
        month_card_money = (TextView) month_card_include.findViewById(R.id.card_type_money_tv);

        season_card_name = (TextView) season_card_include.findViewById(R.id.card_type_tv);
        season_card_money = (TextView) season_card_include.findViewById(R.id.card_type_money_tv);

        Halfyear_card_name = (TextView) Halfyear_card_include.findViewById(R.id.card_type_tv);
        Halfyear_card_money = (TextView) Halfyear_card_include.findViewById(R.id.card_type_money_tv);

        year_card_name = (TextView) year_card_include.findViewById(R.id.card_type_tv);
        year_card_money = (TextView) year_card_include.findViewById(R.id.card_type_money_tv);


        // The join label and the queued panel send the same membership queue request when tapped.
        hui_ji_buy_paidui_tv.setOnClickListener(this);
        hui_ji_paidui_ing_rl.setOnClickListener(this);
        month_card_include.setOnClickListener(this);
        season_card_include.setOnClickListener(this);
        Halfyear_card_include.setOnClickListener(this);
        year_card_include.setOnClickListener(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            this.hasFocus = hasFocus;
        }

    }

    /**
     * 排队蒙层
     */
    private void PaiDui(int pDstatus) {
        // fvbId主要用于判断对哪一个面板做处理，此方法仅供排队的会籍卡和出租柜使用
        int fvbId;
        // 1 picks the membership container and any other value picks the locker one. NoPaiDui uses
        // the same two ids.
        if (pDstatus == 1) {
            fvbId = R.id.hui_ji_bg_ll;
        } else {
            fvbId = R.id.chuzu_gui_paidui_ll;
        }

        System.currentTimeMillis();

        // Blurs the chosen container through Blurry with radius 25, sampling 1 and animate value
        // 100, running asynchronously.
        Blurry.with(this)
                .radius(25)
                .sampling(1)
                .async()
                .animate(100)
                .onto((ViewGroup) findViewById(fvbId));


        // The locker label is reset to its fixed text each time before it is shown.
        if (pDstatus == 1) {
            hui_ji_buy_paidui_tv.setVisibility(View.VISIBLE);
        } else {
            chuzu_gui_buy_paidui_tv.setText("出租柜已满");
            chuzu_gui_buy_paidui_tv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 取消拍队
     */
    private void NoPaiDui(int pDstatus) {
        // 主要用于对面板操作时的处理
        int fvbId;
        // Hides the join label and the queued panel first, then calls Blurry.delete on the same
        // container PaiDui blurred. This returns the panel to its plain state.
        if (pDstatus == 1) {
            hui_ji_buy_paidui_tv.setVisibility(View.GONE);
            hui_ji_paidui_ing_rl.setVisibility(View.GONE);
            fvbId = R.id.hui_ji_bg_ll;
        } else {
            chuzu_gui_buy_paidui_tv.setText("出租柜已满");
            chuzu_gui_buy_paidui_tv.setVisibility(View.GONE);

            chuzu_gui_paidui_ing_rl.setVisibility(View.GONE);

            fvbId = R.id.chuzu_gui_paidui_ll;
        }

        Blurry.delete((ViewGroup) findViewById(fvbId));
    }

    /**
     * 排队中
     */
    private void PaiDuiing(int pDstatus) {
        // Called after PaiDui, so the blur stays and only the join label is swapped for the queued
        // panel.
        if (pDstatus == 1) {

            hui_ji_buy_paidui_tv.setVisibility(View.GONE);
            hui_ji_paidui_ing_rl.setVisibility(View.VISIBLE);
        } else {

            chuzu_gui_buy_paidui_tv.setText("出租柜已满");
            chuzu_gui_buy_paidui_tv.setVisibility(View.GONE);

            chuzu_gui_paidui_ing_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 私教
     */
    private int isNumberOne = 0;

    private void initPersonalTrainerView() {
        seek_seekbar = (ProgressBar) findViewById(R.id.seek_seekbar);
        // Progress runs from 0 to seekMax (100) and is the share of the coach list's total width
        // that lies left of the screen's right edge.
        seek_seekbar.setMax(seekMax);
        mRecyclerView = (RecyclerView) findViewById(R.id.id_recyclerview_horizontal);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Starts with the empty initial list. callbackProductlist fills it later through append.
        UserBuyRecyclerViewAdapter = new UserBuyRecyclerViewAdapter(this, coachlist);
        mRecyclerView.setAdapter(UserBuyRecyclerViewAdapter);
        // Coach taps come back to onMyItemClick with the item position.
        UserBuyRecyclerViewAdapter.setOnItemClickListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Tracking starts at the next scroll-state change. getListViewTotalWitdh clears
                // the flag after measuring, so only scrolling after that moves the bar.
                scrollFlag = true;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int position = linearLayoutManager.findLastVisibleItemPosition();
                // startX tracks the right edge of the visible span in list pixels. Example:
                // totalWidth 2000 and startX 1080 give progress 54. Scrolling 460 px right makes
                // startX 1540 and progress 1540*100/2000 = 77, and at the end startX 2000 gives
                // 100.
                if (scrollFlag && count > 0) {
                    startX = startX + dx;
                    System.out.println("startX:" + startX);
                    targetX = (startX * seekMax) / totalWidth;
                    if (position == count - 1) {

                    }
                    seek_seekbar.setProgress(targetX);
                }
            }
        });


    }

    /**
     * 储物柜相关初始化
     */
    private void initRentalCabinetView() {

        // callbackProductlist hides these tip and info layouts only for lockerlineup values other
        // than 0, 1 and 2.
        ubChuzuTipLayout = (LinearLayout) findViewById(R.id.ub_chuzu_tip_layout);

        ubChuzuInfoLayout = (RelativeLayout) findViewById(R.id.ub_chuzu_info_layout);
        chuzu_gui_buy_paidui_tv = (TextView) findViewById(R.id.chuzu_gui_buy_paidui_tv);
        chuzu_gui_paidui_ing_rl = (RelativeLayout) findViewById(R.id.chuzu_gui_paidui_ing_rl);
        chu_zu_gui_number_tv = (TextView) findViewById(R.id.chu_zu_gui_number_tv);

        month_rental_cabinet_include = findViewById(R.id.month_rental_cabinet_include);
        season_rental_cabinet_include = findViewById(R.id.season_rental_cabinet_include);
        Halfyear_rental_cabinet_include = findViewById(R.id.Halfyear_rental_cabinet_include);
        year_rental_cabinet_include = findViewById(R.id.year_rental_cabinet_include);

        month_cabinet_name = (TextView) month_rental_cabinet_include.findViewById(R.id.cabinet_type_tv);
        month_cabinet_money = (TextView) month_rental_cabinet_include.findViewById(R.id.cabinet_money_tv);
        // Only the money views get the shared typeface from ApplicationInfo.
        month_cabinet_money.setTypeface(ApplicationInfo.getInstance().gettf());

        season_cabinet_name = (TextView) season_rental_cabinet_include.findViewById(R.id.cabinet_type_tv);
        season_cabinet_money = (TextView) season_rental_cabinet_include.findViewById(R.id.cabinet_money_tv);
        season_cabinet_money.setTypeface(ApplicationInfo.getInstance().gettf());

        Halfyear_cabinet_name = (TextView) Halfyear_rental_cabinet_include.findViewById(R.id.cabinet_type_tv);
        Halfyear_cabinet_money = (TextView) Halfyear_rental_cabinet_include.findViewById(R.id.cabinet_money_tv);
        Halfyear_cabinet_money.setTypeface(ApplicationInfo.getInstance().gettf());

        year_cabinet_name = (TextView) year_rental_cabinet_include.findViewById(R.id.cabinet_type_tv);
        year_cabinet_money = (TextView) year_rental_cabinet_include.findViewById(R.id.cabinet_money_tv);
        year_cabinet_money.setTypeface(ApplicationInfo.getInstance().gettf());

        // 排队面板
        chuzu_gui_buy_paidui_tv.setText("出租柜已满");
        // The join label's text is set here and set again by each PaiDui, NoPaiDui and PaiDuiing
        // call on the locker panel.
        chuzu_gui_buy_paidui_tv.setOnClickListener(this);
        // Both locker queue views send the same locker queue request.
        chuzu_gui_paidui_ing_rl.setOnClickListener(this);

        month_rental_cabinet_include.setOnClickListener(this);
        season_rental_cabinet_include.setOnClickListener(this);
        Halfyear_rental_cabinet_include.setOnClickListener(this);
        year_rental_cabinet_include.setOnClickListener(this);
    }

    /**
     * 洗浴相关初始化
     */
    private void initShowerView() {
        // Shower slots use the same shared child ids, shower_times_tv and shower_money_tv, inside
        // each include.
        one_shower_include = findViewById(R.id.one_shower_include);
        two_shower_include = findViewById(R.id.two_shower_include);
        three_shower_include = findViewById(R.id.three_shower_include);
        four_shower_include = findViewById(R.id.four_shower_include);

        one_shower_name = (TextView) one_shower_include.findViewById(R.id.shower_times_tv);
        one_shower_money = (TextView) one_shower_include.findViewById(R.id.shower_money_tv);

        two_shower_name = (TextView) two_shower_include.findViewById(R.id.shower_times_tv);
        two_shower_money = (TextView) two_shower_include.findViewById(R.id.shower_money_tv);

        three_shower_name = (TextView) three_shower_include.findViewById(R.id.shower_times_tv);
        three_shower_money = (TextView) three_shower_include.findViewById(R.id.shower_money_tv);

        four_shower_name = (TextView) four_shower_include.findViewById(R.id.shower_times_tv);
        four_shower_money = (TextView) four_shower_include.findViewById(R.id.shower_money_tv);


        // The off-peak toggle row and its label are bound here as well, and pcll's click listener
        // is set at the end of this method.
        peakCard_tv = (TextView) findViewById(R.id.peakCard_tv);
        pcll = (LinearLayout) findViewById(R.id.pcll);


        one_shower_include.setOnClickListener(this);
        two_shower_include.setOnClickListener(this);
        three_shower_include.setOnClickListener(this);
        four_shower_include.setOnClickListener(this);
        pcll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            // Each tap flips flag, swaps which card panel is visible, changes the toggle's label
            // and redraws the off-peak slots from the last loaded list.
            case R.id.pcll:
                if (flag == 1) {
                    commoncard_ll.setVisibility(View.GONE);
                    peakcard_ll.setVisibility(View.VISIBLE);
                    flag = 0;
                    peakCard_tv.setText("全日制卡");
                } else if (flag == 0) {
                    peakcard_ll.setVisibility(View.GONE);
                    commoncard_ll.setVisibility(View.VISIBLE);
                    flag = 1;
                    peakCard_tv.setText("非高峰卡");
                }
                showPeakCard();
                break;
            // Membership slots 0 to 3 buy types 0 to 3 of the last loaded list with orderType "1".
            // The price string is passed on as returned.
            case R.id.month_card_include:
                // With blackList 1 only the notice appears, and no payment page opens.
                if (blackList == 1) {
                    showDialog();
                } else {
                    intentPayActivity(intent, "1", membershiptypelist.get(0).getTypeid(), "buyactivity", membershiptypelist.get(0).getPrice(), membershiptypelist.get(0).getTypename(), null, null, null, null);
                }
                break;
            case R.id.season_card_include:
                if (blackList == 1) {
                    showDialog();
                } else {
                    intentPayActivity(intent, "1", membershiptypelist.get(1).getTypeid(), "buyactivity", membershiptypelist.get(1).getPrice(), membershiptypelist.get(1).getTypename(), null, null, null, null);
                }
                break;
            case R.id.Halfyear_card_include:
                if (blackList == 1) {
                    showDialog();
                } else {
                    intentPayActivity(intent, "1", membershiptypelist.get(2).getTypeid(), "buyactivity", membershiptypelist.get(2).getPrice(), membershiptypelist.get(2).getTypename(), null, null, null, null);
                }
                break;
            case R.id.year_card_include:
                if (blackList == 1) {
                    showDialog();
                } else {
                    intentPayActivity(intent, "1", membershiptypelist.get(3).getTypeid(), "buyactivity", membershiptypelist.get(3).getPrice(), membershiptypelist.get(3).getTypename(), null, null, null, null);
                }

                break;

            // Off-peak slots also use orderType "1", but they add packtype and the type's weekday,
            // end time and start time as extras.
            case R.id.month_peakcard_include:
                if (blackList == 1) {
                    showDialog();
                } else {
                    packtype = "非高峰卡";
                    String Weekday = peakCard_list.get(0).getWeekday();
                    String Endtime = peakCard_list.get(0).getEndtime();
                    String Starttime = peakCard_list.get(0).getStarttime();
                    intentPayActivity(intent, "1", peakCard_list.get(0).getTypeid(), "buyactivity", peakCard_list.get(0).getPrice(), peakCard_list.get(0).getName(), packtype, Weekday, Endtime, Starttime);
                }
                break;
            case R.id.season_peakcard_include:
                if (blackList == 1) {
                    showDialog();
                } else {
                    packtype = "非高峰卡";
                    String Weekday = peakCard_list.get(1).getWeekday();
                    String Endtime = peakCard_list.get(1).getEndtime();
                    String Starttime = peakCard_list.get(1).getStarttime();
                    intentPayActivity(intent, "1", peakCard_list.get(1).getTypeid(), "buyactivity", peakCard_list.get(1).getPrice(), peakCard_list.get(1).getName(), packtype, Weekday, Endtime, Starttime);
                }
                break;
            case R.id.Halfyear_peakcard_include:
                if (blackList == 1) {
                    showDialog();
                } else {
                    packtype = "非高峰卡";
                    String Weekday = peakCard_list.get(2).getWeekday();
                    String Endtime = peakCard_list.get(2).getEndtime();
                    String Starttime = peakCard_list.get(2).getStarttime();
                    intentPayActivity(intent, "1", peakCard_list.get(2).getTypeid(), "buyactivity", peakCard_list.get(2).getPrice(), peakCard_list.get(2).getName(), packtype, Weekday, Endtime, Starttime);
                }
                break;
            case R.id.year_peakcard_include:
                if (blackList == 1) {
                    showDialog();
                } else {
                    packtype = "非高峰卡";
                    String Weekday = peakCard_list.get(3).getWeekday();
                    String Endtime = peakCard_list.get(3).getEndtime();
                    String Starttime = peakCard_list.get(3).getStarttime();
                    intentPayActivity(intent, "1", peakCard_list.get(3).getTypeid(), "buyactivity", peakCard_list.get(3).getPrice(), peakCard_list.get(3).getName(), packtype, Weekday, Endtime, Starttime);
                }
                break;
            // lineUpStatus is set before the request so callbackLineUp draws the membership panel.
            // The request uses queue type 0.
            case R.id.hui_ji_buy_paidui_tv:
                lineUpStatus = 1;
                lineUpDate(ApplicationInfo.storeId, 0);
                break;
            // Tapping the queued panel sends the same membership request as the join label, with
            // the same lineUpStatus.
            case R.id.hui_ji_paidui_ing_rl:
                lineUpStatus = 1;
                lineUpDate(ApplicationInfo.storeId, 0);
                break;
            // The locker panel queues the same way, with lineUpStatus 2 and type 1.
            case R.id.chuzu_gui_buy_paidui_tv:
            case R.id.chuzu_gui_paidui_ing_rl:
                lineUpStatus = 2;
                lineUpDate(ApplicationInfo.storeId, 1);
                break;
            // Locker slots use orderType "3" and shower slots use "4". Their numeric prices become
            // strings through concatenation, and neither checks blackList.
            case R.id.month_rental_cabinet_include:

                intentPayActivity(intent, "3", lockerlist.get(0).getTypeid(), "buyactivity", lockerlist.get(0).getPrice() + "", lockerlist.get(0).getTypename(), null, null, null, null);
                break;
            case R.id.season_rental_cabinet_include:

                intentPayActivity(intent, "3", lockerlist.get(1).getTypeid(), "buyactivity", lockerlist.get(1).getPrice() + "", lockerlist.get(1).getTypename(), null, null, null, null);
                break;
            case R.id.Halfyear_rental_cabinet_include:
                intentPayActivity(intent, "3", lockerlist.get(2).getTypeid(), "buyactivity", lockerlist.get(2).getPrice() + "", lockerlist.get(2).getTypename(), null, null, null, null);
                break;
            case R.id.year_rental_cabinet_include:
                intentPayActivity(intent, "3", lockerlist.get(3).getTypeid(), "buyactivity", lockerlist.get(3).getPrice() + "", lockerlist.get(3).getTypename(), null, null, null, null);
                break;
            case R.id.one_shower_include:
                intentPayActivity(intent, "4", waterlist.get(0).getTypeid(), "buyactivity", waterlist.get(0).getPrice() + "", waterlist.get(0).getTypename(), null, null, null, null);
                break;
            case R.id.two_shower_include:

                intentPayActivity(intent, "4", waterlist.get(1).getTypeid(), "buyactivity", waterlist.get(1).getPrice() + "", waterlist.get(1).getTypename(), null, null, null, null);
                break;
            case R.id.three_shower_include:

                intentPayActivity(intent, "4", waterlist.get(2).getTypeid(), "buyactivity", waterlist.get(2).getPrice() + "", waterlist.get(2).getTypename(), null, null, null, null);
                break;
            case R.id.four_shower_include:

                intentPayActivity(intent, "4", waterlist.get(3).getTypeid(), "buyactivity", waterlist.get(3).getPrice() + "", waterlist.get(3).getTypename(), null, null, null, null);
                break;
            // The title bar's left text closes the page.
            case R.id.title_left_text:
                finish();
                break;
            default:

                break;
        }
    }

    private void showDialog() {

        // Back and outside touches cannot cancel it, so only the OK button dismisses it. The page
        // stays open afterwards.
        new AlertDialog.Builder(mContext, R.style.black_list_dialog)
                .setTitle("提示").setMessage("购买排队中...")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    public void showPeakCard() {
        // Null and empty lists both hide all four slots. Otherwise the matching size branch fills
        // slots from the front and sets the unused ones GONE, and no slot is set VISIBLE here.
        // Example: two off-peak types fill slots 0 and 1 and hide slots 2 and 3.
        if (peakCard_list != null) {
            if (peakCard_list.isEmpty()) {
                month_peakcard_include.setVisibility(View.GONE);
                season_peakcard_include.setVisibility(View.GONE);
                Halfyear_peakcard_include.setVisibility(View.GONE);
                year_peakcard_include.setVisibility(View.GONE);
            } else {
                if (peakCard_list.size() == 1) {
                    month_peakcard_name.setText(peakCard_list.get(0).getName());
                    // Off-peak prices go to Utils.subToInt as returned, with "元" appended, and
                    // their names come from getName rather than getTypename.
                    month_peakcard_money.setText(Utils.subToInt(peakCard_list.get(0).getPrice()) + "元");
                    season_peakcard_include.setVisibility(View.GONE);
                    Halfyear_peakcard_include.setVisibility(View.GONE);
                    year_peakcard_include.setVisibility(View.GONE);
                }
                if (peakCard_list.size() == 2) {
                    month_peakcard_name.setText(peakCard_list.get(0).getName());
                    month_peakcard_money.setText(Utils.subToInt(peakCard_list.get(0).getPrice()) + "元");
                    season_peakcard_name.setText(peakCard_list.get(1).getName());
                    season_peakcard_money.setText(Utils.subToInt(peakCard_list.get(1).getPrice()) + "元");
                    Halfyear_peakcard_include.setVisibility(View.GONE);
                    year_peakcard_include.setVisibility(View.GONE);
                }
                if (peakCard_list.size() == 3) {
                    month_peakcard_name.setText(peakCard_list.get(0).getName());
                    month_peakcard_money.setText(Utils.subToInt(peakCard_list.get(0).getPrice()) + "元");
                    season_peakcard_name.setText(peakCard_list.get(1).getName());
                    season_peakcard_money.setText(Utils.subToInt(peakCard_list.get(1).getPrice()) + "元");
                    Halfyear_peakcard_name.setText(peakCard_list.get(2).getName());
                    Halfyear_peakcard_money.setText(Utils.subToInt(peakCard_list.get(2).getPrice()) + "元");
                    year_peakcard_include.setVisibility(View.GONE);
                }
                if (peakCard_list.size() >= 4) {
                    month_peakcard_name.setText(peakCard_list.get(0).getName());
                    month_peakcard_money.setText(Utils.subToInt(peakCard_list.get(0).getPrice()) + "元");
                    season_peakcard_name.setText(peakCard_list.get(1).getName());
                    season_peakcard_money.setText(Utils.subToInt(peakCard_list.get(1).getPrice()) + "元");
                    Halfyear_peakcard_name.setText(peakCard_list.get(2).getName());
                    Halfyear_peakcard_money.setText(Utils.subToInt(peakCard_list.get(2).getPrice()) + "元");
                    year_peakcard_name.setText(peakCard_list.get(3).getName());
                    year_peakcard_money.setText(Utils.subToInt(peakCard_list.get(3).getPrice()) + "元");
                }
            }

        } else {
            month_peakcard_include.setVisibility(View.GONE);
            season_peakcard_include.setVisibility(View.GONE);
            Halfyear_peakcard_include.setVisibility(View.GONE);
            year_peakcard_include.setVisibility(View.GONE);
        }


    }

    /**
     * 跳转到支付页面
     */
    private void intentPayActivity(Intent intent, String orderType, String productId,
                                   String statusType, String money, String productName, String packtype,
                                   String Weekday, String Endtime, String Starttime) {
        // The intent passed in is replaced, so callers pass null. Extras given as null, such as
        // packtype for any purchase other than off-peak, are put with a null value.
        intent = new Intent(this, UserPayActivity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("productId", productId);
        intent.putExtra("statusType", statusType);
        intent.putExtra("productMoney", money);
        intent.putExtra("productName", productName);
        intent.putExtra("packtype", packtype);
        intent.putExtra("Weekday", Weekday);
        intent.putExtra("Endtime", Endtime);
        intent.putExtra("Starttime", Starttime);
        // Every purchase here uses request code 1. onActivityResult adds nothing, and onResume
        // reloads the page when it comes back to the front.
        startActivityForResult(intent, 1);
    }


    @Override
    public void onMyItemClick(View view, int postion) {
        // 进入私教购买页面
        Intent intent = new Intent(this, UserPayActivity.class);
        // Coach purchases use orderType "2", with the coach id as productId and the price turned
        // into a string by concatenation.
        intent.putExtra("orderType", "2");
        intent.putExtra("productId", coachlist.get(postion).getCoachid());
        intent.putExtra("statusType", "buyactivity");
        intent.putExtra("productMoney", coachlist.get(postion).getPrice() + "");
        intent.putExtra("productName", coachlist.get(postion).getCoachname());
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    private LinearLayout month_card_ll;
    /**
     * Scale of the coach progress bar: every progress value set here lies in 0..seekMax.
     */
    private int seekMax = 100;
    private int itemHeight = 0;
    /**
     * Measured width of all coach items plus the gaps between them, in pixels. It is the divisor
     * of every scroll progress value.
     */
    private int totalWidth = 0;
    /**
     * Last progress value set. callbackProductlist reuses it when a reload skips measuring.
     */
    private int targetX = 0;
    private int padding = 20;

    public void getListViewTotalWitdh(RecyclerView recyclerView) {

        // Measures items from the adapter now attached to the view, the same one
        // callbackProductlist has just appended to.
        UserBuyRecyclerViewAdapter coachRecyclerViewAdapter = (UserBuyRecyclerViewAdapter) recyclerView.getAdapter();

        count = coachRecyclerViewAdapter.getItemCount();
        if (count > 0) {
            // The fading edge length is used as the gap between neighbouring items and is counted
            // count-1 times.
            int space = recyclerView.getHorizontalFadingEdgeLength();
            for (int i = 0; i < count; i++) {
                // Each item view is created directly, not bound, with the loop index as its view
                // type. It is then measured with UNSPECIFIED specs so it takes its natural width.
                UserBuyRecyclerViewAdapter.ViewHolder holder = coachRecyclerViewAdapter.onCreateViewHolder(recyclerView, i);
                View listItem = holder.itemView;
                listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                totalWidth += listItem.getMeasuredWidth();
                itemHeight = listItem.getMeasuredWidth();
            }
            int totalSpace = space * (count - 1);
            totalWidth += totalSpace;
            // Example: three items of 400 px with 20 px gaps give a total of 1240. On a 1080 px
            // screen startX becomes 1080 and progress becomes 108000/1240 = 87. A list narrower
            // than the screen is fully visible, so its progress is 100.
            if (totalWidth >= screenWidth) {
                startX = screenWidth;
                targetX = (seekMax * screenWidth) / totalWidth;
                seek_seekbar.setProgress(targetX);
                // Cleared so the bar only moves again after the next scroll-state change.
                scrollFlag = false;
            } else {
                targetX = seekMax;
                seek_seekbar.setProgress(targetX);
            }
        } else {
            // An empty coach list counts as fully shown.
            seek_seekbar.setProgress(seekMax);
        }
    }

    private int startX = 0;
    private boolean scrollFlag = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. A down within 800 ms of the last accepted one is consumed
        // here and never reaches the views, so the second tap of a quick pair clicks nothing.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 避免快速双击事件
    long lastClickTime;

    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Rejected taps do not update lastClickTime, so the window counts from the last accepted
        // tap. Example: after a tap accepted at 1000 ms, taps at 1500 and 1700 are dropped and one
        // at 1900 passes. The first tap passes because lastClickTime starts at 0, and a timeD of 0
        // or less also passes.
        if (0 < timeD && timeD < 800) {
            return true;
        }
        lastClickTime = time;
        return false;
    }


    /**
     * 页面请求及事件统计
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Marks that a resume has happened. callbackProductlist uses this with count to reuse
        // targetX instead of measuring again.
        isNumberOne = 1;
        // Runs on the first show and on every return, including from UserPayActivity, so each
        // return to the page fetches prices, dialogs and queue states again.
        buyRequestDate();
        // Passes this page's class name to YouMengSTA. onPause makes the matching call.
        YouMengSTA.getInstance().Activity_onResume(this, UserBuyActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();

        YouMengSTA.getInstance().Activity_onPause(this, UserBuyActivity.class.getName());
    }

    private void hjkPeiDui(int membershiplineupnum) {

        // Buckets the count: below 10 shows "<10", 10 to 99 shows ">10", and 100 and above shows
        // ">100". Example: 0 gives "<10", 10 gives ">10" and 250 gives ">100". Negative counts
        // fall into the first bucket.
        if (membershiplineupnum < 10) {
            hui_ji_line_up_number_tv.setText("<" + 10);
        } else if (membershiplineupnum >= 10 && membershiplineupnum < 100) {
            hui_ji_line_up_number_tv.setText(">" + 10);
        } else if (membershiplineupnum >= 100) {
            hui_ji_line_up_number_tv.setText(">" + 100);
        }

    }

    private void czgPeiDui(int lockerlineupnum) {
        // Same buckets as hjkPeiDui, written to the locker panel's count view.
        if (lockerlineupnum < 10) {
            chu_zu_gui_number_tv.setText("<" + 10);
        } else if (lockerlineupnum >= 10 && lockerlineupnum < 100) {
            chu_zu_gui_number_tv.setText(">" + 10);
        } else if (lockerlineupnum >= 100) {
            chu_zu_gui_number_tv.setText(">" + 100);
        }

    }
}
