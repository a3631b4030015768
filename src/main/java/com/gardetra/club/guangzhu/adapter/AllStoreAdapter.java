/*
 * Binds each StoreListMode in the list to a row inflated from adapter_store, and reuses recycled
 * rows through a ViewHolder kept in the view's tag. getView fills in the store name, status,
 * rating, review count, attention and distance. It also attaches a click listener that opens
 * StoreDetailsActivity with that row's store as the "storemode" extra. The item storage and
 * mContext are inherited from ArrayListAdapter.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.StoreListMode;
import com.gardetra.club.guangzhu.tabclub.StoreDetailsActivity;
import com.gardetra.club.guangzhu.utils.ToolBox;

public class AllStoreAdapter extends ArrayListAdapter<StoreListMode>
{

	public AllStoreAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		final ViewHolder holder;
		// A null view means no recycled row is available, so a fresh row is inflated and its
		// holder is stored as the tag; otherwise the holder tagged on an earlier call is read
		// back.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_store, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		StoreListMode slm = (StoreListMode) getItem(position);
		// When the item is null the row keeps whatever text a recycled view last showed, but the
		// click listener below is still attached.
		if (slm != null) {
			holder.storeText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			holder.storeText.setText(slm.getStorename());
			holder.storeType.setText("["+slm.getStorestatus()+"]");
			// The rating and review count arrive as strings and are parsed here, so a null or
			// non-numeric value throws; for example "4.5" shows four and a half stars.
			holder.ratingBar.setRating(Float.parseFloat(slm.getAppraiselevel()));
			// Counts above 999 get a '>' marker: level 4.5 with 1200 reviews shows "4.5 [>1200]",
			// while 12 reviews shows "4.5 [12]".
			if (Integer.parseInt(slm.getAppraisenum()) > 999) {
				holder.commentnumText.setText(slm.getAppraiselevel()+" [>" + slm.getAppraisenum() + "]");
			}else {
				holder.commentnumText.setText(slm.getAppraiselevel()+" [" + slm.getAppraisenum() + "]");
			}
			if (!ToolBox.isEmpty(slm.getAttentiondegree())) {
				holder.attentionText.setText("关注度："+slm.getAttentiondegree());
			} else {
				holder.attentionText.setText("");
			}

			holder.addressText.setText(slm.getAddress());
			holder.distanceText.setText(slm.getDistance());
		}
		// A new listener is created on every bind so that it captures this position's store and
		// not the store of the row the view was recycled from.
		view.setOnClickListener(new BtnListener(position, slm));
		return view;
	}

	/**
	 * Holds the store bound when the listener was created; position is stored, but onClick uses
	 * only slm.
	 */
	private class BtnListener implements View.OnClickListener
	{
		private int position;
		private StoreListMode slm;

		public BtnListener(int position, StoreListMode slm)
		{
			this.position = position;
			this.slm = slm;
		}

		@Override
		public void onClick(View v)
		{
			Intent intent = new Intent();
			intent.setClass(mContext, StoreDetailsActivity.class);
			// Passing the store object as an extra requires StoreListMode to be Serializable or
			// Parcelable.
			intent.putExtra("storemode", slm);
			mContext.startActivity(intent);
		}

	}

	/**
	 * Caches the row's child views once per inflated row so that rebinding avoids repeated
	 * findViewById calls; commentnumText and distanceText also get the ApplicationInfo typeface at
	 * creation.
	 */
	public class ViewHolder
	{
		public TextView storeText;
		public TextView storeType;
		public LinearLayout view01;
		public TextView commentnumText;
		public LinearLayout view02;
		public TextView addressText;
		public TextView attentionText;
		public TextView distanceText;
		public TextView kgText;
		public LinearLayout rightview;
		public RatingBar ratingBar;
		public View root;
		public ViewHolder(View root) {
			this.storeText = (TextView) root.findViewById(R.id.storeText);
			this.storeType = (TextView) root.findViewById(R.id.storeType);
			this.view01 = (LinearLayout) root.findViewById(R.id.view01);
			this.commentnumText = (TextView) root
					.findViewById(R.id.commentnumText);
			this.commentnumText.setTypeface(ApplicationInfo.getInstance().gettf());
			this.view02 = (LinearLayout) root.findViewById(R.id.view02);
			this.addressText = (TextView) root.findViewById(R.id.addressText);
			this.attentionText = (TextView) root.findViewById(R.id.attentionText);
			this.distanceText = (TextView) root.findViewById(R.id.distanceText);
			this.distanceText.setTypeface(ApplicationInfo.getInstance().gettf());
			this.kgText = (TextView) root.findViewById(R.id.kgText);
			this.rightview = (LinearLayout) root
					.findViewById(R.id.rightview);
			this.ratingBar = (RatingBar) root
					.findViewById(R.id.ratingBar);
			// Consume touches so the rating bar is display-only
			this.ratingBar.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					return true;
				}
			});
			this.root = root;
		}
	}
}
