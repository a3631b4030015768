/*
 * Shows one store's details. It reads a StoreListMode from the "storemode" intent extra, fills the
 * title, attention count, address, phone and description from it, and fetches store info by store
 * id through DataService. Gson parses the JSON reply into StoreInfoResponse, which fills the male
 * and female counts and builds two lists with the same image URLs: one for the FlashView slideshow
 * and one kept in b_List for the FlashBigView overlay opened by magnifyPic. Clicks open the coach
 * list, membership card or map screens, or place a phone call after the CALL_PHONE permission is
 * granted. The back key closes the overlay before it finishes the activity.
 */
package com.gardetra.club.guangzhu.tabclub;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.listener.BigPicListener;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.BaseModel;
import com.gardetra.club.guangzhu.response.PicListMode;
import com.gardetra.club.guangzhu.response.StoreInfoResponse;
import com.gardetra.club.guangzhu.response.StoreListMode;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.Logger;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;
import com.gardetra.club.guangzhu.widget.FlashBigView;
import com.gardetra.club.guangzhu.widget.FlashView;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements BigPicListener so the slideshow can call magnifyPic with the tapped position; the
 * clickable rows and the title controls all route to onClick, registered through
 * setOnClickListener(this).
 */
public class StoreDetailsActivity extends SuperActivity implements BigPicListener {
    private static final String TAG = "StoreDetailsActivity";
    private FlashView flashView;
    private TextView attentionText;
    private LinearLayout coachview;
    private LinearLayout membershipcardview;
    private TextView addressText;
    private TextView phoneText;
    private TextView introduceText;
    private FlashBigView flashViewbig;
    private View bigView;
    private LinearLayout phoneview;
    private LinearLayout address_ll;
    private TextView boynum;
    private TextView girlnum;
    private RelativeLayout coatchActionView;
    /**
     * Models for the enlarged overlay; each successful response appends to this list rather than
     * replacing it, using BaseModel instances separate from the slideshow's.
     */
    private List<BaseModel> b_List = new ArrayList<BaseModel>();
    /**
     * Set to the most recently created instance in onCreate.
     */
    public static StoreDetailsActivity activity;
    private StoreListMode storeMode;
    private DataService dataService;
    private static final String ONERROR = "onerror";
    private LoadProgressManager loadProgressManager;
    /**
     * Assigned only when a response arrives; onClick reads it to pass the isuser flag to the coach
     * and membership card screens.
     */
    private StoreInfoResponse sir;
    /**
     * xUtils callback with the same success handling as the StringCallback in SetupViews; it ends
     * the progress indicator in onFinished rather than in each branch.
     */
    private org.xutils.common.Callback.CommonCallback<StoreInfoResponse> callBack =
            new org.xutils.common.Callback.CommonCallback<StoreInfoResponse>() {
                @Override
                public void onSuccess(StoreInfoResponse result) {
                    sir = result;
                    if (sir != null) {
                        // Status 0 counts as success; any other status shows the server's message
                        // as a toast instead of filling the views.
                        if (sir.getStatus() == 0) {
                            // Concatenating with the empty string turns each count into text
                            // before it is shown.
                            boynum.setText("" + sir.getMalenum());
                            girlnum.setText("" + sir.getFemalenum());
                            sir.getIsuser();
                            // The coach action area stays in its layout state until a successful
                            // response makes it visible.
                            coatchActionView.setVisibility(View.VISIBLE);
                            List<PicListMode> piclist = sir.getPiclist();
                            if (piclist != null && piclist.size() > 0) {
                                List<BaseModel> s_List = new ArrayList<>();
                                for (PicListMode pm : piclist) {
                                    BaseModel bm = new BaseModel();
                                    BaseModel _bm = new BaseModel();
                                    Logger.e(ONERROR, pm.getPicurl() + pm.getPicfilename());
                                    bm.mImageUrl = pm.getPicurl() + pm.getPicfilename();
                                    _bm.mImageUrl = pm.getPicurl() + pm.getPicfilename();
                                    s_List.add(bm);
                                    b_List.add(_bm);
                                }
                                flashView.setData(s_List);
                            }
                        } else {
                            ToolBox.showToast(StoreDetailsActivity.this, sir.getMsg());
                        }
                    } else {
                        // A null result gets a fixed error toast.
                        ToolBox.showToast(StoreDetailsActivity.this, "门店详情获取错误");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Logger.e(ONERROR, "门店详情---onError---->" + ex.getMessage());
                }

                @Override
                public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                    Logger.e(ONERROR, "门店详情---onCancelled---->" + cex.getMessage());
                }

                @Override
                public void onFinished() {
                    Logger.e(ONERROR, "门店详情------->onFinished");
                    // onFinished follows success, error and cancellation alike, so the progress
                    // indicator ends on every outcome of this callback.
                    loadProgressManager.end();
                }
            };

