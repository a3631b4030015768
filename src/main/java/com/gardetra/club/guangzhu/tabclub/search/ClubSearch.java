/*
 * Store search screen. On start it fetches the full store list into data. Each edit of the search
 * field then filters that list by a substring of name or address and shows the matches in a
 * Pw4Search drop-down under the search bar. Picking a suggestion queries the server by store ID,
 * while the keyboard's search action queries by the typed text; either response replaces stores,
 * the list shown by ClubAdapter. Closing the popup reveals that list again, and tapping a result
 * opens StoreDetailsActivity with the chosen store.
 */
package com.gardetra.club.guangzhu.tabclub.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.ContentLoadingProgressBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.Tool;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.RequestURL;
import com.gardetra.club.guangzhu.response.StoreListMode;
import com.gardetra.club.guangzhu.response.StoreListResponse;
import com.gardetra.club.guangzhu.tabclub.StoreDetailsActivity;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/*
*
* 门店搜索*/

public class ClubSearch extends Activity implements
        TextWatcher
        , View.OnClickListener
        , PopupWindow.OnDismissListener
        , Pw4Search.OnPwListItemClickListener
        , AdapterView.OnItemClickListener
        , TextView.OnEditorActionListener {

    private static final String TAG = "ClubSearch";
    private LinearLayout layoutSearch;
    private EditText etContent;
    private TextView btnSearch;

    private ListView listView;
    private ContentLoadingProgressBar pbar;
    private TextView tvTips;

    private Pw4Search pw4Search;

    private ClubAdapter clubAdapter;

    /**
     * Full store list from dataLoad and the only source for the suggestion filter, so typing shows
     * no suggestions until that request succeeds.
     */
    private List<FuzzyResultBean> data = new ArrayList<>();
    /**
     * Current matches for the typed text. The same elements are copied into the popup, so a popup
     * row position indexes this list.
     */
    private List<FuzzyResultBean> temp = new ArrayList<>();
    /**
     * Backing list of clubAdapter, held by reference, so it is cleared and refilled in place
     * rather than reassigned.
     */
    private List<StoreListMode> stores = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_search);
        init();
        dataLoad();
    }

    private void init() {
        etContent = (EditText) findViewById(R.id.acs_edit_search_content);
        btnSearch = (TextView) findViewById(R.id.acs_btn_search);
        listView = (ListView) findViewById(R.id.acs_list_view);
        layoutSearch = (LinearLayout) findViewById(R.id.acs_layout_search);
        pbar = (ContentLoadingProgressBar) findViewById(R.id.acs_progress_bar);
        tvTips = (TextView) findViewById(R.id.acs_tv_tips);

        clubAdapter = new ClubAdapter(this, stores);
        listView.setAdapter(clubAdapter);
        listView.setOnItemClickListener(this);

        btnSearch.setOnClickListener(this);
        etContent.addTextChangedListener(this);
        etContent.setOnEditorActionListener(this);

        // The popup reports both its dismissal and its row clicks back to this activity.
        pw4Search = new Pw4Search(this);
        pw4Search.setOnDismissListener(this);
        pw4Search.setOnPwListItemClickListener(this);
    }

    /**
     * Fetches every store once for local filtering. On error only a log line is written and data
     * stays empty.
     */
    private void dataLoad() {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", ApplicationInfo.getInstance().getDeviceID());
        map.put("req_token", UserConfig.getInstance().getReqtoken());
        map.put("userid", UserConfig.getInstance().getUserID());
        map.put("from_type", "android");
        // Request number: the current millis followed by a random integer from 1000 to 9999, so a
        // suffix such as 4821 is appended to the timestamp digits.
        map.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        map.put("req_time", System.currentTimeMillis() + "");
        // getSigns receives the map before sign_type and sign are added, so those two keys are
        // absent from what it is given.
        String strSign = ToolBox.getSigns(map);
        map.put("sign_type", "md5");
        map.put("sign", strSign);

        map.put("req_no", String.valueOf(map.get("req_no")));
        map.put("req_time", String.valueOf(map.get("req_time")));
        map.put("sign_type", String.valueOf(map.get("sign_type")));
        map.put("sign", String.valueOf(map.get("sign")));

        Tool.printParams("所有门店", RequestURL.STORE_TAKE_TOTAL, map);

        OkHttpUtils.get().addHeader("tagsign", "1").url(RequestURL.STORE_TAKE_TOTAL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                Log.e(TAG, "onError: 所有门店\n" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: 所有门店\n" + response);

                StoreTotalBean totalBean = new Gson().fromJson(response, StoreTotalBean.class);
                // Status 0 means success, and the returned stores are appended to data; any other
                // status shows the server's msg as a toast.
                if (totalBean.getStatus() == 0) {
                    List<FuzzyResultBean> storeList = totalBean.getStoreList();
                    data.addAll(storeList);
                } else
                    Toast.makeText(ClubSearch.this, totalBean.getMsg(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For non-empty text, temp is rebuilt from every store whose name or address contains the
        // text (case-sensitive String.contains). Nothing happens while data is still empty.
        if (!TextUtils.isEmpty(s)) {
            if (!data.isEmpty()) {
                temp.clear();
                for (FuzzyResultBean bean : data) {
                    String name = bean.getStoreName();
                    String addr = bean.getStoreAddress();
                    if ((name != null && name.contains(s.toString()))
                            || ((addr != null) && (addr.contains(s.toString())))) {
                        temp.add(bean);
                    }
                }
                // The popup gets the new matches and key even when it is already open, so open
                // suggestions refresh on each keystroke.
                pw4Search.setData(temp, s.toString());
                // The popup opens only when it is closed and there is at least one match, and it
                // hides the result list and tips. An open popup whose matches drop to zero stays
                // open with no rows.
                if (!pw4Search.isShowing()) {
                    if (!temp.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        tvTips.setVisibility(View.GONE);
                        pw4Search.show(layoutSearch);
                    }
                }
            }
        } else {
            // Clearing the field closes the popup, which through onDismiss shows the result list
            // again.
            if (pw4Search.isShowing()) {
                pw4Search.dismiss();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        // btnSearch is the only view registered with this listener, so any click on it closes the
        // screen.
        finish();
    }

    @Override
    public void onDismiss() {
        // Runs on every dismissal: an outside touch, cleared text, a picked suggestion or the
        // keyboard search action.
        tvTips.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPwItemClick(AdapterView<?> parent, View view, int position, long id) {
        pw4Search.dismiss();
        // position still indexes temp correctly, because temp is changed only in onTextChanged,
        // immediately before setData copies it into the popup.
        FuzzyResultBean fuzzyResultBean = temp.get(position);
        Log.e(TAG, "onPwItemClick: 点击条目\n" + fuzzyResultBean.getStoreName());
        // mode true sends the value as storeID rather than as free text.
        searchStore(fuzzyResultBean.getStoreID(), true);
    }

    /**
     * Queries the search endpoint. When mode is true, key is sent as storeID, and when it is
     * false, as storeInfo text. The device location is attached, with locatex taking the latitude
     * and locatey the longitude.
     */
    void searchStore(String key, boolean mode) {
        String longitude = ApplicationInfo.getInstance().getLongitude();
        String latitude = ApplicationInfo.getInstance().getLatitude();

        HashMap<String, String> map = new HashMap<>();
        map.put("token", ApplicationInfo.getInstance().getDeviceID());
        map.put("req_token", UserConfig.getInstance().getReqtoken());
        map.put("userid", UserConfig.getInstance().getUserID());

        if (mode) {
            map.put("storeID", key);
        } else {
            map.put("storeInfo", key);
        }

        map.put("locatex", latitude);
        map.put("locatey", longitude);

        map.put("from_type", "android");
        map.put("req_no", System.currentTimeMillis() + "" + (int) (Math.random() * 9000 + 1000));
        map.put("req_time", System.currentTimeMillis() + "");
        // As in dataLoad, the map is signed before sign_type and sign are put into it.
        String strSign = ToolBox.getSigns(map);
        map.put("sign_type", "md5");
        map.put("sign", strSign);

        map.put("req_no", String.valueOf(map.get("req_no")));
        map.put("req_time", String.valueOf(map.get("req_time")));
        map.put("sign_type", String.valueOf(map.get("sign_type")));
        map.put("sign", String.valueOf(map.get("sign")));

        Tool.printParams("搜索门店", RequestURL.STORE_SEARCH_URL, map);

        OkHttpUtils.get().addHeader("tagsign", "1").url(RequestURL.STORE_SEARCH_URL).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failed request shows the tips view and leaves the previous results in stores.
                tvTips.setVisibility(View.VISIBLE);
                Log.e(TAG, "onError: 搜索门店\n" + e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                Log.e(TAG, "onResponse: 搜索门店\n" + response);

                StoreListResponse listResponse = new Gson().fromJson(response, StoreListResponse.class);
                if (listResponse.getStatus() == 0) {
                    List<StoreListMode> storelist = listResponse.getStorelist();
                    // A non-empty list replaces stores in place and refreshes the adapter. An
                    // empty list, or a non-zero status, only shows the tips and keeps the earlier
                    // results in the list.
                    if (!storelist.isEmpty()) {
                        tvTips.setVisibility(View.GONE);
                        stores.clear();
                        stores.addAll(storelist);
                        clubAdapter.notifyDataSetChanged();
                    } else {
                        tvTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    tvTips.setVisibility(View.VISIBLE);
                    Toast.makeText(ClubSearch.this, listResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes stores, the adapter's own backing list.
        StoreListMode mode = stores.get(position);
        Intent intent = new Intent();
        intent.setClass(this, StoreDetailsActivity.class);
        // The whole record is handed to the details screen as the storemode extra.
        intent.putExtra("storemode", mode);
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the IME search action is consumed; other actions return false, so their default
        // handling still runs.
        boolean isHandled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            performSearch();
            // Dismissing triggers onDismiss, which shows the list that the search response will
            // fill.
            pw4Search.dismiss();
            isHandled = true;
        }
        return isHandled;
    }

    private void performSearch() {
        String trim = etContent.getText().toString().trim();
        // Blank or whitespace-only text sends no request.
        if (trim != null && !trim.equals("")) {
            searchStore(trim, false);
        }
    }
}
