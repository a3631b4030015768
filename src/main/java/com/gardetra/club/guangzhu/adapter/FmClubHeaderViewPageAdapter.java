/*
 * Pages a caller-supplied list of prebuilt views in a ViewPager: each page is one of those views,
 * added to the container when instantiated and removed when destroyed, so the view itself is the
 * page key. While instantiating a page, it wires the page's progress-arc view to show the
 * under-construction message, through the dialog if one was given and otherwise as a toast.
 */
package com.gardetra.club.guangzhu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.utils.GzToastTool;
import com.gardetra.club.guangzhu.utils.dialog.GzNorDialog;
import com.gardetra.club.guangzhu.widget.ProcessArcView;

import java.util.List;

public class FmClubHeaderViewPageAdapter extends PagerAdapter {
    private Context context;
    private List<View> data;
    /**
     * Optional; null when the two-argument constructor is used, which makes the progress-arc click
     * fall back to a toast.
     */
    private GzNorDialog dialog;

    public FmClubHeaderViewPageAdapter(Context context, List<View> data) {
        this.context = context;
        this.data = data;
    }

    public FmClubHeaderViewPageAdapter(Context context, List<View> data, GzNorDialog norDialog) {
        this.context = context;
        this.data = data;
        this.dialog = norDialog;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes by position from the list rather than by the passed object, so the list must
        // still hold the same view at this position as when the page was added.
        container.removeView(data.get(position));
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = data.get(position);

        // Each page view must contain this id; otherwise findViewById returns null and setting the
        // listener throws.
        ProcessArcView fmClubHeaderProcess = v.findViewById(R.id.layout_fm_club_header_process_bar);
        fmClubHeaderProcess.setOnClickListener(view -> {
            if (dialog == null)
                GzToastTool.instance(context).show("建设中, 敬请期待!");
            else
                dialog.msg("建设中, 敬请期待!")
                        .btnCancel("", null)
                        .btnOk("知道了", null)
                        .play();
        });

        container.addView(v);
        return v;
    }
}
