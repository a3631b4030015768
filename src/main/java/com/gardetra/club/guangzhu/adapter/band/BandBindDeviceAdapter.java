/*
 * Lists band devices found by a scan, mixing grey section-title rows with device rows according to
 * each bean's itemShowType (1 for a title, 0 for a device). Title rows are plain TextViews built
 * in code and show the bean's deviceName. Device rows show the name with an optional smaller grey
 * second line, plus a connected label when the bean's state is 1. Clicks on device rows go out
 * through IClickItemListener, and checkBindedInList reports whether any listed device is in state
 * 1.
 */
package com.gardetra.club.guangzhu.adapter.band;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.band.BandDeviceListBean;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.List;

public class BandBindDeviceAdapter extends RecyclerView.Adapter {
    private static final String TAG = "BandBindDeviceAdapter";
    private List<BandDeviceListBean> data;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Read at click time, so it can be registered after rows are bound; with no listener, clicks
     * do nothing.
     */
    private IClickItemListener listener;

    public BandBindDeviceAdapter(Context context, List<BandDeviceListBean> data) {
        this.context = context;
        this.data = data;

        this.inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only itemShowType 1 and 0 produce a holder. Title height and side padding are converted
        // from dp so they scale with screen density.
        if (viewType == 1) {
            final TextView title = new TextView(context);
            title.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.INSTANCE.dp2px(context, 37f)));
            title.setGravity(Gravity.CENTER_VERTICAL);
            title.setTextColor(context.getResources().getColor(R.color.color_grey_500));
            title.setPadding(ViewUtils.INSTANCE.dp2px(context, 16f), 0, ViewUtils.INSTANCE.dp2px(context, 16f), 0);
            title.setBackgroundColor(context.getResources().getColor(R.color.color_grey_100));

            holder = new VhTitle(title);
        } else if (viewType == 0) {
            holder = new VhList(inflater.inflate(R.layout.item_band_scan_device_list, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final BandDeviceListBean bean = data.get(position);
        // Title rows reuse deviceName as their heading text, since titles and devices share the
        // same bean list.
        if (holder instanceof VhTitle) {
            ((TextView) holder.itemView).setText(bean.deviceName);
        } else if (holder instanceof VhList) {
            final VhList vhList = (VhList) holder;
            // Device rows are filled only when the bean is not a title; the connected label text
            // is fixed, and only its visibility follows state.
            if (bean.itemShowType != 1) {
                vhList.tvState.setText("已连接");
                vhList.tvState.setVisibility(bean.state == 1 ? View.VISIBLE : View.GONE);

                // The device field, when non-empty, becomes a second line under the name.
                final StringBuilder builder = new StringBuilder();
                builder.append(bean.deviceName);
                if (!TextUtils.isEmpty(bean.device)) {
                    builder.append("\n");
                    builder.append(bean.device);
                }
                final String showTxt = builder.toString();

                final SpannableString spannableString = new SpannableString(showTxt);
                // Example: name "Band" and device "X1" give "Band\nX1", so lastIndex is 4.
                // Characters 4 to 7, the newline and "X1", get two-thirds size and grey colour,
                // while the name keeps the default style.
                if (showTxt.contains("\n")) {
                    final int lastIndex = showTxt.lastIndexOf("\n");

                    spannableString.setSpan(new RelativeSizeSpan(.666f), lastIndex, showTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_grey_500)), lastIndex, showTxt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                vhList.tvName.setText(spannableString);
            }

            // The lambda captures the bean and the bind-time position, and passes them to the
            // listener along with this holder.
            vhList.itemView.setOnClickListener(view -> {
                if (null != listener && bean.itemShowType != 1) listener.onItemClick(vhList, bean, position);
            });
        }
    }

    /**
     * Scans the whole list without stopping early. Returns true if at least one bean has state 1,
     * and false for a null or empty list.
     */
    public boolean checkBindedInList() {
        boolean bind = false;
        if (data != null) {
            for (BandDeviceListBean bean : data) {
                if (bean.state == 1) bind = true;
            }
        }
        return bind;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's itemShowType decides the row kind, so a title bean sits in the data list
        // wherever a section header should appear.
        return data.get(position).itemShowType;
    }

    class VhTitle extends RecyclerView.ViewHolder {

        VhTitle(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class VhList extends RecyclerView.ViewHolder {
        TextView tvName, tvState;

        VhList(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.item_dc_tv_device_name);
            tvState = itemView.findViewById(R.id.item_dc_tv_conn_state);
        }
    }

    public void addOnClickItemListener(IClickItemListener listener) {
        this.listener = listener;
    }

    public interface IClickItemListener {
        void onItemClick(VhList vhList, BandDeviceListBean bean, int position);
    }
}
