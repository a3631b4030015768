/*
 * Assigns the fragment's four view fields from the inflated layout and routes cancel-button clicks
 * to SearchFragment.onClick through a debouncing listener. unbind undoes all of this. The
 * constructor must run before the fragment touches those fields. unbind can succeed only once,
 * because a second call finds target null and throws.
 */
package com.gardetra.club.guangzhu.ui.home.search;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzRefreshLayout;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's own field has been
     * cleared.
     */
    private View cancelButtonView;

    public SearchFragment_ViewBinding(final SearchFragment target, View source) {
        this.target = target;

        View view;
        // The required-view lookups throw if an id is missing from the layout, and the quoted text
        // names the field in that error.
        target.asSearchTitleEtContent = Utils.findRequiredViewAsType(source, R.id.as_search_title_et_content, "field 'asSearchTitleEtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.as_search_title_btn_cancel, "field 'asSearchTitleBtnCancel' and method 'onClick'");
        target.asSearchTitleBtnCancel = Utils.castView(view, R.id.as_search_title_btn_cancel, "field 'asSearchTitleBtnCancel'", TextView.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.asSearchTitleLayoutContent = Utils.findRequiredViewAsType(source, R.id.as_search_title_layout_content, "field 'asSearchTitleLayoutContent'", LinearLayout.class);
        target.asSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.as_search_recycler_view, "field 'asSearchRecyclerView'", GzRefreshLayout.class);
    }

    @Override
    public void unbind() {
        SearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.asSearchTitleEtContent = null;
        target.asSearchTitleBtnCancel = null;
        target.asSearchTitleLayoutContent = null;
        target.asSearchRecyclerView = null;

        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
