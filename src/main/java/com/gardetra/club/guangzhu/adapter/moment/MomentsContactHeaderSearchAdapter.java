/*
 * Supplies a one-row search header for an indexable contact list. attach wraps a single
 * placeholder object in a list so the header adapter has exactly one row to show. The view holder
 * makes the search field non-focusable, so a tap reaches listener.onHeaderClick instead of
 * starting input there, while any text change is forwarded to listener.onSearch. setSearchAll sets
 * a flag and forces a rebind, and the next bind clears the field and drops the flag.
 */
package com.gardetra.club.guangzhu.adapter.moment;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.select_city.IndexableHeaderAdapter;

import java.util.ArrayList;
import java.util.List;

public class MomentsContactHeaderSearchAdapter extends IndexableHeaderAdapter {
    private LayoutInflater inflater;
    private IMomentsContactHeaderClickListener listener;
    /**
     * View type reported for the header row through getItemViewType.
     */
    final int TYPE_HEADER = 1001;
    // 是否需要初始化搜索控件值
    private boolean isSearchAll = false;

    /**
     * Package-private; callers go through attach, which supplies the one-element list.
     */
    MomentsContactHeaderSearchAdapter(Context context, IMomentsContactHeaderClickListener listener, List data) {
        super(null, null, data);
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * 创建带搜索框的头部适配器
     */
    public static MomentsContactHeaderSearchAdapter attach(Context context, IMomentsContactHeaderClickListener listener) {
        List list = new ArrayList();
        // 只需填充一条数据,以展示头部布局
        list.add(new Object());
        return new MomentsContactHeaderSearchAdapter(context, listener, list);
    }

    /**
     * 为 true 时,下次绑定清空搜索框
     */
    public void setSearchAll(boolean searchAll) {
        isSearchAll = searchAll;
        // Rebinding is what applies the flag; without it the field keeps its text until some later
        // bind.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType() {
        return TYPE_HEADER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new VhHeadSearch(inflater.inflate(R.layout.header_moments_contacts_search, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
        if (holder instanceof VhHeadSearch) {
            VhHeadSearch vh = (VhHeadSearch) holder;
            // Set on every bind, but setOnClickListener replaces the previous listener, so reusing
            // the holder does not stack click handlers.
            vh.etSearch.setOnClickListener(v -> {
                if (listener != null)
                    listener.onHeaderClick((EditText) v);
            });
            // Holders are reused, so the watcher is stored on the holder and added only once;
            // otherwise each rebind would attach another watcher and every keystroke would call
            // onSearch several times.
            if (vh.watcher == null) vh.etSearch.addTextChangedListener(vh.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (listener != null)
                        listener.onSearch(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // 搜索控件清空数据
            if (isSearchAll) {
                // The watcher is already attached, so clearing the text also sends an empty query
                // to onSearch.
                vh.etSearch.setText("");
                // Reset so only the first bind after setSearchAll clears the field.
                isSearchAll = false;
            }
        }
    }

    public interface IMomentsContactHeaderClickListener {

        void onHeaderClick(EditText editText);

        void onSearch(String word);
    }

    class VhHeadSearch extends RecyclerView.ViewHolder {
        FrameLayout btnSearch;
        EditText etSearch;
        TextWatcher watcher;

        VhHeadSearch(View itemView) {
            super(itemView);
            btnSearch = itemView.findViewById(R.id.header_moments_contacts_search_btn_search);
            etSearch = itemView.findViewById(R.id.header_moments_contacts_search_et_search);
            // With both focus flags off the field takes no input here; the tap goes to the click
            // handler set in onBindContentViewHolder.
            etSearch.setFocusable(false);
            etSearch.setFocusableInTouchMode(false);
            etSearch.setHint("搜索联系人");

            ViewGroup.LayoutParams lp = etSearch.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            etSearch.setLayoutParams(lp);
        }
    }
}
