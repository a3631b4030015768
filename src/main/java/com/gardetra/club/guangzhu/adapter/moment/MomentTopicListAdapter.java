/*
 * Shows topics as compact text chips through the shared GeneralAdapter, which inflates
 * layout_simple_item_1 for each entry and calls convert to fill it. Each chip is sized to its
 * text, sits 3dp from the next one, and shows the topic name wrapped in # marks in the theme
 * colour. refresh swaps the contents in place and returns the adapter, so calls can be chained.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.GeneralAdapter;
import com.gardetra.club.guangzhu.adapter.ViewsHolder;
import com.gardetra.club.guangzhu.bean.moment.TopicItemBean;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MomentTopicListAdapter extends GeneralAdapter<TopicItemBean> {
    private static final String TAG = "MomentTopicListAdapter";

    /**
     * A factory that only forwards to the package-private constructor.
     */
    public static MomentTopicListAdapter instance(Context context, List<TopicItemBean> data) {
        return new MomentTopicListAdapter(context, data);
    }

    MomentTopicListAdapter(Context context, List<TopicItemBean> data) {
        super(context, data, R.layout.layout_simple_item_1);
    }

    @Override
    public void convert(ViewsHolder holder, TopicItemBean data, int i) {
        TextView textView = (TextView) holder.getView(R.id.layout_simple_item_text_1);
        // 宽度自适应内容
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) (holder.getConvertView().getLayoutParams());
        lp.width = ViewGroup.MarginLayoutParams.WRAP_CONTENT;
        // 把每个topic的右外边距设置为3dp
        lp.rightMargin = ViewUtils.INSTANCE.dp2px(context, 3);
        holder.getConvertView().setLayoutParams(lp);
        GzLog.e(TAG, "convert: topic adapter\n" + data.getTopicName());
        // A topic named Run is shown as #Run#.
        textView.setText(String.format(Locale.getDefault(), "#%s#", data.getTopicName()));
        textView.setTextColor(context.getResources().getColor(R.color.color_main_theme));
        textView.setTextSize(14);
    }

    /**
     * Empties the held list, creating it first if it is null, then copies every element of the
     * given list into it and redraws all rows.
     */
    public MomentTopicListAdapter refresh(List<TopicItemBean> data) {
        if (this.data == null)
            this.data = new ArrayList<>();
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
        return this;
    }
}
