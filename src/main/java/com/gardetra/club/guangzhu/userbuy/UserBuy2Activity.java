/*
 * Shows a store's products for sale (membership cards, off-peak cards, shower, locker rental and
 * group class cards in grids, plus coaches in a horizontal list) and opens UserPay2Activity for
 * the one tapped. onCreate runs initView, which binds the views and calls adapterInit, and then
 * dataLoad fetches the product list with OkHttp. On a successful response parseData copies at most
 * four entries per category into the list fields the adapters already hold, hides empty sections
 * and notifies the adapters. Taps build an Intent with order type, product id, price string and
 * name; membership and off-peak taps are refused with a dialog while the blacklist flag is 1.
 */
package com.gardetra.club.guangzhu.userbuy;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.transition.ChangeImageTransform;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.GeneralAdapter;
import com.gardetra.club.guangzhu.adapter.ViewsHolder;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.net.URLtransformParams_GET;
import com.gardetra.club.guangzhu.userpay.UserPay2Activity;
import com.gardetra.club.guangzhu.utils.Utils;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.NoScrollGridView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

public class UserBuy2Activity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, Aub2CoachAdapter.OnCoachClickListener {
    private static final String TAG = "UserBuy2Activity";

    /**
     * Order type codes sent as the "orderType" extra; the card code serves both membership and
     * off-peak cards, and the coach code is used only by onCoachClick.
     */
    private static final String ORDER_TYPE_CARD = "1";
    private static final String ORDER_TYPE_PRI_COACH = "2";
    private static final String ORDER_TYPE_RENT_BOX = "3";
    private static final String ORDER_TYPE_SHOWER = "4";
    private static final String ORDER_TYPE_GROUP_CLASS = "5";

    /**
     * Set to this in initView, so initView must run before any toast or dialog reads it.
     */
    private Activity context;

    private LinearLayout layoutRoot;
    private TextView tvTitle;
    private TextView btnTitleBack;
    private RecyclerView recyclerCoach;
    private NoScrollGridView gridNorCard, gridNotHot, gridShower, gridRentBox, gridGroupClass;
    private LinearLayout layoutNotHot, layoutGroupClass, layoutShower, layoutRentBox;
    private ContentLoadingProgressBar loadingBar;

    private GeneralAdapter<Aub2Bean.MembershiptypelistBean> norcardAdapter;
    private GeneralAdapter<Aub2Bean.ParttimeBean> hotcardAdapter;
    private GeneralAdapter<Aub2Bean.WaterlistBean> showerAdpater;
    private GeneralAdapter<Aub2Bean.LockerlistBean> rentboxAdpater;
    private GeneralAdapter<Aub2Bean.GroupcardlistBean> groupAdpater;
    private Aub2CoachAdapter coachAdapter;

    /**
     * The adapters are built around these exact list instances, so data is added to them in place;
     * assigning a new list to a field would leave its adapter showing the old one.
     */
    private List<Aub2Bean.MembershiptypelistBean> norcardList = new ArrayList<>();
    private List<Aub2Bean.ParttimeBean> hotcardList = new ArrayList<>();
    private List<Aub2Bean.WaterlistBean> showerList = new ArrayList<>();
    private List<Aub2Bean.LockerlistBean> rentboxList = new ArrayList<>();
    private List<Aub2Bean.GroupcardlistBean> groupList = new ArrayList<>();
    private List<Aub2Bean.CoachlistBean> coachList = new ArrayList<>();

    /**
     * Copied from each successful response in parseData and kept for the life of the activity.
     */
    private int needAuth, memberLineup, memberLineupnum, needpayOrder, lockerLineup, lockerLineupNum, needPayType;
    private String needPayStore, needPayId;

