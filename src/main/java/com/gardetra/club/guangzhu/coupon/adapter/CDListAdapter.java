/*
 * Binds a list of store entries to rows that each show a title and an address. The title is the
 * department name, followed, when a status name exists, by that status in square brackets drawn at
 * half size, in grey for the 即将开业 (opening soon) status and in green for any other.
 */
package com.gardetra.club.guangzhu.coupon.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.coupon.CouponDList;

import java.util.List;

public class CDListAdapter extends RecyclerView.Adapter<CDListAdapter.CDViewHolder> {
    private static final String TAG = "CDListAdapter";

    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows read this list directly by position, so its size must match what the RecyclerView was
     * last told.
     */
    private List<CouponDList.StroesBean> list;

    public CDListAdapter(Context context, List<CouponDList.StroesBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CDViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coupon_detail_layout, parent, false);
        return new CDViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CDViewHolder holder, int position) {
        CouponDList.StroesBean bean = list.get(position);
        String parseName = bean.getStatusname();
        String departmentname = bean.getDepartmentname();

        // With department "Store A" and status "Open", name becomes "Store A  [Open]" (15 chars);
        // a null status leaves only the department name, with no brackets.
        String s = "  " + "[" + parseName + "]";
        String name = departmentname + (parseName == null ? "" : s);
        SpannableString ss = new SpannableString(name);

        // In that example lastIndexOf finds the bracket at index 9, so both spans cover "[Open]"
        // (9 to 15); the null check keeps a "[" inside the department name from being styled when
        // there is no status.
        int index = name.lastIndexOf("[");
        if (parseName != null && index != -1) {
            ss.setSpan(new RelativeSizeSpan(0.5f), index, name.length(), 0);
            ss.setSpan(new ForegroundColorSpan(parseName.equals("即将开业") ? (0xffdbdbdb) : (0xff98dd59)), index, name.length(), 0);
        }
        holder.tvTitle.setText(ss);
        holder.tvAddr.setText(bean.getAddr());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class CDViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvAddr;

        public CDViewHolder(View itemView) {
            super(itemView);
            tvAddr = (TextView) itemView.findViewById(R.id.item_cdl_tv_addr);
            tvTitle = (TextView) itemView.findViewById(R.id.item_cdl_tv_name);
            // One line with the ellipsis in the middle keeps both the start of the name and the
            // bracketed status at the end visible when the title is too long.
            tvTitle.setSingleLine();
            tvTitle.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        }
    }

}