    @Override
    public void initTitle() {
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_storedetails);
        ApplicationInfo.taskActivity.add(this);
        ApplicationInfo.addActivity(this);
        // The progress indicator starts before SetupViews sends the request, and the response or
        // error callback ends it.
        loadProgressManager = new LoadProgressManager(this, this);
        loadProgressManager.start();
        activity = this;
        SetupViews();
    }

    private void SetupViews() {
        dataService = new DataService();
        // The store model must be supplied by the caller, since the next line reads its store name
        // for the title without a null check.
        storeMode = getIntent().getParcelableExtra("storemode");
        //初始化title
        new TitleManager(this, storeMode.getStorename(),this);
        flashView = (FlashView) findViewById(R.id.flashView);
        address_ll = (LinearLayout) findViewById(R.id.address_ll);
        flashView.setListener(this);
        address_ll.setOnClickListener(this);
        flashViewbig = (FlashBigView) findViewById(R.id.flashViewbig);
        bigView = findViewById(R.id.bigView);
        boynum = (TextView) findViewById(R.id.boynum);
        boynum.setTypeface(ApplicationInfo.getInstance().gettf());
        girlnum = (TextView) findViewById(R.id.girlnum);
        girlnum.setTypeface(ApplicationInfo.getInstance().gettf());
        attentionText = (TextView) findViewById(R.id.attentionText);
        coatchActionView = (RelativeLayout) findViewById(R.id.coatchActionView);
        coachview = (LinearLayout) findViewById(R.id.coachview);
        coachview.setOnClickListener(this);
        membershipcardview = (LinearLayout) findViewById(R.id.membershipcardview);
        membershipcardview.setOnClickListener(this);
        addressText = (TextView) findViewById(R.id.addressText);
        phoneText = (TextView) findViewById(R.id.phoneText);
        introduceText = (TextView) findViewById(R.id.introduceText);
        phoneview = (LinearLayout) findViewById(R.id.phoneview);
        phoneview.setOnClickListener(this);
        // The attention count is shown only when present, e.g. "12" becomes "12 次关注".
        if (storeMode != null && !ToolBox.isEmpty(storeMode.getAttentiondegree())) {
            attentionText.setText(storeMode.getAttentiondegree() + " 次关注");
        }
        // No request is sent without a store id; initContent below still fills the fields that
        // come from the intent.
        if (storeMode != null && !ToolBox.isEmpty(storeMode.getStoreid())){
            dataService.getStoreInfo_GG(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    // On a network error only the progress indicator ends, so the counts and
                    // pictures keep their layout defaults.
                    loadProgressManager.end();
                }

                @Override
                public void onResponse(String response) {
                    loadProgressManager.end();
                    Log.e(TAG, "onResponse: 门店详情\n"+response );
                    // Gson maps the JSON body onto StoreInfoResponse; the handling after it
                    // matches the xUtils callback above.
                    sir = new Gson().fromJson(response, StoreInfoResponse.class);
                    if (sir != null) {
                        if (sir.getStatus() == 0) {
                            boynum.setText("" + sir.getMalenum());
                            girlnum.setText("" + sir.getFemalenum());
                            coatchActionView.setVisibility(View.VISIBLE);
                            List<PicListMode> piclist = sir.getPiclist();
                            if (piclist != null && piclist.size() > 0) {
                                List<BaseModel> s_List = new ArrayList<>();
                                for (PicListMode pm : piclist) {
                                    BaseModel bm = new BaseModel();
                                    BaseModel _bm = new BaseModel();
                                    Logger.e(ONERROR, pm.getPicurl() + pm.getPicfilename());
                                    bm.mImageUrl = pm.getPicurl() + pm.getPicfilename();
                                    _bm.mImageUrl = pm.getPicurl() + pm.getPicfilename();
                                    s_List.add(bm);
                                    b_List.add(_bm);
                                }
                                flashView.setData(s_List);
                            }
                        } else {
                            ToolBox.showToast(StoreDetailsActivity.this, sir.getMsg());
                        }
                    } else {
                        ToolBox.showToast(StoreDetailsActivity.this, "门店详情获取错误");
                    }

                }
            },storeMode.getStoreid());
        }
        // Runs right after the request is queued, so the address, phone and description appear
        // before the network reply.
        initContent();
    }

    /**
     * Each field is set only when its value is non-empty, so the layout's default text stays
     * otherwise.
     */
    private void initContent() {
        if (storeMode != null) {
            if (!ToolBox.isEmpty(storeMode.getAddress()))
                addressText.setText(storeMode.getAddress());
            if (!ToolBox.isEmpty(storeMode.getPhone()))
                phoneText.setText(storeMode.getPhone());
            if (!ToolBox.isEmpty(storeMode.getDescription()))
                introduceText.setText(storeMode.getDescription());
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent serves both screen-launching cases; the map case builds its own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.coachview://排课
                intent.setClass(StoreDetailsActivity.this, CoachListActivity.class);
                // The store id is stored in ApplicationInfo as shared state and also passed as the
                // "storeid" extra.
                ApplicationInfo.storeId = storeMode.getStoreid();
                intent.putExtra("storeid", storeMode.getStoreid());
                intent.putExtra("isuser", sir.getIsuser());
                startActivity(intent);
                break;
            case R.id.membershipcardview://会员卡
                intent.setClass(StoreDetailsActivity.this, MembershipCardActivity.class);
                ApplicationInfo.storeId = storeMode.getStoreid();
                intent.putExtra("storeid", storeMode.getStoreid());
                intent.putExtra("isuser", sir.getIsuser());
                ApplicationInfo.storeId = storeMode.getStoreid();
                startActivity(intent);
                break;
            case R.id.address_ll:
                String area = storeMode.getArea();
                String address = storeMode.getAddress();
                String locatex = storeMode.getLocatex();
                String locatey = storeMode.getLocatey();
                Log.e(TAG, "onClick: 门店位置\n"+locatex+" - "+locatey+" - "+address+" - "+area );
                // The map opens only when all four values are non-null; locatey goes out as
                // Latitude and locatex as Longitude.
                if (area != null && address != null && locatex != null && locatey != null) {
                    Intent intent1 = new Intent(this, JompMapView.class);
                    intent1.putExtra("Latitude", locatey);
                    intent1.putExtra("Longitude", locatex);
                    intent1.putExtra("address", address);
                    intent1.putExtra("area", area);
                    startActivity(intent1);
                }
                break;
            case R.id.phoneview:
                // The number is taken from the displayed text, so it is whatever initContent set
                // or the layout's default, trimmed; the call is placed only when it is non-empty.
                phone = phoneText.getText().toString().trim();
                if (phone!=null&&!"".equals(phone)){
                    onCall();
                }
                break;
            case R.id.title_left_text://返回
                finish();
                break;
            case R.id.right_image://分享
                ToolBox.showToast(StoreDetailsActivity.this, "分享");
                break;
        }
    }

    /**
     * Kept in a field so that, after the permission dialog, the retry from
     * onRequestPermissionsResult dials the same number.
     */
    String phone = null;
    public void onCall(){
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
        // 0 is PackageManager.PERMISSION_GRANTED; otherwise the permission is requested with code
        // 123 and the call waits for onRequestPermissionsResult.
        if (permissionCheck != 0) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    Integer.parseInt("123"));
        } else {
            // ACTION_CALL places the call directly rather than opening the dialer, e.g. phone
            // "12345" gives the URI "tel:12345".
            Intent dialIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:"+phone));
            startActivity(dialIntent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 123 matches the request code used in onCall; a granted first result retries the
            // call, and a denial or cancellation does nothing.
            case 123: {// If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onCall();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void magnifyPic(int position) {
        // The overlay opens only when pictures have loaded; the position from the slideshow is
        // passed through so the overlay starts on the same image.
        if (b_List != null && b_List.size() > 0 && flashViewbig != null) {
            flashViewbig.setData(b_List);
            flashViewbig.setcurrentPosition(position);
            bigView.setVisibility(View.VISIBLE);
        } else {
            bigView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed; any other key returns false without going to the
        // superclass.
        boolean isexit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With the overlay showing, the first back press hides it and a second one finishes
            // the activity.
            if (bigView != null && bigView.isShown()) {
                bigView.setVisibility(View.GONE);
            } else {
                finish();
            }
            isexit = true;
        }
        return isexit;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause report below, both keyed by this class's name.
        YouMengSTA.getInstance().Activity_onResume(this, StoreDetailsActivity.class.getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Activity_onPause(this, StoreDetailsActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        // Undoes the taskActivity registration made in onCreate before the superclass teardown.
        ApplicationInfo.taskActivity.remove(this);
        super.onDestroy();
    }
}
