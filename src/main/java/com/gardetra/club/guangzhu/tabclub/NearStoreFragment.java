/*
 * Shows a paged, pull-to-refresh list of nearby stores and opens a detail screen when a store is
 * tapped. onCreateView inflates the view once and reuses it, and assignViews wires the list and
 * its pull gestures. Each getData call requests one page, appends the result to listdata, then
 * copies all of listdata into the adapter. Pulling down clears everything and restarts at page 1,
 * while pulling up advances the page unless a load is running. The page counter is rolled back
 * when a later page is empty, the status is nonzero or the request fails, and isLoadFlag is reset
 * in onFinished.
 */
package com.gardetra.club.guangzhu.tabclub;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.net.DataService;
import com.gardetra.club.guangzhu.request.StoreListRequest;
import com.gardetra.club.guangzhu.response.StoreListMode;
import com.gardetra.club.guangzhu.response.StoreListResponse;
import com.gardetra.club.guangzhu.utils.LoadProgressManager;
import com.gardetra.club.guangzhu.utils.ToolBox;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class NearStoreFragment extends Fragment implements View.OnClickListener {
    private View view;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private MyAdapter adapter;
    /**
     * Filled from ApplicationInfo only on the first getData where both are null; every later
     * request reuses these values, including after a pull-down.
     */
    String Latitude, Longitude;
    private LoadProgressManager loadProgressManager;
    private StoreListRequest nearbystoreBean;
    /**
     * Set from the start of getData until onFinished; pullUp checks it, but pullDown does not.
     */
    private boolean isLoadFlag;
    /**
     * Page size sent with each request; the 10 in the size check inside onSuccess is a separate
     * literal.
     */
    private int num = 10;
    private int page = 1;
    /**
     * Holds every loaded page in order; each successful load copies the whole list into the
     * adapter.
     */
    private List<StoreListMode> listdata = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is cached across onCreateView calls, so views are wired and data is requested
        // only once.
        if (view == null) {
            view = inflater.inflate(R.layout.storefragmentlayout, container, false);
            assignViews();
            // A request is sent only when the view is first inflated.
            getData();
        }

        // Detaches the cached view from any previous parent, because a view that already has a
        // parent cannot be returned for a new container.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    public void assignViews() {
        adapter = new MyAdapter();
        loadProgressManager = new LoadProgressManager(view, this);
        loadProgressManager.start();
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
        listView = refreshListView.getRefreshableView();
        // BOTH enables pull-down to refresh from the start and pull-up to load more from the end.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {
                switch (refreshView.getCurrentMode()) {
                    case PULL_FROM_START:
                        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        pullDown();
                        break;
                    case PULL_FROM_END:
                        pullUp();
                        break;
                }
            }
        });
        listView.setAdapter(adapter);
    }

    public void pullUp() {
        // Skips the pull while a load is running; otherwise page is incremented before the
        // request, and the callbacks roll it back on failure.
        if (!isLoadFlag) {
            page++;
            getData();
        }
    }

    public void pullDown() {
        // Both listdata and the adapter's copy are cleared, so page 1 is not appended after stale
        // rows.
        listdata.clear();
        adapter.removeAllData();
        page = 1;
        getData();
    }

    public void getData() {
        isLoadFlag = true;
        nearbystoreBean = new StoreListRequest();
        nearbystoreBean.setOrdertype(String.valueOf(1));
        if (Latitude == null && Longitude == null) {
            Latitude = ApplicationInfo.getInstance().getLatitude();
            Longitude = ApplicationInfo.getInstance().getLongitude();
        }
        nearbystoreBean.setLocatex(Latitude);
        nearbystoreBean.setLocatey(Longitude);
        nearbystoreBean.setNum(num);
        nearbystoreBean.setPage(page);

        // The built request object goes in as the last argument; the callback below handles the
        // reply.
        new DataService().getStoreList_GG(getActivity(), null, 1, new Callback.CommonCallback<StoreListResponse>() {
            @Override
            public void onSuccess(StoreListResponse result) {
                String msg = result.getMsg();
                int status = result.getStatus();
                // Status 0 is the only success path; any other status rolls back page and shows
                // the server message.
                if (status == 0) {
                    List<StoreListMode> storeList = result.getStorelist();
                    if (storeList != null) {
                        if (storeList.size() == 0) {
                            // An empty first page shows the empty state. An empty later page
                            // undoes the increment, so the next pull-up asks for the same page
                            // again.
                            if (page == 1) {
                                loadProgressManager.showEmpty("亲，暂时还没有门店信息!");
                            } else {
                                page--;
                                ToolBox.showToast(getActivity(), "没有更多数据了");
                                refreshListView.onRefreshComplete();
                                loadProgressManager.end();
                            }
                        } else {
                            // Fewer than 10 stores on page 1 means there is nothing further to
                            // load, so refresh gestures are turned off; for example, 7 stores
                            // disables them.
                            if (storeList.size() < 10 && page == 1) {
                                refreshListView.setPullToRefreshEnabled(false);
                            }
                            listdata.addAll(storeList);
                            adapter.notificationAdapter(listdata);
                        }
                    }
                } else {
                    page--;
                    ToolBox.showToast(getActivity(), msg);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only undoes the page increment and shows no message; onFinished
                // still runs afterwards.
                page--;
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error. It hides the progress view, stops the refresh
                // spinner and clears isLoadFlag so that pull-up works again.
                loadProgressManager.end();
                refreshListView.onRefreshComplete();
                isLoadFlag = false;
            }
        }, nearbystoreBean);
    }

    @Override
    public void onClick(View v) {

    }

    public class MyAdapter extends BaseAdapter {
        private List<StoreListMode> list = new ArrayList<StoreListMode>();

        /**
         * Replaces its contents with a copy of the given list; null or empty input is ignored, so
         * only removeAllData can empty it.
         */
        public void notificationAdapter(List<StoreListMode> list) {
            if (list != null && list.size() > 0) {
                this.list.clear();
                this.list.addAll(list);
                notifyDataSetChanged();
            }
        }

        /**
         * This notifies at once, so the list view sees the cleared rows before the next load.
         */
        public void removeAllData() {
            list.clear();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId return fixed values; rows and clicks read from list directly
            // by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                // Inflated only when there is no recycled row; the holder stored in the tag avoids
                // repeated findViewById calls on reuse.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_store, null);
                holder = new ViewHolder();
                holder.storeText = (TextView) convertView.findViewById(R.id.storeText);
                holder.storeType = (TextView) convertView.findViewById(R.id.storeType);
                holder.view01 = (LinearLayout) convertView.findViewById(R.id.view01);
                holder.commentnumText = (TextView) convertView.findViewById(R.id.commentnumText);
                holder.view02 = (LinearLayout) convertView.findViewById(R.id.view02);
                holder.addressText = (TextView) convertView.findViewById(R.id.addressText);
                holder.distanceText = (TextView) convertView.findViewById(R.id.distanceText);
                holder.attentionText = (TextView) convertView.findViewById(R.id.attentionText);
                holder.distanceText.setTypeface(ApplicationInfo.getInstance().gettf());
                holder.kgText = (TextView) convertView.findViewById(R.id.kgText);
                holder.rightview = (LinearLayout) convertView.findViewById(R.id.rightview);
                holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
                // Returning true consumes every touch, so the rating bar only displays the rating
                // and cannot be changed by the user.
                holder.ratingBar.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            StoreListMode slm = list.get(position);
            if (slm != null) {
                holder.storeText.setText(slm.getStorename());
                holder.storeType.setText(slm.getStorestatus());
                // The level and the count must be numeric strings, or the parse throws. Level
                // "4.5" with count "1200" shows "4.5 [>1200]", and count "35" shows "4.5 [35]".
                holder.ratingBar.setRating(Float.parseFloat(slm.getAppraiselevel()));
                if (Integer.parseInt(slm.getAppraisenum()) > 999) {
                    holder.commentnumText.setText(slm.getAppraiselevel() + " [" + ">" + slm.getAppraisenum() + "]");
                } else {
                    holder.commentnumText.setText(slm.getAppraiselevel() + " [" + slm.getAppraisenum() + "]");
                }
                // Empty text is set explicitly, because a recycled row may still show the previous
                // store's attention value.
                if (!ToolBox.isEmpty(slm.getAttentiondegree())) {
                    holder.attentionText.setText("关注度：" + slm.getAttentiondegree());
                } else {
                    holder.attentionText.setText("");
                }
                holder.addressText.setText(slm.getAddress());
                holder.distanceText.setText(slm.getDistance());
            }
            // A new listener is set on each bind and captures the current position, so a recycled
            // row opens the store it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreListMode slms = list.get(position);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), StoreDetailsActivity.class);
                    // The whole StoreListMode is passed under the key "storemode" for
                    // StoreDetailsActivity to read.
                    intent.putExtra("storemode", slms);
                    getActivity().startActivity(intent);
                }
            });
            return convertView;
        }
    }

    /**
     * Holds one inflated row's child views, stored as the row's tag.
     */
    public class ViewHolder {
        public TextView storeText;
        public TextView storeType;
        public LinearLayout view01;
        public RatingBar ratingBar;
        public TextView commentnumText;
        public LinearLayout view02;
        public TextView addressText;
        public TextView distanceText;
        public TextView attentionText;
        public TextView kgText;
        public LinearLayout rightview;
        public View root;
    }
}
