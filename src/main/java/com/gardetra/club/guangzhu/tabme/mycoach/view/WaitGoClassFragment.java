/*
 * Shows the user's booked private-coach sessions and group lessons in a pull-to-refresh list, lets
 * them phone a contact and cancel a group-lesson booking. Data loads lazily the first time the
 * fragment is both visible and has a view, and each pull-down reloads page 1. Both kinds of load
 * send a signed GET request, and a successful result is posted to the handler as a message: what 1
 * replaces the list and what 2 appends a page. The static fragment field exposes the live instance
 * while its view exists. Cancelling stores the booking id, asks for confirmation, calls the cancel
 * endpoint and then reloads page 1.
 */
package com.gardetra.club.guangzhu.tabme.mycoach.view;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.listener.OKHttpCallback;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.TitleData;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.WaitGoClassData;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoadchadapter.AlreadyConfirmedAdapter;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.MyMaterialDialog;
import com.gardetra.club.guangzhu.utils.ProgressDialogManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约团课界面
 */

public class WaitGoClassFragment extends Fragment {

    /**
     * Inflated once and cached, so later onCreateView calls return the same view tree instead of
     * inflating again.
     */
    private View view;
    /**
     * Becomes true after initViews, so lazyLoad is only reached once the list and adapter exist.
     */
    private boolean isCreateView = false;
    /**
     * Makes lazyLoad fire the first request at most once; later reloads come only from pull-down
     * or after a cancellation.
     */
    private boolean isLoadData = false;
    private TextView nodata_tv;

    /**
     * Local alias of the adapter's row list; it is refreshed from the adapter before each full
     * reload.
     */
    List<AlreadyConfirmedAdapter.AlreadyConfirmedData> mdata = null;
    AlreadyConfirmedAdapter alreadyConfirmedAdapter;
    private PullToRefreshListView alreadyConfirmed_lv;
    /**
     * Page of the next load-more request. Pull-up raises it before the request, and a failed
     * request lowers it again.
     */
    private int page = 1;
    /**
     * Lesson list from the latest page-1 response. Load-more uses it to decide whether the
     * group-lesson header row is already in the list.
     */
    List<WaitGoClassData.LessonListBean> lessonList = null;

    /**
     * Points at the instance whose view currently exists. It is set in onCreateView and cleared in
     * onDestroyView.
     */
    public static WaitGoClassFragment fragment;

