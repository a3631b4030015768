/*
 * Drop-down popup that lists suggested stores. Each row shows the name and address, with the first
 * occurrence of the current key in white bold. Callers pass the matches and key through setData,
 * which copies them into the adapter's list and refreshes it, then open the popup with show. Row
 * clicks go to the registered OnPwListItemClickListener with the row position. The popup does not
 * take focus, so the search field keeps receiving input while it is open.
 */
package com.gardetra.club.guangzhu.tabclub.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.GeneralAdapter;
import com.gardetra.club.guangzhu.adapter.ViewsHolder;

import java.util.ArrayList;
import java.util.List;

public class Pw4Search extends PopupWindow {

    private static final String TAG = "Pw4Search";

    /**
     * Set only by setData. convert reads it and keyLength, so setData must run before any row is
     * drawn.
     */
    private String keyWord;
    private int keyLength;

    /**
     * Adapter's backing list, refilled in place by setData.
     */
    private List<FuzzyResultBean> results = new ArrayList<>();

    private Context context;
    private GeneralAdapter<FuzzyResultBean> adapter;

    private OnPwListItemClickListener listener;

    public Pw4Search(Context context) {
        super(context);
        this.context = context;

        // 匹配内容容器
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_pw_search, null);
        ListView listView = (ListView) inflate.findViewById(R.id.layout_search_pw_list_view);
        // 设置适配器
        adapter = new GeneralAdapter<FuzzyResultBean>(context, results, R.layout.item_search_preview_list_layout) {
            @Override
            public void convert(ViewsHolder holder, FuzzyResultBean item, int position) {
                TextView tv = (TextView) holder.getView(R.id.item_search_pre_tv_name);
                TextView tv2 = (TextView) holder.getView(R.id.item_search_pre_tv_addr);
                // 名称或地址可能为空，空值按空串显示
                String storeName = item.getStoreName() == null ? "" : item.getStoreName();
                String storeAddress = item.getStoreAddress() == null ? "" : item.getStoreAddress();
                SpannableString ssName = new SpannableString(storeName);
                SpannableString ssAddr = new SpannableString(storeAddress);
                // Only the first match is highlighted: key "Park" in "North Park Club" gives i = 6
                // and a span from 6 to 10. When the key is absent, the text is shown without
                // styling.
                if (storeName.contains(keyWord)) {
                    int i = storeName.indexOf(keyWord);
                    ssName.setSpan(new ForegroundColorSpan(Color.WHITE), i, i + keyLength, 0);
                    ssName.setSpan(new StyleSpan(Typeface.BOLD), i, i + keyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (storeAddress.contains(keyWord)) {
                    int i = storeAddress.indexOf(keyWord);
                    ssAddr.setSpan(new ForegroundColorSpan(Color.WHITE), i, i + keyLength, 0);
                    ssAddr.setSpan(new StyleSpan(Typeface.BOLD), i, i + keyLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tv.setText(ssName);
                tv2.setText(ssAddr);
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks made while no listener is set are ignored.
                if (listener != null) {
                    listener.onPwItemClick(parent, view, position, id);
                }
            }
        });

        setContentView(inflate);
        // Together with setFocusable(false), this lets the popup sit beside the soft keyboard
        // while focus stays on the search field, so keystrokes keep reaching its TextWatcher.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(true);
        // Transparent background (color 0), so only the inflated layout's own drawing shows.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        update();
    }

    public void setData(List<FuzzyResultBean> beans, String key) {
        keyWord = key;
        keyLength = keyWord.length();
        results.clear();
        // The elements are copied, so later changes to the caller's list do not reach the popup
        // until the next setData.
        results.addAll(beans);
        adapter.notifyDataSetChanged();
        Log.e(TAG, "setData: pw size = " + results.size());
    }

    /**
     * Toggles the popup: when closed it opens below the anchor view, otherwise it is dismissed.
     */
    public void show(View view) {
        if (!isShowing()) {
            showAsDropDown(view);
        } else {
            dismiss();
        }
    }

    /**
     * Converts dp to pixels using the display density, truncating the result: 8 dp at density 2.0
     * gives 16, and 8.3 dp gives 16.
     */
    int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setOnPwListItemClickListener(OnPwListItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPwListItemClickListener {
        void onPwItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
