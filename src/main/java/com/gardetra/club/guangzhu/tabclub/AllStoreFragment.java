/*
 * Shows a paged list of stores fetched from the network, requesting 10 stores per page around the
 * location held by ApplicationInfo. Pulling down clears the rows and reloads page 1, and pulling
 * up asks for the next page. getData sends the request, and its callback appends each page to
 * listdata and hands the whole list to the adapter. The page counter and isLoadFlag are shared
 * between the pull handlers and that callback, which rolls the page back when a load fails or
 * comes back empty.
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

public class AllStoreFragment extends Fragment implements View.OnClickListener {

	private ListView listView;
	private PullToRefreshListView refreshListView;
	/**
	 * Collects every page loaded since the last reset; the adapter keeps its own list and replaces
	 * its contents with this one after each page.
	 */
	private List<StoreListMode> listdata = new ArrayList<>();
	private LoadProgressManager loadProgressManager;
	private MyAdapter adapter;

	private View view;
	private StoreListRequest nearbystoreBean;
	/**
	 * Page size sent with each request; the first-page check in onSuccess compares against the
	 * same value written as a literal 10.
	 */
	private int num = 10;
	private int page = 1;
	/**
	 * True from the moment getData starts until onFinished, so pullUp cannot advance the page
	 * while a request is in flight.
	 */
	private boolean isLoadFlag;

	public AllStoreFragment() {
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The inflated view is cached in the field, so later calls reuse it instead of inflating
		// and loading again.
		if (view == null) {
			view = inflater.inflate(R.layout.storefragmentlayout, container, false);
			assignViews();
			// Runs only when the view is first created; a reused view keeps its loaded rows.
			getData();
		}
		// A cached view may still be attached to its old container, and it has to be detached
		// before it is returned for a new one.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
	}

	public void assignViews() {

		adapter = new MyAdapter();
		loadProgressManager = new LoadProgressManager(view, this);
		loadProgressManager.start();
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.listview);
		listView = refreshListView.getRefreshableView();
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				switch (refreshView.getCurrentMode()) {
					case PULL_FROM_START:
						// Pulling from the start brings back both pull directions before the list
						// is reloaded from page 1.
						refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
						pullDown();
						break;
					case PULL_FROM_END:
						pullUp();
						break;
					default:
						break;
				}
			}
		});

		listView.setAdapter(adapter);
	}

	public void pullUp() {

		if (!isLoadFlag) {
			page++;
			getData();
		}
	}

	/**
	 * Clears the fragment's list and the adapter's list and resets the page, so the reload starts
	 * from an empty list.
	 */
	public void pullDown() {
		listdata.clear();
		adapter.removeAllData();
		page = 1;
		getData();
	}


	public void getData() {
		isLoadFlag = true;
		nearbystoreBean = new StoreListRequest();
		nearbystoreBean.setOrdertype(String.valueOf(0));
		// Latitude goes into locatex and longitude into locatey.
		nearbystoreBean.setLocatex(ApplicationInfo.getInstance().getLatitude());
		nearbystoreBean.setLocatey(ApplicationInfo.getInstance().getLongitude());
		nearbystoreBean.setNum(num);
		nearbystoreBean.setPage(page);

		new DataService().getStoreList_GG(getActivity(), null, 1,
				new Callback.CommonCallback<StoreListResponse>() {

					@Override
					public void onSuccess(StoreListResponse result) {
						String msg = result.getMsg();
						int status = result.getStatus();
						// Only status 0 counts as success; any other status rolls the page back,
						// so a later pull-up asks for the same page again (a failed page 3 sets
						// page to 2, and the next pullUp makes it 3).
						if (status == 0) {


							List<StoreListMode> storeList = result.getStorelist();
							if (storeList != null) {
								// An empty first page shows the empty state. An empty later page
								// means the list has ended, so the page is stepped back to the
								// last page that had rows.
								if (storeList.size() == 0) {
									if (page == 1) {
										loadProgressManager.showEmpty("亲，暂时还没有门店信息!");
									} else {
										page--;
										ToolBox.showToast(getActivity(), "没有更多数据了");
										refreshListView.onRefreshComplete();
										loadProgressManager.end();
									}
								} else {
									// If the first page has fewer than 10 stores, everything is
									// already shown and pulling is turned off.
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
						// The check keeps page from dropping below 1 when the first load fails.
						if (page > 1) {
							page--;
						}
						ToolBox.showToast(getActivity(), "网络异常，请稍后重试");
					}

					@Override
					public void onCancelled(Callback.CancelledException cex) {

					}

					@Override
					public void onFinished() {
						// This runs whether the load succeeded or failed, so the spinner, the
						// refresh header and the load flag are always reset here.
						loadProgressManager.end();
						refreshListView.onRefreshComplete();
						isLoadFlag = false;
					}
				}, nearbystoreBean);
	}

	public class MyAdapter extends BaseAdapter {
		private List<StoreListMode> list = new ArrayList<StoreListMode>();

		/**
		 * A null or empty list is ignored, so this cannot clear rows; removeAllData does that.
		 */
		public void notificationAdapter(List<StoreListMode> list) {
			if (list == null || !(list.size() > 0))
				return;
			this.list.clear();
			this.list.addAll(list);

			notifyDataSetChanged();
		}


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
			// getItem and getItemId return nothing useful, so the click handler reads the
			// adapter's list directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Each new row looks up its child views once and stores them in a ViewHolder tag;
			// recycled rows reuse that tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.adapter_store, null);
				holder = new ViewHolder();
				holder.storeText = (TextView) convertView.findViewById(R.id.storeText);
				holder.storeType = (TextView) convertView.findViewById(R.id.storeType);
				holder.view01 = (LinearLayout) convertView.findViewById(R.id.view01);
				holder.commentnumText = (TextView) convertView.findViewById(R.id.commentnumText);
				holder.view02 = (LinearLayout) convertView.findViewById(R.id.view02);
				holder.addressText = (TextView) convertView.findViewById(R.id.addressText);
				holder.attentionText = (TextView) convertView.findViewById(R.id.attentionText);
				holder.distanceText = (TextView) convertView.findViewById(R.id.distanceText);
				holder.distanceText.setTypeface(ApplicationInfo.getInstance().gettf());
				holder.kgText = (TextView) convertView.findViewById(R.id.kgText);
				holder.rightview = (LinearLayout) convertView.findViewById(R.id.rightview);
				holder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
				// Consume touches so the rating bar is display-only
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
			final StoreListMode slm = list.get(position);
			if (slm != null) {
				holder.storeText.setText(slm.getStorename());
				holder.storeType.setText(slm.getStorestatus());
				// The rating and the count come as strings and must parse as numbers.
				holder.ratingBar.setRating(Float.parseFloat(slm.getAppraiselevel()));
				// A count above 999 gets a ">" marker, so rating "4.5" with count "1200" shows
				// "4.5 [>1200]" and count "35" shows "4.5 [35]".
				if (Integer.parseInt(slm.getAppraisenum()) > 999) {
					holder.commentnumText.setText(slm.getAppraiselevel() + " [>" + slm.getAppraisenum() + "]");
				} else {
					holder.commentnumText.setText(slm.getAppraiselevel() + " [" + slm.getAppraisenum() + "]");
				}
				// The text is reset when the attention value is empty, so a recycled row does not
				// keep the previous store's value.
				if (!ToolBox.isEmpty(slm.getAttentiondegree()))
				holder.attentionText.setText("关注度：" + slm.getAttentiondegree());
				else
				holder.attentionText.setText("");
				holder.addressText.setText(slm.getAddress());
				holder.distanceText.setText(slm.getDistance());
			}
			// The listener is set again on every bind, so it uses the position that this row
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					StoreListMode slms = list.get(position);
					Intent intent = new Intent();
					intent.setClass(getActivity(), StoreDetailsActivity.class);
					intent.putExtra("storemode", slms);
					getActivity().startActivity(intent);
				}
			});

			return convertView;
		}
	}

	/**
	 * Holds the views looked up for one row layout and is stored as the row's tag.
	 */
	public class ViewHolder {
		public LinearLayout view01;
		public TextView storeText;
		public TextView storeType;
		public RatingBar ratingBar;
		public TextView commentnumText;
		public LinearLayout view02;
		public TextView distanceText;
		public TextView addressText;
		public TextView attentionText;
		public TextView kgText;
		public LinearLayout rightview;
		public View root;
	}
}
