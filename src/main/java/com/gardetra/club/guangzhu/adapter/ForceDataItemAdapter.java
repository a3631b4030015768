/*
 * Shows the weight entries of one strength record, with each KgsEntity becoming a row that holds
 * its weight and its count. It builds rows with the same pattern as the record list: inflate once,
 * then keep the holder in the view's tag.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.ForceResponse;
import com.gardetra.club.guangzhu.utils.ToolBox;

public class ForceDataItemAdapter extends ArrayListAdapter<ForceResponse.StrengthsEntity.KgsEntity> {

    public ForceDataItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and id lookups happen only for fresh rows; recycled rows reuse the holder kept
        // in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_forceitem,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ForceResponse.StrengthsEntity.KgsEntity crce = (ForceResponse.StrengthsEntity.KgsEntity) getItem(position);
        if (crce != null) {
            // A count whose text has four or more characters, such as 1500, passes through
            // ToolBox.placeholderTransform, while 120 is shown directly. The weight is always
            // shown as plain concatenated text.
            if (String.valueOf(crce.getCount()).length() > 3) {
                holder.conText.setText(ToolBox.placeholderTransform(String.valueOf(crce.getCount())));
            } else {
                holder.conText.setText(""+crce.getCount());
            }
            holder.kiloText.setText(""+crce.getKg());


        }
        return convertView;
    }

    public class ViewHolder {
        private TextView kiloText, conText;
        private View root;

        public ViewHolder(View root) {
            this.root = root;
            kiloText = (TextView) root.findViewById(R.id.kiloText);
            conText = (TextView) root.findViewById(R.id.conText);
            // The shared ApplicationInfo typeface is set on both numbers when the holder is
            // created.
            kiloText.setTypeface(ApplicationInfo.getInstance().gettf());
            conText.setTypeface(ApplicationInfo.getInstance().gettf());

        }
    }
}
