/*
 * Adapts a record's list of weight entries into rows that show each entry's kg and count, using a
 * view holder so recycled rows skip the view lookups. setAllList must be called before display;
 * with no list set, getCount returns 0.
 */
package com.gardetra.club.guangzhu.tabme;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.response.ForceResponse;

import java.util.ArrayList;

public class FitDataDetails1Adapter extends BaseAdapter {
    private ArrayList<ForceResponse.StrengthsEntity.KgsEntity> allList;

    public void setAllList(ArrayList<ForceResponse.StrengthsEntity.KgsEntity> allList) {
        this.allList = allList;
    }

    @Override
    public int getCount() {
        return null == allList ? 0 : allList.size();
    }

    @Override
    public Object getItem(int i) {
        return allList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHodel viewHodel;
        if (convertView == null) {
            // Inflates from the application context with no parent, then tags the row with its
            // holder so later calls can reuse it.
            convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.firdatadetails1_item, null);
            viewHodel = new ViewHodel(convertView);
            convertView.setTag(viewHodel);
        } else {
            viewHodel = (ViewHodel) convertView.getTag();
        }
        ForceResponse.StrengthsEntity.KgsEntity kgsEntity = allList.get(position);
        // Numbers are joined to an empty string so setText gets text and does not read them as
        // resource ids.
        viewHodel.juqizhongliang.setText("" + kgsEntity.getKg());
        viewHodel.cishu.setText("" + kgsEntity.getCount());
        return convertView;

    }

    /**
     * Holds the row's four text views; getView fills only juqizhongliang and cishu.
     */
    static class ViewHodel {
        public View root;
        public TextView todayText;
        public TextView juqizhongliang;
        public TextView kaluli;
        public TextView cishu;

        public ViewHodel(View root) {
            this.root = root;
            todayText = (TextView) root.findViewById(R.id.todayText);
            juqizhongliang = (TextView) root.findViewById(R.id.juqizhongliang);
            kaluli = (TextView) root.findViewById(R.id.kaluli);
            cishu = (TextView) root.findViewById(R.id.cishu);
        }
    }
}
