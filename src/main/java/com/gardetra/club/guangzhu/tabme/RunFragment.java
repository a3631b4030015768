/*
 * Shows aerobic run records: a header with the first record's distance, duration and calories, and
 * a list with the rest. The first time the view is built, a Timer starts and posts a message every
 * five seconds to a Handler. The Handler requests cardio data, and the callback fills the header
 * and hands the remaining records to the adapter. The timer is cancelled in onDestroy, and failed
 * or empty responses leave the screen as it was.
 */
package com.gardetra.club.guangzhu.tabme;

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
import com.gardetra.club.guangzhu.adapter.RunDataAdapter;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.response.CardioResponse;
import com.gardetra.club.guangzhu.usermanager.UserConfig;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.gardetra.club.guangzhu.utils.YouMengSTA;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/*
有氧跑步*/
public class RunFragment extends Fragment {
    /**
     * Root view cached across onCreateView calls, so updataViews and the timer start only once.
     */
    private View view;
    private ListView listview;
    private View headview;
    private TextView distanceText;
    private TextView calorieText;
    private TextView durationText;
    private DataService dataService;
    private RunDataAdapter adapter;
    private CharSequence pullDownToRefresh;
    private CharSequence pullUpToRefresh;
    /**
     * Drives the periodic refresh; created in updataViews and cancelled in onDestroy.
     */
    private Timer timer;
    private int num = 10;
    private int nPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_rundata, container, false);
            updataViews(view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }
    private void updataViews(View view) {
        dataService = new DataService();

        adapter = new RunDataAdapter(getContext());
        listview = (ListView) view.findViewById(R.id.runRefreshlist);

        // The header is inflated without a parent, and addHeaderView then places it above the
        // adapter rows.
        headview = LayoutInflater.from(getContext()).inflate(R.layout.fragment_rundata_headview, null);
        distanceText = (TextView) headview.findViewById(R.id.distanceText);
        distanceText.setTypeface(ApplicationInfo.getInstance().gettf());
        durationText = (TextView) headview.findViewById(R.id.durationText);
        durationText.setTypeface(ApplicationInfo.getInstance().gettf());
        calorieText = (TextView) headview.findViewById(R.id.calorieText);
        calorieText.setTypeface(ApplicationInfo.getInstance().gettf());
        listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listview.addHeaderView(headview);
        listview.setAdapter(adapter);

        //定时器
        timer = new Timer();
        // A delay of 0 fetches immediately, then every 5000 ms until the timer is cancelled.
        timer.schedule(new PeriodicTask(), 0, 5000);//每5秒刷新一次


    }
    private class PeriodicTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask runs on the timer's own thread; posting to the handler moves the request
            // onto the thread that created this fragment.
            handler.sendEmptyMessage(0);
        }
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Sends the current user ID together with the fixed arguments 1 and 11; the result
            // arrives in callBack.
            dataService.getCardioData_GG(getActivity(), null, 1, callBack, UserConfig.getInstance().getUserID(), 11, "", "");
            super.handleMessage(msg);
        }
    };
    private CommonCallback<CardioResponse> callBack = new CommonCallback<CardioResponse>() {

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(CardioResponse result) {
            // A null response, a null list or an empty list leaves the header and the list
            // unchanged.
            if (result != null && result.getCardios() != null) {
                if (result.getCardios().size() > 0) {
                    List<CardioResponse.CardiosEntity> Cardioslist = result.getCardios();
                    CardioResponse.CardiosEntity crcn = Cardioslist.get(0);

                    // Distances longer than three characters go through placeholderTransform, and
                    // shorter ones are shown as they are. For example, "12.5" (four characters) is
                    // transformed, while "5.0" is not.
                    if (String.valueOf(crcn.getDistance()).length() > 3) {
                        distanceText.setText(ToolBox.placeholderTransform(String.valueOf(crcn.getDistance())));
                    } else {
                        distanceText.setText(crcn.getDistance() + "");
                    }

                    // Minute and second are joined with the second padded to two digits. For
                    // example, minute 5 and second 7 give "5:07".
                    String second = String.valueOf(crcn.getSecond());
                    durationText.setText(crcn.getMinute() + ":" + (second.length() < 2 ? "0" + second : second));//秒也要显示
                    calorieText.setText(crcn.getCalorie() + "");
                    //第一条显示在头部，其余交给列表
                    Cardioslist.remove(0);
                    // The adapter receives the response's own list, which now has the header
                    // record removed.
                    adapter.setList((ArrayList<CardioResponse.CardiosEntity>) Cardioslist);


            }

            }

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(CancelledException cex) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        YouMengSTA.getInstance().Fragment_onResume(RunFragment.class.getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        YouMengSTA.getInstance().Fragment_onPause(RunFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //列表头布局刷新的timer
        if (timer != null)
            timer.cancel();
    }
}
