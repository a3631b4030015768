/*
 * Feeds a list view with SyllabusData.DataBean rows, each showing its 1-based position followed by
 * the bean's name, kg, count and calorie values in five text views. The list arrives through the
 * setter, and getView binds it, reusing recycled rows through a holder kept in each view's tag.
 */
package com.gardetra.club.guangzhu.tabme.mycoach.mycoadchadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.main.ApplicationInfo;
import com.gardetra.club.guangzhu.tabme.mycoach.mycoachData.SyllabusData;

import java.util.List;

public class SyllabusAdapter extends BaseAdapter {

    /**
     * Backing rows, held by reference and read on every getCount and getView call; a null list
     * simply yields zero rows.
     */
    private List<SyllabusData.DataBean> dataBeanArrayList;

    public List<SyllabusData.DataBean> getDataBeanArrayList() {
        return dataBeanArrayList;
    }

    /**
     * Only swaps the reference; the adapter does not notify itself, so the caller has to trigger a
     * refresh such as notifyDataSetChanged for the list to redraw.
     */
    public void setDataBeanArrayList(List<SyllabusData.DataBean> dataBeanArrayList) {
        this.dataBeanArrayList = dataBeanArrayList;
    }

    @Override
    public int getCount() {
        return dataBeanArrayList == null ? 0 : dataBeanArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes the list has been set and that position is below getCount.
        return dataBeanArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay tied to a bean when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SyllabusViewHodel syllabusViewHodel = null;
        if (convertView == null) {
            // A row is inflated only when no recycled view is offered; its holder goes into the
            // tag so later binds skip the findViewById lookups.
            convertView = LayoutInflater.from(ApplicationInfo.getInstance()).inflate(R.layout.syllabus_item, parent, false);
            syllabusViewHodel = new SyllabusViewHodel(convertView);
            convertView.setTag(syllabusViewHodel);
        } else {
            syllabusViewHodel = (SyllabusViewHodel) convertView.getTag();
        }
        SyllabusData.DataBean dataBean = dataBeanArrayList.get(position);
        // Integer addition runs before the string concatenation, so position 0 shows "1" and
        // position 4 shows "5".
        syllabusViewHodel.position_tv.setText(position + 1 + "");
        syllabusViewHodel.dongzuo_tv.setText(dataBean.getName());
        syllabusViewHodel.zhonglaing_tv.setText(dataBean.getKg());
        syllabusViewHodel.cishu_tv.setText(dataBean.getCount());
        syllabusViewHodel.xiaohao_tv.setText(dataBean.getCalorie());


        return convertView;
    }

    /**
     * Caches the five TextViews of syllabus_item; one instance sits in each inflated row's tag.
     */
    private static class SyllabusViewHodel {
        private View root;
       private TextView position_tv;
       private TextView dongzuo_tv;
       private TextView zhonglaing_tv;
       private TextView cishu_tv;
       private TextView xiaohao_tv;

        public SyllabusViewHodel(View root) {
            this.root = root;
            position_tv=(TextView) root.findViewById(R.id.position_tv);
            dongzuo_tv=(TextView) root.findViewById(R.id.dongzuo_tv);
            zhonglaing_tv=(TextView) root.findViewById(R.id.zhonglaing_tv);
            cishu_tv=(TextView) root.findViewById(R.id.cishu_tv);
            xiaohao_tv=(TextView) root.findViewById(R.id.xiaohao_tv);
        }
    }
}
