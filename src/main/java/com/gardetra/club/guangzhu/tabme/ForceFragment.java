/*
 * Shows strength-training data: a header with totals for the newest workout and a list of the
 * older ones. A Timer fires every 5 seconds from the moment the view is built; its task only posts
 * a message, and the Handler then sends the request, so the call starts on the Handler's thread
 * rather than the timer thread. Each reply puts its first entry in the header, keeps it in frse
 * and hands the rest to the adapter. Tapping the header count opens ForceItemActivity with frse
 * serialized as JSON, and onDestroy cancels the timer.
 */
package com.gardetra.club.guangzhu.tabme;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.ForceDataAdapter;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.ForceResponse;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 力量数据
 */

public class ForceFragment extends Fragment implements View.OnClickListener {
    private TextView distanceText, durationText, calorieText;
    private ForceDataAdapter adapter;
    private ListView listview;
    private int num = 10, nPage = 1;
    private Timer timer;
    private View view, headview;
    private CharSequence pullDownToRefresh, pullUpToRefresh;
    private DataService dataService;
    /**
     * Newest workout from the last successful reply; null until one arrives, and onClick does
     * nothing while it is null.
     */
    private ForceResponse.StrengthsEntity frse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so a recreated fragment view reuses it and the
        // timer is started only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_forcedata, container, false);
            updataViews(view);
        }
        // A View can have only one parent, so it is detached from the previous container before
        // being returned again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void updataViews(View view) {
        dataService = new DataService();
        adapter = new ForceDataAdapter(getContext());
        listview = (ListView) view.findViewById(R.id.forceRefreshlist);
        headview = LayoutInflater.from(getContext()).inflate(R.layout.fragment_forcedata_headview, null);
        distanceText = (TextView) headview.findViewById(R.id.distanceText);
        distanceText.setTypeface(ApplicationInfo.getInstance().gettf());
        // Only the count total is clickable, and it is the way into the detail screen.
        distanceText.setOnClickListener(this);
        durationText = (TextView) headview.findViewById(R.id.durationText);
        durationText.setTypeface(ApplicationInfo.getInstance().gettf());
        calorieText = (TextView) headview.findViewById(R.id.calorieText);
        calorieText.setTypeface(ApplicationInfo.getInstance().gettf());
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listview.addHeaderView(headview);
        listview.setAdapter(adapter);
        // 每5秒刷新一次数据
        timer = new Timer();
        // The first run is immediate (delay 0), then one run every 5000 ms.
        timer.schedule(new initPopupWindow(), 0, 5 * 1000);
    }

    @Override
    public void onClick(View v) {
        if (frse != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ForceItemActivity.class);
            String StrJson = ToolBox.Object2Json(this.frse);
            intent.putExtra("item", StrJson);
            startActivity(intent);
        }
    }

    /**
     * Created when the fragment is constructed, so it uses that thread's looper; the message
     * content is ignored and every message triggers one request.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Always asks for page 1 of the current user's data; the arguments 11, "" and "" are
            // passed as they stand.
            dataService.getForceData_GG(getActivity(), null, 1, callBack, UserConfig.getInstance().getUserID(), 11, "", "");
            super.handleMessage(msg);
        }

    };

    private class initPopupWindow extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread, so it only posts an empty message to the Handler.
            handler.sendEmptyMessage(0);
        }
    }

    private org.xutils.common.Callback.CommonCallback<ForceResponse> callBack = new org.xutils.common.Callback.CommonCallback<ForceResponse>() {
        @Override
        public void onSuccess(ForceResponse result) {
            ForceResponse cr = result;
            if (cr != null) {
                // A null or empty list leaves the header and list showing their previous values.
                if ((cr.getStrengths() != null) && (cr.getStrengths().size() > 0)) {
                    List<ForceResponse.StrengthsEntity> Cardioslist = cr.getStrengths();
                    frse = Cardioslist.get(0);
                    if (frse != null) {
                        List<ForceResponse.StrengthsEntity.KgsEntity> kgs = frse.getKgs();
                        if ((kgs != null) && (kgs.size() > 0)) {
                            int con = 0;
                            for (ForceResponse.StrengthsEntity.KgsEntity ke : kgs) {
                                // Sums the counts of all weight entries, so 400 and 750 give 1150.
                                con = con + ke.getCount();
                            }
                            String size = String.valueOf(con);
                            // 1150 has four digits, so it goes through
                            // ToolBox.placeholderTransform, while up to 999 is shown as is; with
                            // no kgs the old text stays.
                            if (String.valueOf(con).length() > 3) {
                                distanceText.setText(ToolBox.placeholderTransform(String.valueOf(con)));
                            } else {
                                distanceText.setText(con + "");
                            }
                        }
                    }
                    // Seconds get a leading zero, so 3 minutes 7 seconds show as "3:07".
                    durationText.setText(frse.getMinute() + ":" + (frse.getSecond() < 10 ? "0" : "") + frse.getSecond());
                    calorieText.setText(frse.getCalorie() + "");
                    // Removes the header entry from the reply's list so the adapter gets only
                    // older workouts while frse still holds it; the cast requires the list to be
                    // an ArrayList.
                    Cardioslist.remove(0);
                    adapter.setList((ArrayList<ForceResponse.StrengthsEntity>) Cardioslist);
                }
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Fragment_onResume(ForceFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(ForceFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops future ticks, and the Timer's thread ends with it.
        if (timer != null) {
            timer.cancel();
        }
    }

}