    /**
     * Stays -1 until a response arrives; onItemClick treats only the value 1 as blocked.
     */
    private int blockList = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_buy2);

        initView();

        dataLoad();
    }

    /**
     * The loading bar replaces the content while the request runs, and both callbacks swap them
     * back. Parameters are built as xUtils RequestParams and copied into a map because OkHttpUtils
     * takes a map; the cast requires every query value to be a String, or a ClassCastException is
     * thrown.
     */
    private void dataLoad() {
        loadingBar.setVisibility(View.VISIBLE);
        layoutRoot.setVisibility(View.GONE);

        String store = ApplicationInfo.storeId;
        RequestParams params = URLtransformParams_GET.getStoreProductlist(RequestURL.STOREPRODUCTLIST, store);

        HashMap<String, String> map = new HashMap<>();
        List<KeyValue> keyValues = params.getQueryStringParams();
        for (KeyValue keyValue : keyValues) {
            map.put(keyValue.key, (String) keyValue.value);
        }

        OkHttpUtils.get()
                .url(RequestURL.STOREPRODUCTLIST)
                .addHeader("tagsign", "1")
                .params(map)
                .build()
                .execute(new OKHttpCallback<Aub2Bean>(Aub2Bean.class) {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadingBar.setVisibility(View.GONE);
                        layoutRoot.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "请求出错\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Aub2Bean response) {
                        loadingBar.setVisibility(View.GONE);
                        layoutRoot.setVisibility(View.VISIBLE);
                        // Status 0 is success; any other status only shows the server message and
                        // leaves the lists as they were.
                        if (response.getStatus() == 0) {
                            parseData(response);
                        } else
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Appends to the list fields rather than replacing them, so a second call without clear()
     * would repeat items in every section.
     */
    private void parseData(Aub2Bean bean) {
        blockList = bean.getBlacklist();

        List<Aub2Bean.MembershiptypelistBean> membershiptypelist = bean.getMembershiptypelist();
        List<Aub2Bean.ParttimeBean> parttime = bean.getParttime();// 没得高峰
        List<Aub2Bean.WaterlistBean> waterlist = bean.getWaterlist();
        List<Aub2Bean.LockerlistBean> lockerlist = bean.getLockerlist();
        List<Aub2Bean.GroupcardlistBean> groupcardlist = bean.getGroupcardlist();
        List<Aub2Bean.CoachlistBean> coachlist = bean.getCoachlist();

        // Keeps at most the first four entries: six entries give indices 0 to 3, three entries are
        // all kept. Unlike the other sections, this one is not hidden when the list is null or
        // empty.
        if (membershiptypelist != null) {
            if (membershiptypelist.size() > 4)
                for (int i = 0; i < 4; i++)
                    norcardList.add(membershiptypelist.get(i));
            else
                norcardList.addAll(membershiptypelist);
        }

        parseList(parttime, hotcardList, layoutNotHot);
        parseList(waterlist, showerList, layoutShower);
        parseList(groupcardlist, groupList, layoutGroupClass);
        parseList(lockerlist, rentboxList, layoutRentBox);

        needAuth = bean.getNeedauth();
        memberLineup = bean.getMembershiplineup();
        memberLineupnum = bean.getMembershiplineupnum();
        needpayOrder = bean.getNeedpay();
        lockerLineup = bean.getLockerlineup();
        lockerLineupNum = bean.getLockerlineupnum();
        needPayType = bean.getNeedpaytype();
        needPayStore = bean.getNeedpaystore();
        needPayId = bean.getNeedpayid();

        norcardAdapter.notifyDataSetChanged();
        hotcardAdapter.notifyDataSetChanged();
        showerAdpater.notifyDataSetChanged();
        rentboxAdpater.notifyDataSetChanged();
        groupAdpater.notifyDataSetChanged();
        coachAdapter.add(coachlist);
    }

    /**
     * Raw types let one method serve every bean type; the caller must pair a source list with the
     * target list of the same bean type. The same four-item cap applies, and a null or empty
     * source hides the section, which is never made visible again here.
     */
    void parseList(List list, List global, ViewGroup layout) {
        if (list != null && list.size() > 0) {
            if (list.size() > 4) {
                for (int i = 0; i < 4; i++) global.add(list.get(i));
            } else {
                global.addAll(list);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private void initView() {
        context = this;

        tvTitle = (TextView) findViewById(R.id.title_text);
        btnTitleBack = (TextView) findViewById(R.id.title_left_text);

        // Must be assigned before adapterInit, which sets the coach adapter on it.
        recyclerCoach = (RecyclerView) findViewById(R.id.aub_personal_coach_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerCoach.setLayoutManager(layoutManager);

        gridNorCard = (NoScrollGridView) findViewById(R.id.aub_nor_card_grid_view);
        gridNotHot = (NoScrollGridView) findViewById(R.id.aub_not_hot_card_grid_view);
        layoutNotHot = (LinearLayout) findViewById(R.id.aub_layout_not_hot_card);
        gridGroupClass = (NoScrollGridView) findViewById(R.id.aub_group_class_grid);
        layoutGroupClass = (LinearLayout) findViewById(R.id.aub_layout_group_class);
        gridRentBox = (NoScrollGridView) findViewById(R.id.aub_rent_box_grid);
        layoutRentBox = (LinearLayout) findViewById(R.id.aub_layout_rent_box);
        gridShower = (NoScrollGridView) findViewById(R.id.aub_shower_grid);
        layoutShower = (LinearLayout) findViewById(R.id.aub_layout_shower);

        layoutRoot = (LinearLayout) findViewById(R.id.aub_layout_root);
        loadingBar = (ContentLoadingProgressBar) findViewById(R.id.aub_progress_bar);

        btnTitleBack.setOnClickListener(this);
        gridNorCard.setOnItemClickListener(this);
        gridNotHot.setOnItemClickListener(this);
        gridGroupClass.setOnItemClickListener(this);
        gridRentBox.setOnItemClickListener(this);
        gridShower.setOnItemClickListener(this);

        adapterInit();

        // init data
        tvTitle.setText("购买");
        // MULTIPLY tints the spinner drawable with the theme colour without replacing it.
        loadingBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.color_blue_grey_200), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Each grid adapter binds a name and a parsePrice-formatted price; shower, group class and
     * locker share one item layout and differ only in background image and getters.
     */
    private void adapterInit() {
        norcardAdapter = new GeneralAdapter<Aub2Bean.MembershiptypelistBean>(this, norcardList, R.layout.item_aub2_member_card_layout) {
            @Override
            public void convert(ViewsHolder holder, Aub2Bean.MembershiptypelistBean item, int position) {
                holder.setText(R.id.item_aub2_card_tv_type, item.getTypename());
                holder.setText(R.id.item_aub2_card_tv_price, parsePrice(String.valueOf(item.getPrice())));
            }
        };
        hotcardAdapter = new GeneralAdapter<Aub2Bean.ParttimeBean>(this, hotcardList, R.layout.item_aub2_member_card_layout) {
            @Override
            public void convert(ViewsHolder holder, Aub2Bean.ParttimeBean item, int position) {
                holder.setText(R.id.item_aub2_card_tv_type, item.getName());
                holder.setText(R.id.item_aub2_card_tv_price, parsePrice(String.valueOf(item.getPrice())));
            }
        };
        showerAdpater = new GeneralAdapter<Aub2Bean.WaterlistBean>(this, showerList, R.layout.item_aub2_shower_layout) {
            @Override
            public void convert(ViewsHolder holder, Aub2Bean.WaterlistBean item, int position) {
                LinearLayout layout = (LinearLayout) holder.getView(R.id.item_aub2_shower_layout);
                layout.setBackgroundResource(R.mipmap.shop_shower_grid_bg);
                // 255 * 0.4 = 102.0, cast to 102, which draws the background at about 40% opacity.
                layout.getBackground().setAlpha((int) (255 * 0.4));// alpha range [0, 255]

                holder.setText(R.id.item_aub2_shower_tv_name, item.getTypename());
                holder.setText(R.id.item_aub2_shower_tv_price, parsePrice(String.valueOf(item.getPrice())));
            }
        };
        groupAdpater = new GeneralAdapter<Aub2Bean.GroupcardlistBean>(this, groupList, R.layout.item_aub2_shower_layout) {
            @Override
            public void convert(ViewsHolder holder, Aub2Bean.GroupcardlistBean item, int position) {
                // Logs each group class price at error level every time a cell is bound.
                Log.e(TAG, "convert: 团课价格\n" + item.getProduct_price());
                LinearLayout layout = (LinearLayout) holder.getView(R.id.item_aub2_shower_layout);
                layout.setBackgroundResource(R.mipmap.shop_group_class_bg);
                layout.getBackground().setAlpha((int) (255 * 0.4));// alpha range [0, 255]

                holder.setText(R.id.item_aub2_shower_tv_name, item.getGroup_name());
                holder.setText(R.id.item_aub2_shower_tv_price, parsePrice(String.valueOf(item.getProduct_price())));
            }
        };
        rentboxAdpater = new GeneralAdapter<Aub2Bean.LockerlistBean>(this, rentboxList, R.layout.item_aub2_shower_layout) {
            @Override
            public void convert(ViewsHolder holder, Aub2Bean.LockerlistBean item, int position) {
                LinearLayout layout = (LinearLayout) holder.getView(R.id.item_aub2_shower_layout);
                layout.setBackgroundResource(R.mipmap.shop_rentbox_grid_bg);
                layout.getBackground().setAlpha((int) (255 * 0.4));// alpha range [0, 255]

                holder.setText(R.id.item_aub2_shower_tv_name, item.getTypename());
                holder.setText(R.id.item_aub2_shower_tv_price, parsePrice(String.valueOf(item.getPrice())));
            }
        };

        coachAdapter = new Aub2CoachAdapter(this, coachList);
        recyclerCoach.setAdapter(coachAdapter);

        gridNorCard.setAdapter(norcardAdapter);
        gridNotHot.setAdapter(hotcardAdapter);
        gridShower.setAdapter(showerAdpater);
        gridGroupClass.setAdapter(groupAdpater);
        gridRentBox.setAdapter(rentboxAdpater);

        coachAdapter.setOnCoachClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_text:
                finish();
                break;
        }
    }

    /**
     * Dispatches on the grid's id, and position indexes the same list that grid's adapter shows.
     * Membership prices are passed as returned, while the other three are turned into Strings by
     * concatenation. Group class, locker and shower taps are not checked against blockList.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.aub_nor_card_grid_view:
                if (blockList == 1) {
                    showDialog();
                    return;
                }
                Aub2Bean.MembershiptypelistBean amBean = norcardList.get(position);
                toPayActivity(ORDER_TYPE_CARD, amBean.getTypeid(), amBean.getPrice(), amBean.getTypename(), null, 1);
                break;
            case R.id.aub_not_hot_card_grid_view:
                if (blockList == 1) {
                    showDialog();
                    return;
                }
                Aub2Bean.ParttimeBean apBean = hotcardList.get(position);
                // Uses the varargs overload; weekday, end time and start time must stay in this
                // order because toPayActivity reads them as time[0], time[1] and time[2].
                toPayActivity(ORDER_TYPE_CARD, apBean.getTypeid(), apBean.getPrice(), apBean.getName(), "非高峰卡", 1, apBean.getWeekday(), apBean.getEndtime(), apBean.getStarttime());
                break;
            case R.id.aub_group_class_grid:
                Aub2Bean.GroupcardlistBean agBean = groupList.get(position);
                toPayActivity(ORDER_TYPE_GROUP_CLASS, agBean.getTypeid(), "" + agBean.getProduct_price(), agBean.getGroup_name(), null, 1);
                break;
            case R.id.aub_rent_box_grid:
                Aub2Bean.LockerlistBean alBean = rentboxList.get(position);
                toPayActivity(ORDER_TYPE_RENT_BOX, alBean.getTypeid(), "" + alBean.getPrice(), alBean.getTypename(), null, 1);
                break;
            case R.id.aub_shower_grid:
                Aub2Bean.WaterlistBean awBean = showerList.get(position);
                toPayActivity(ORDER_TYPE_SHOWER, awBean.getTypeid(), "" + awBean.getPrice(), awBean.getTypename(), null, 1);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Activity_onResume(this, UserBuy2Activity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, UserBuy2Activity.class.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * sitName serves both as the shared-element name for the avatar and as the "img_name" extra.
     * On API 21 and later the pay screen starts with a scene transition and no result request;
     * below that it starts with request code 1.
     */
    @Override
    public void onCoachClick(Aub2Bean.CoachlistBean bean, int position, ImageView imageView, String sitName) {
        Intent intent = new Intent(this, UserPay2Activity.class);
        intent.putExtra("orderType", ORDER_TYPE_PRI_COACH);
        intent.putExtra("productId", bean.getCoachid());
        intent.putExtra("statusType", "buyactivity");
        intent.putExtra("productMoney", bean.getPrice() + "");
        intent.putExtra("productName", bean.getCoachname());
        intent.putExtra("coachAvatar", bean.getHeadurl());
        intent.putExtra("img_name", sitName);
        intent.putExtra("backType", 1);

        if (Build.VERSION.SDK_INT >= 21) {
            ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(this, imageView, sitName);

            Window window = getWindow();
            // ChangeImageTransform set as this window's shared-element enter transition animates
            // the avatar's matrix and bounds during the hand-off.
            Transition transition = new ChangeImageTransform(this, null);
            window.setSharedElementEnterTransition(transition);

            startActivity(intent, activityOptions.toBundle());
        } else startActivityForResult(intent, 1);
    }

    /**
     * Below API 21 the builder uses the activity's default dialog theme; from 21 it uses the
     * device default min-width dialog theme. The dialog can only be closed with its button.
     */
    void showDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT < 21)
            builder = new AlertDialog.Builder(this);
        else builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);

        builder.setTitle("提示")
                .setMessage("购买排队中...")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * Starts the pay screen with request code 1; packtype may be null, which UserPay2Activity
     * receives as a null extra.
     */
    void toPayActivity(String orderType, String id, String price, String name, String packtype, int backType) {
        Intent intent = new Intent(this, UserPay2Activity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("productId", id);
        intent.putExtra("statusType", "buyactivity");
        intent.putExtra("productMoney", price);
        intent.putExtra("productName", name);
        intent.putExtra("packtype", packtype);
        intent.putExtra("backType", backType);
        startActivityForResult(intent, 1);
    }

    /**
     * time must hold at least three values, or indexing throws ArrayIndexOutOfBoundsException.
     */
    void toPayActivity(String orderType, String id, String price, String name, String packtype, int backType, String... time) {
        Intent intent = new Intent(this, UserPay2Activity.class);
        intent.putExtra("orderType", orderType);
        intent.putExtra("productId", id);
        intent.putExtra("statusType", "buyactivity");
        intent.putExtra("productMoney", price);
        intent.putExtra("productName", name);
        intent.putExtra("packtype", packtype);
        intent.putExtra("backType", backType);
        intent.putExtra("Weekday", time[0]);
        intent.putExtra("Endtime", time[1]);
        intent.putExtra("Starttime", time[2]);
        startActivityForResult(intent, 1);
    }

    /**
     * Empties the five grid lists and refreshes their adapters; coachList and the coach adapter
     * are left as they are.
     */
    void clear() {
        groupList.clear();
        hotcardList.clear();
        norcardList.clear();
        rentboxList.clear();
        showerList.clear();

        norcardAdapter.notifyDataSetChanged();
        hotcardAdapter.notifyDataSetChanged();
        showerAdpater.notifyDataSetChanged();
        rentboxAdpater.notifyDataSetChanged();
        groupAdpater.notifyDataSetChanged();
    }

    /**
     * DecimalFormat "#.##" rounds to at most two decimals and drops trailing zeros, so "30.0"
     * becomes "30" and "12.50" becomes "12.5", before Utils.subToInt is applied. A non-numeric
     * string throws NumberFormatException.
     */
    SpannableString parsePrice(String price) {
        DecimalFormat df = new DecimalFormat("#.##");
        String dbPrice = df.format(Double.parseDouble(price));
        String newPrice = Utils.subToInt(dbPrice) + " 元";

        SpannableString ss = new SpannableString(newPrice);
        // The span ends at the last space, so only the number before " 元" is drawn at 1.4 times
        // size: for "30 元" it covers indices 0 to 2.
        ss.setSpan(new RelativeSizeSpan(1.4f), 0, newPrice.lastIndexOf(" "), 0);

        return ss;
    }
}