    /**
     * Default constructor binds to the looper of the thread creating the fragment. Message what 1
     * carries a full page-1 result and what 2 a load-more page, each as a WaitGoClassData.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Clearing the adapter's current list in place empties the rows even if the
                    // response holds null lists and no new list is set below.
                    mdata = alreadyConfirmedAdapter.getMdata();
                    if (mdata != null) {
                        mdata.clear();
                    }
                    alreadyConfirmed_lv.onRefreshComplete();
                    WaitGoClassData waitGoClassData = (WaitGoClassData) msg.obj;
                    List<WaitGoClassData.CoachListBean> coachList = waitGoClassData.getCoachList();
                    lessonList = waitGoClassData.getLessonList();
                    // If either list is null, no new data is set and no empty text is shown; only
                    // the clear above and notifyDataSetChanged take effect.
                    if (coachList != null && lessonList != null) {
                        if (coachList.size() == 0 && lessonList.size() == 0) {
                            nodata_tv.setVisibility(View.VISIBLE);
                        } else {
                            // Flattens headers and items into one row list. Example: 2 coaches and
                            // 3 lessons give title(false), 2 coaches, title(true), 3 lessons,
                            // which is 7 rows; 0 coaches and 3 lessons give title(false) plus 3
                            // lessons, which is 4 rows.
                            List<Object> countList = new ArrayList<>();
                            if (coachList != null && coachList.size() > 0) {
                                TitleData data = new TitleData("我的私教", false);
                                countList.add(data);
                                countList.addAll(coachList);
                            }

                            if (lessonList != null && lessonList.size() > 0) {
                                TitleData data;
                                // The group-lesson header gets true only when a private-coach
                                // section sits above it, and false when it is the first row.
                                if (coachList != null && coachList.size() > 0) {
                                    data = new TitleData("我的团课", true);
                                } else {
                                    data = new TitleData("我的团课", false);
                                }
                                countList.add(data);
                            }
                            // Safe even when lessonList is empty, because that case simply adds
                            // nothing.
                            countList.addAll(lessonList);
                            List<AlreadyConfirmedAdapter.AlreadyConfirmedData> alreadyConfirmedDataList = new ArrayList<>();
                            for (int i = 0; i < countList.size(); i++) {
                                AlreadyConfirmedAdapter.AlreadyConfirmedData alreadyConfirmedData = new AlreadyConfirmedAdapter.AlreadyConfirmedData();
                                alreadyConfirmedData.object = countList.get(i);
                                alreadyConfirmedDataList.add(alreadyConfirmedData);
                            }
                            alreadyConfirmedAdapter.setMdata(alreadyConfirmedDataList);
                        }
                    }
                    alreadyConfirmedAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    alreadyConfirmed_lv.onRefreshComplete();
                    // Only the lessons of a later page are appended; any coach list in the
                    // response is ignored.
                    List<Object> pageList = new ArrayList<>();
                    WaitGoClassData pageData = (WaitGoClassData) msg.obj;
                    List<WaitGoClassData.LessonListBean> pageLessons = pageData.getLessonList();
                    if (lessonList != null && pageLessons != null) {
                        // When page 1 already had lessons, the header exists, so the new lessons
                        // are appended bare.
                        if (lessonList.size() > 0) {
                            pageList.addAll(pageLessons);
                        } else {
                            // When page 1 had no lessons, the header is added at most once, on the
                            // first load-more. Example: page 1 had 0 lessons, and page 2 returns
                            // 4, giving header plus 4, which is 5 rows. Page 3 then appends its
                            // lessons without a header.
                            if (page == 2) {
                                if (pageLessons.size() > 0) {
                                    TitleData data = new TitleData("我的团课", true);
                                    pageList.add(data);
                                }
                                pageList.addAll(pageLessons);
                            } else {
                                pageList.addAll(pageLessons);
                            }
                        }
                    }
                    List<AlreadyConfirmedAdapter.AlreadyConfirmedData> pageDataList = new ArrayList<>();
                    for (int i = 0; i < pageList.size(); i++) {
                        AlreadyConfirmedAdapter.AlreadyConfirmedData alreadyConfirmedData = new AlreadyConfirmedAdapter.AlreadyConfirmedData();
                        alreadyConfirmedData.object = pageList.get(i);
                        pageDataList.add(alreadyConfirmedData);
                    }
                    showPageHousrecommended(pageDataList);
                    break;
            }
        }
    };
    /**
     * Started in initViews to show a loading state; every request callback ends it.
     */
    private LoadProgressManager loadProgressManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is reused when the fragment's view is recreated, for example inside a
        // pager.
        if (view == null) {
            view = inflater.inflate(R.layout.alreadyconfirmedfragment, container, false);
            initViews(view);
            isCreateView = true;
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        // A reused view may still be attached to its old container; returning it with a parent
        // would make the framework throw when adding it again.
        if (parent != null) {
            parent.removeView(view);
        }
        fragment = this;
        return view;
    }

