/*
 * Shows the signed-in member's body measurement records as a paged list of six rows per request.
 * Pull-down reloads from page 1, pull-up fetches more, a tap opens a record's detail screen and a
 * long press deletes it after confirmation. loadBodyMeasurementData is the single fetch path:
 * callers first set page and dataTag, and clear info for a reload, and the response appends only
 * rows whose body id is not yet held. dataTag tells the response handler whether an empty or
 * unchanged result came from a pull-up, which shows a toast, or from a fresh load, which shows
 * nodata_tv and hides the list. A confirmed delete sends a request whose success either drops the
 * row locally or triggers a full reload.
 */
package com.gardetra.club.guangzhu.tabme;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.BodyMeasureAdapter;
import com.gardetra.club.guangzhu.entity.TCDATA;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.TitleManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.widget.SuperActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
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

/*体测数据*/
public class BodyMeasurement extends SuperActivity implements View.OnClickListener{
    private static final String TAG = "BodyMeasurement";
    /**
     * This is 1-based. A pull-down or a reload after deleting one of the first two rows resets it
     * to 1, and each pull-up sets it to the page holding the row after the last one in info.
     */
    private int page = 1;
    /**
     * Holds -1 before any pull, 0 for a pull-down or a reload after deletion, and 1 for a pull-up.
     * Only 1 is tested, so the first load behaves like a refresh: an empty result shows nodata_tv
     * instead of the "no more" toast.
     */
    private int dataTag = -1;
    private TitleManager tm;
    PullToRefreshListView BodyMeasurement_lv;
    /**
     * Rows held across all fetched pages, in arrival order. This list is handed to the adapter in
     * initView, and the click handlers read rows back through the adapter, so indexes in both
     * places must line up.
     */
    private List<TCDATA.InfoBean> info = new ArrayList<>();
    private TextView nodata_tv;
    private LoadProgressManager loadProgressManager;
    BodyMeasureAdapter bodyMeasureAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bodymeasurement);
        initView();
        loadProgressManager = new LoadProgressManager(this, null);
        // The progress indicator started here is ended by whichever callback of the first fetch
        // runs.
        loadProgressManager.start();
        loadBodyMeasurementData();
    }

    @Override
    public void initTitle() {
        // The activity itself is passed as the title bar's click listener, and onClick handles the
        // left text.
        tm = new TitleManager(this, "体测数据", this);
    }

    @Override
    public void initView() {
        nodata_tv = (TextView) findViewById(R.id.nodata_tv);
        BodyMeasurement_lv = (PullToRefreshListView) findViewById(R.id.BodyMeasurement_lv);
        // BOTH enables the pull-down and pull-up gestures, which refreshListener maps to reloading
        // from page 1 and to loading the next page.
        BodyMeasurement_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = BodyMeasurement_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("下拉刷新...");// 刚下拉时显示的提示
        startLabels.setRefreshingLabel("正在刷新...");// 刷新时
        startLabels.setReleaseLabel("放开刷新...");// 下来达到一定距离时，显示的提示
        ILoadingLayout endLabels = BodyMeasurement_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("上拉加载...");// 刚上拉时显示的提示
        endLabels.setRefreshingLabel("正在载入...");// 刷新时
        endLabels.setReleaseLabel("放开加载...");// 上拉达到一定距离时，显示的提示
        BodyMeasurement_lv.setOnRefreshListener(refreshListener);
        BodyMeasurement_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one greater than data indexes because the pull-to-refresh
                // list holds its header at position 0, so position 1 is row 0.
                String bodyId = bodyMeasureAdapter.getInfoBeanList().get(position - 1).getBodyid();
                Intent intent = new Intent(BodyMeasurement.this,DataOnHumanBodyActivity.class);
                intent.putExtra("bodyId",bodyId);
                startActivity(intent);
            }
        });
        // The long-click listener is set on the inner ListView; returning true consumes the long
        // press, so no item click follows it.
        BodyMeasurement_lv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                String bodyid = bodyMeasureAdapter.getInfoBeanList().get(position - 1).getBodyid();
                // The raw position is passed on, and reqDelItemData subtracts one again to find
                // the row in info.
                delItemData(bodyid,position);
                return true;
            }
        });
        bodyMeasureAdapter = new BodyMeasureAdapter(this);
        bodyMeasureAdapter.setInfo(info);
        BodyMeasurement_lv.setAdapter(bodyMeasureAdapter);
    }

    private void delItemData(final String id, final int position) {
        bodyMeasureAdapter.notifyDataSetChanged();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        builder.setTitle("提示!").setMessage("删除这条数据吗?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The progress indicator is ended by either callback of the delete request.
                loadProgressManager.start();
                reqDelItemData(id,position);
            }
        }).create().show();
    }

    private void reqDelItemData(String id, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("from_type", "android");
        params.put("userid", UserConfig.getInstance().getUserID());
        // The record's body id is sent under the ingredientID key.
        params.put("ingredientID",id);
        // req_no is the current time in milliseconds followed by a number from 1000 to 9999.
        // Math.random() * 9 + 1 lies in [1, 10), so multiplying by 1000 and truncating gives
        // 1000..9999; for example, 0.5 gives 5500.
        params.put("req_no", "" + System.currentTimeMillis() + (int) ((Math.random() * 9 + 1) * 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        // The signature is computed over the params as they stand at this point, so sign_type and
        // sign, added next, are not covered by it.
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        OkHttpUtils
                .get()
                .url(RequestURL.BODY_DATA_DEL)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        loadProgressManager.end();
                        Log.e(TAG, "onError: 体测数据删除Failed\n" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        loadProgressManager.end();
                        Log.e(TAG, "onResponse: 体测数据删除\n" + response);
                        try {
                            JSONObject jobj = new JSONObject(response);
                            // A status of "0" means the server deleted the record; any other
                            // status shows the server's msg text as a toast.
                            boolean status = jobj.getString("status").equals("0");
                            if (status) {
                                // Deleting one of the first two rows reloads everything from page
                                // 1. A later row, for example position 3, which is index 2, is
                                // removed from info in place, and the next pull-up computes its
                                // page from the smaller size.
                                int index = position - 1;
                                if (index == 0 || index == 1) {
                                    dataTag = 0;
                                    page = 1;
                                    info.clear();
                                    loadBodyMeasurementData();
                                } else {
                                    info.remove(index);
                                    bodyMeasureAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(BodyMeasurement.this, jobj.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // getString throws this when the body is not JSON, lacks status, or
                            // lacks msg on a failed delete.
                            Toast.makeText(BodyMeasurement.this, "删除出现异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * Fetches page `page` and appends the rows not already in info. The caller sets page, dataTag
     * and any clearing beforehand.
     */
    private void loadBodyMeasurementData() {
        String requesturl = RequestURL.ACOUNT_BODY_MEASURE;
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", ApplicationInfo.getInstance().getDeviceID());
        params.put("req_token", UserConfig.getInstance().getReqtoken());
        params.put("userid", UserConfig.getInstance().getUserID());
        params.put("from_type", "android");
        params.put("memberid", UserConfig.getInstance().getUserinfo().getPhone());
        params.put("req_no", "" + System.currentTimeMillis() + (int) ((Math.random() * 9 + 1) * 1000));
        params.put("req_time", "" + System.currentTimeMillis());
        String strSign = ToolBox.getSigns(params);
        params.put("sign_type", "md5");
        params.put("sign", strSign);
        params.put("req_no", String.valueOf(params.get("req_no")));
        params.put("req_time", String.valueOf(params.get("req_time")));
        params.put("sign_type", String.valueOf(params.get("sign_type")));
        params.put("sign", String.valueOf(params.get("sign")));
        // page and num are added after signing, so they are sent but not covered by sign. num
        // fixes the page size at 6, which matches the divisor in onPullUpToRefresh.
        params.put("page", page + "");
        params.put("num", "6");
        OkHttpUtils.get()
                .url(requesturl)
                .addHeader("tagsign", "1")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request only stops the refresh spinner and the progress
                        // indicator; page, dataTag and info keep their values.
                        BodyMeasurement_lv.onRefreshComplete();
                        loadProgressManager.end();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "onResponse: 体测数据\n" + response);
                        // The spinner and indicator are stopped before parsing, so a body Gson
                        // cannot parse ends the load quietly and leaves the list unchanged.
                        BodyMeasurement_lv.onRefreshComplete();
                        loadProgressManager.end();
                        TCDATA obr;
                        try {
                            obr = new Gson().fromJson(response, TCDATA.class);
                        } catch (JsonSyntaxException e) {
                            return;
                        }
                        if (obr.getStatus() == 0) {
                            // This local info shadows the field, which is therefore reached as
                            // BodyMeasurement.this.info below.
                            List<TCDATA.InfoBean> info = obr.getInfo();
                            // The server marks an empty result with size "0" on the first row.
                            // After a pull-up this shows a "no more" toast; otherwise the list is
                            // hidden and nodata_tv is shown.
                            if ("0".equals(info.get(0).getSize())) {
                                if (dataTag == 1) {
                                    Toast.makeText(BodyMeasurement.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                } else {
                                    nodata_tv.setVisibility(View.VISIBLE);
                                    BodyMeasurement_lv.setVisibility(View.GONE);
                                }
                            } else {
                                if (info != null && info.size() > 0) {
                                    // The count taken before appending lets a pull-up tell that
                                    // the page held only rows already in the list.
                                    int before = BodyMeasurement.this.info.size();
                                    for (TCDATA.InfoBean bean : info) {
                                        if (!hasBody(bean.getBodyid())) {
                                            BodyMeasurement.this.info.add(bean);
                                        }
                                    }
                                    if (dataTag == 1 && BodyMeasurement.this.info.size() == before) {
                                        Toast.makeText(BodyMeasurement.this, "没有更多了", Toast.LENGTH_SHORT).show();
                                    }
                                    bodyMeasureAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Scans the held rows for a matching body id. A null id never matches, so rows without an id
     * are always appended.
     */
    private boolean hasBody(String bodyid) {
        for (TCDATA.InfoBean bean : info) {
            if (bodyid != null && bodyid.equals(bean.getBodyid())) {
                return true;
            }
        }
        return false;
    }

    PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // A pull-down discards all rows and notifies the adapter at once, so the emptied list
            // is shown while page 1 loads.
            dataTag = 0;
            page = 1;
            info.clear();
            bodyMeasureAdapter.notifyDataSetChanged();
            loadBodyMeasurementData();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // dataTag 1 makes an empty or fully duplicate result show the "no more" toast. With 12
            // rows held, the next line asks for page 3 (rows 13-18); with 14 rows it also asks for
            // page 3, and hasBody drops the already-held rows 13-14.
            dataTag = 1;
            // The page number is taken from the rows held, so the server is asked for the page
            // holding the next row.
            page = info.size() / 6 + 1;
            loadBodyMeasurementData();
        }
    };

    @Override
    public void onClick(View v) {
        // Only the title bar's left text is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_left_text:
                this.finish();
                break;
        }
    }
}
