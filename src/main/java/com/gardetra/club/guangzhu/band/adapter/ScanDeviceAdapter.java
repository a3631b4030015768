/*
 * Lists scan results as groups: each row shows a group title and a nested, non-scrolling list of
 * that group's devices built with GeneralAdapter. A tap on a device goes to the registered
 * OnItemClickDeviceListener with both the group's position and the device's position inside the
 * group, so the caller can find the device in either list.
 */
package com.gardetra.club.guangzhu.band.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.band.bean.DeviceList;
import com.gardetra.club.guangzhu.band.bean.ScanDeviceBean;
import com.gardetra.club.guangzhu.adapter.GeneralAdapter;
import com.gardetra.club.guangzhu.adapter.ViewsHolder;
import com.gardetra.club.guangzhu.widget.NoScrollListView;

import java.util.List;

public class ScanDeviceAdapter extends BaseAdapter {
    private static final String TAG = "ScanDeviceAdapter";
    private Context context;
    private List<ScanDeviceBean> data;
    /**
     * Optional; while it is null, taps on devices are ignored.
     */
    private OnItemClickDeviceListener listener;

    public ScanDeviceAdapter(Context context, List<ScanDeviceBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_scan_device_list_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();

        ScanDeviceBean title = data.get(position);
        holder.tvTitle.setText(title.getTitle());

        final List<DeviceList> devices = title.getScanDevices();
        if (devices != null && !devices.isEmpty()) {
            // A new child adapter is set on every call because the row view may be recycled from
            // another group.
            holder.listView.setAdapter(new GeneralAdapter<DeviceList>(context, devices, R.layout.item_devices_child_list_layout) {
                @Override
                public void convert(ViewsHolder holder, DeviceList element, int size) {
                    int connState = element.getState();
                    String temp = element.getDeviceName();
                    // A null or empty name shows the fixed unknown-device text; state 1 shows the
                    // connected label and any other state shows nothing.
                    temp = (temp != null && !temp.equals("")) ? temp : "未知设备";
                    holder.setText(R.id.item_dc_tv_device_name, temp);
                    holder.setText(R.id.item_dc_tv_conn_state, connState == 1 ? "已连接" : "");
                    holder.setText(R.id.item_dc_tv_device_addr, element.getDevice());
                }
            });
            holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int childPos, long id) {
                    // devices is the final list captured for this row, so childPos indexes the
                    // same list the child adapter displays.
                    DeviceList device = devices.get(childPos);
                    if (listener != null) listener.onSearched(device, position, childPos);
                }
            });
        } else {
            // Clearing both the adapter and the click listener stops a recycled row from showing
            // or reporting the devices of the group it held before.
            holder.listView.setAdapter(null);
            holder.listView.setOnItemClickListener(null);
        }
        return convertView;
    }

    public interface OnItemClickDeviceListener {
        /**
         * parentPos is the group's row in this adapter; childPos is the device's row in the nested
         * list.
         */
        void onSearched(DeviceList device, int parentPos, int childPos);
    }

    public void setOnItemClickDeviceListener(OnItemClickDeviceListener listener) {
        this.listener = listener;
    }

    class ViewHolder {
        TextView tvTitle;
        NoScrollListView listView;

        public ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.item_scand_title);
            listView = (NoScrollListView) view.findViewById(R.id.item_scand_list_view);
        }
    }
}