    private void initViews(View view) {
        nodata_tv = (TextView) view.findViewById(R.id.nodata_tv);
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.layout_father);
        loadProgressManager = new LoadProgressManager(relativeLayout, null);
        loadProgressManager.start();
        alreadyConfirmed_lv = (PullToRefreshListView) view.findViewById(R.id.alreadyConfirmed_lv);
        // BOTH enables pull-down to reload page 1 and pull-up to load the next page.
        alreadyConfirmed_lv.setMode(PullToRefreshBase.Mode.BOTH);
        alreadyConfirmed_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset before initData so a later pull-up continues from page 2.
                page = 1;
                nodata_tv.setVisibility(View.GONE);
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Incremented before the request; initPageData reads the field, and its failure
                // paths undo the increment.
                page++;
                initPageData();
            }
        });
        alreadyConfirmedAdapter = new AlreadyConfirmedAdapter(getActivity());
        alreadyConfirmed_lv.setAdapter(alreadyConfirmedAdapter);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (!isLoadData) {
            initData();
            isLoadData = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles the case where the fragment was already visible before its view was created, so
        // setUserVisibleHint had skipped the load.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check keeps a newer instance, which may have set the field already, from being
        // cleared by an older one.
        if (fragment == this) {
            fragment = null;
        }
    }

    //网络请求
    public void initData() {
        String requesturl = RequestURL.WaitGoClassFragment;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userId", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        // Always page 1 with 10 items, whatever the page field holds; it is used for first load,
        // pull-down and after cancelling.
        params.put("page", "1");
        params.put("num", "10");
        params.put("store", ApplicationInfo.storeId);
        // Request number is the current millis followed by a random integer from 1000 to 9999, so
        // it is always four digits.
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        // The signature covers only the parameters put so far; sign_type and sign are added after
        // it is computed.
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);
        // These four puts write back the same string values the map already holds.
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        OkHttpUtils.get().url(requesturl).addHeader("tagsign", "1").params(params).build().execute(new OKHttpCallback(WaitGoClassData.class) {
            @Override
            public void onError(Call call, Exception e) {
                loadProgressManager.end();
                alreadyConfirmed_lv.onRefreshComplete();
            }

            @Override
            public void onResponse(Object response) {
                loadProgressManager.end();
                WaitGoClassData waitGoClassData = (WaitGoClassData) response;
                // Status 0 is success. The result goes through the handler, and any other status
                // shows an empty state plus the server message as a toast.
                if (waitGoClassData.getStatus() == 0) {
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = waitGoClassData;
                    handler.sendMessage(message);
                } else {
                    loadProgressManager.showEmpty("数据请求失败!");
                    alreadyConfirmed_lv.onRefreshComplete();
                    ToolBox.showToast(getActivity(), waitGoClassData.getMsg());
                }
            }
        });
    }

    //加载更多
    public void initPageData() {
        String requesturl = RequestURL.WaitGoClassFragment;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userId", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        // Uses the page value already raised by onPullUpToRefresh, so page 2 is the first
        // load-more request.
        params.put("page", "" + page);
        params.put("num", "10");
        params.put("store", ApplicationInfo.storeId);
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        OkHttpUtils.get().url(requesturl).addHeader("tagsign", "1").params(params).build().execute(new OKHttpCallback(WaitGoClassData.class) {
            @Override
            public void onError(Call call, Exception e) {
                loadProgressManager.end();
                // Rolls the page back so the next pull-up asks for the same page again. Example:
                // page goes from 1 to 2 on pull-up, the request fails, and page returns to 1.
                page--;
                alreadyConfirmed_lv.onRefreshComplete();
            }

            @Override
            public void onResponse(Object response) {
                loadProgressManager.end();
                WaitGoClassData waitGoClassData = (WaitGoClassData) response;
                if (waitGoClassData.getStatus() == 0) {
                    Message message = handler.obtainMessage();
                    message.what = 2;
                    message.obj = waitGoClassData;
                    handler.sendMessage(message);
                } else {
                    // Non-zero status is treated like a network error: page is rolled back and the
                    // refresh spinner is stopped, with no message shown.
                    page--;
                    alreadyConfirmed_lv.onRefreshComplete();
                }
            }
        });
    }

    //更新列表
    private void showPageHousrecommended(List<AlreadyConfirmedAdapter.AlreadyConfirmedData> newDataList) {
        // An empty page leaves the list and adapter untouched.
        if (newDataList != null && newDataList.size() != 0) {
            List<AlreadyConfirmedAdapter.AlreadyConfirmedData> mdata = alreadyConfirmedAdapter.getMdata();
            if (mdata != null) {
                // Appends into the adapter's own list in place, then sets the same list back
                // before notifying.
                mdata.addAll(newDataList);
            }
            alreadyConfirmedAdapter.setMdata(mdata);
            alreadyConfirmedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Kept so the permission callback can redial the number after the user grants CALL_PHONE.
     */
    private String phone = null;

    //打电话方法
    public void onCall(String phone) {
        // Null or empty numbers are ignored. Without the permission, the request is raised with
        // code 123, and the call happens later in onRequestPermissionsResult.
        if (phone != null && !"".equals(phone)) {
            this.phone = phone;
            int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
            // A permission check returns 0 (PERMISSION_GRANTED) when the permission is held, so
            // any other value means it must be requested.
            if (permissionCheck != 0) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, Integer.parseInt("123"));//自定义的code
            } else {
                startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phone)));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // Redials only when the first result is granted and a number was stored. When the
                // user denies, nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && phone != null && !"".equals(phone)) {
                    // With the permission now held, this call goes straight to ACTION_CALL.
                    onCall(phone);
                }
                break;
        }
    }

    /**
     * Booking id read by cancelappointment; cancelAppointment sets it before the confirmation
     * dialog opens.
     */
    String expendingid = null;

    //取消预约
    public void cancelAppointment(String expendingid) {
        // Null or empty ids are ignored and no dialog is shown.
        if (expendingid != null && !"".equals(expendingid)) {
            this.expendingid = expendingid;
            showMaterDialog("取消预约", Html.fromHtml("您是否确认取消此团课预约？<font color='#69A32C'>"), "确认", "取消");
        }
    }

    /**
     * Shared by both dialogs; each show method creates a new dialog and replaces this reference.
     */
    private MyMaterialDialog myMaterDialog;

    private void showMaterDialog(String title, Spanned message, String positive, String negative) {
        myMaterDialog = new MyMaterialDialog(getActivity());
        myMaterDialog.setTitle(title);
        myMaterDialog.setMessage(message);
        myMaterDialog.setPositiveButton(positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wait dialog shown here is closed in cancelappointment's error and response
                // callbacks.
                ProgressDialogManager.showWaiteDialog(getActivity(), "取消中");
                cancelappointment();
                myMaterDialog.dismiss();
            }
        });
        myMaterDialog.setNegativeButton(negative, new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(View v) {
                myMaterDialog.dismiss();
            }
        });
        myMaterDialog.show();
        // Both are set after show(), switching off touch-outside and cancel for this confirmation
        // dialog.
        myMaterDialog.setCanceledOnTouchOutside(false);
        myMaterDialog.setCanceledable(false);
    }

    //取消预约接口
    public void cancelappointment() {
        String requesturl = RequestURL.Cancelappointment;
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        // The key here is "userid", while the list requests use "userId".
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        // Relies on cancelAppointment having stored the id first.
        params.put("expendingid", expendingid);
        params.put("store", ApplicationInfo.storeId);
        params.put("req_no", "" + System.currentTimeMillis() + (int) (Math.random() * 9000 + 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        OkHttpUtils.get().url(requesturl).addHeader("tagsign", "1").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogManager.cancelWaiteDialog();
            }

            @Override
            public void onResponse(String response) {
                ProgressDialogManager.cancelWaiteDialog();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // A response without "msg" throws JSONException, which is only logged, so
                        // no result dialog appears and the list is not reloaded.
                        String message = object.getString("msg");
                        showMessageDialog("取消预约结果", Html.fromHtml(message + "<font color='#69A32C'>"), "确认", null);
                        // Reloads page 1 so the cancelled booking drops out of the list; the page
                        // field itself is not reset here.
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Single-button result dialog; the negative label is accepted but no negative button is set.
     */
    private void showMessageDialog(String title, Spanned message, String positive, String negative) {
        myMaterDialog = new MyMaterialDialog(getActivity());
        myMaterDialog.setTitle(title);
        myMaterDialog.setMessage(message);
        myMaterDialog.setPositiveButton(positive, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myMaterDialog.dismiss();
            }
        });
        myMaterDialog.show();
        // Unlike the confirmation dialog, this one can be dismissed by touching outside or
        // cancelling.
        myMaterDialog.setCanceledOnTouchOutside(true);
        myMaterDialog.setCanceledable(true);
    }
}
