/*
 * Shows a band management list: a battery header followed by two fixed action rows whose labels
 * are set in the constructor. Position 0 is the header, drawn from batteryPercent with a
 * BandBatteryProgressBar and a styled percentage text; positions 1 and 2 show data entries 0 and
 * 1. setBatteryPercent stores a new value and redraws the whole list, and row clicks are reported
 * through IBandDmItemClick by adapter position. The class is marked @Deprecated.
 */
package com.gardetra.club.guangzhu.adapter.band;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.BandBatteryProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Deprecated
public class BandDeviceManagerAdapter extends RecyclerView.Adapter {
    private static final String TAG = "BandDeviceManagerAdapte";

    private Context context;
    private List<String> data;
    private LayoutInflater inflater;
    private IBandDmItemClick listener;
    /**
     * Starts at 0, so the header shows 0% until setBatteryPercent is called; the value goes to the
     * progress bar as given.
     */
    private int batteryPercent = 0;

    public BandDeviceManagerAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();

        // Label order fixes click positions: position 1 is the bind entry and position 2 is the
        // find entry.
        data.add("绑定手环");
        data.add("查找手环");

        inflater = LayoutInflater.from(context);
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;

        // Refreshes every row, even though only the header depends on the value.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // View type 0 is the header and 1 is an action row, as assigned by getItemViewType.
        if (viewType == 0) {
            holder = new VhHeader(inflater.inflate(R.layout.header_band_dm_battery, parent, false));
        } else if (viewType == 1) {
            holder = new VhList(inflater.inflate(R.layout.item_simple_list_horizontal_height_50, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof VhHeader) {
            VhHeader vhHeader = (VhHeader) holder;

            vhHeader.progressBar.setValue(batteryPercent);

            // The format always yields both '%' and a newline, so both styling branches below run.
            final String showTxt = String.format(Locale.getDefault(), "%d%%\n剩余电量", batteryPercent);
            final SpannableString spannableString = new SpannableString(showTxt);
            if (showTxt.contains("%")) {
                // Example with 85: the text is "85%\n剩余电量" and lastChar is 2. "85" gets 3.75x size
                // and bold, "%" (2 to 3) gets 1.666x size, and "85%" (0 to 3) takes the theme
                // colour, leaving the label line in the default style.
                final int lastChar = showTxt.lastIndexOf("%");
                spannableString.setSpan(new RelativeSizeSpan(3.75f), 0, lastChar, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, lastChar, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                if (showTxt.contains("\n")) {
                    spannableString.setSpan(new RelativeSizeSpan(1.666f), lastChar, showTxt.lastIndexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_theme)), 0, showTxt.lastIndexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            vhHeader.tvPercent.setText(spannableString);
        } else if (holder instanceof VhList) {
            VhList vhList = (VhList) holder;
            // Subtracts one to skip the header when reading labels.
            vhList.tvName.setText(data.get(position - 1));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the adapter position, so 1 and 2 identify the actions, not
                    // data indices 0 and 1.
                    if (null != listener) listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the battery header, which shows even when data is null.
        return data == null ? 0 + 1 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    class VhHeader extends RecyclerView.ViewHolder {
        BandBatteryProgressBar progressBar;
        TextView tvPercent;

        VhHeader(@NonNull View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.header_band_dm_progress_bar);
            tvPercent = itemView.findViewById(R.id.header_band_dm_tv_percent);
        }
    }

    class VhList extends RecyclerView.ViewHolder {
        TextView tvName, btnMore;

        VhList(@NonNull View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.item_simple_list_h_tv_0);
            btnMore = itemView.findViewById(R.id.item_simple_list_h_tv_1);

            // Reads the adapter's context because VhList is an inner class. Bounds must be set,
            // here to the drawable's minimum size, since setCompoundDrawables draws with the
            // drawable's existing bounds.
            Drawable drawableMore = context.getResources().getDrawable(R.mipmap.icon_more);
            drawableMore.setBounds(0, 0, drawableMore.getMinimumWidth(), drawableMore.getMinimumHeight());
            btnMore.setCompoundDrawables(null, null, drawableMore, null);
        }
    }

    public void addOnBandDmItemClick(IBandDmItemClick listener) {
        this.listener = listener;
    }

    public interface IBandDmItemClick {
        void onItemClick(int position);
    }
}
