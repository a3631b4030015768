/*
 * Shows search results as a full-width popup list below an anchor view, with the keyword
 * highlighted in each row. Callers load rows and the keyword with setData, which refreshes the
 * adapter over the shared results list; show then toggles the popup open or closed. Row binding
 * reads keyWord, keyLength and searchMode as set by the latest setData call. A tapped row's bean
 * and index go to the registered listener. The popup is not focusable, so input stays with the
 * window beneath it.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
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
import com.gardetra.club.guangzhu.bean.FmHome_MoreListBean;
import com.gardetra.club.guangzhu.utils.GzLog;
import com.gardetra.club.guangzhu.utils.StatusBarUtil;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class Pw4SearchPre extends PopupWindow {
    private final static String TAG = "Pw4Search";
    private Context context;
    private OnPwListItemClickListener listener;
    /**
     * The adapter is bound to this list, so setData replaces its contents in place rather than
     * swapping the reference.
     */
    private List<FmHome_MoreListBean> results;
    private GeneralAdapter<FmHome_MoreListBean> adapter;
    /**
     * Cached by setData from keyWord and used as the end offset of every highlight span.
     */
    private int keyLength;
    private String keyWord;
    private int searchMode;

    public Pw4SearchPre(Context context) {
        super(context);
        this.context = context;
        results = new ArrayList<>();

        View view = LayoutInflater.from(context).inflate(R.layout.layout_pw_search, null);

        final ListView listView = (ListView) view.findViewById(R.id.layout_search_pw_list_view);
        // Rows bind lazily, so each visible row is drawn with the keyword and mode from the most
        // recent setData call.
        listView.setAdapter(adapter = new GeneralAdapter<FmHome_MoreListBean>(context, results, R.layout.item_search_preview_list_layout) {
            @Override
            public void convert(ViewsHolder holder, FmHome_MoreListBean data, int position) {
                TextView tvName = (TextView) holder.getView(R.id.item_search_pre_tv_name);
                TextView tvAddr = (TextView) holder.getView(R.id.item_search_pre_tv_addr);
                // search mode 4 shows the department name, otherwise the store name
                String brand = searchMode == 4 ? (data.getDepartmentName() != null) ? data.getDepartmentName() : "" : (data.getStoreName() != null) ? data.getStoreName() : "";
                String address = (data.getAddress() != null) ? data.getAddress() : "";

                SpannableString spannableBrand = new SpannableString(brand);
                SpannableString spannableAddr = new SpannableString(address);

                // Matching is case-sensitive, and only the first match in each string is marked
                // because indexOf returns the earliest index. For example, keyword "Rd" in "Oak
                // Rd, Elm Rd" gets a span from 4 to 6, covering the first "Rd" only. An empty
                // keyword matches at 0 with a zero-length span, so nothing shows.
                if (keyWord != null) {
                    if (brand.contains(keyWord)) {
                        int idx0 = brand.indexOf(keyWord);
                        // Green colour plus bold mark the match, and both spans cover the same
                        // range.
                        spannableBrand.setSpan(new ForegroundColorSpan(0xff8bb92b), idx0, idx0 + keyLength, 0);
                        spannableBrand.setSpan(new StyleSpan(Typeface.BOLD), idx0, idx0 + keyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (address.contains(keyWord)) {
                        int idx1 = address.indexOf(keyWord);
                        spannableAddr.setSpan(new ForegroundColorSpan(0xff8bb92b), idx1, idx1 + keyLength, 0);
                        spannableAddr.setSpan(new StyleSpan(Typeface.BOLD), idx1, idx1 + keyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                tvName.setText(spannableBrand);
                tvAddr.setText(spannableAddr);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The position indexes results directly because the adapter is built on that
                    // same list.
                    FmHome_MoreListBean item = results.get(position);
                    listener.onPwItemClick(item, position);
                }
            }
        });

        setContentView(view);

        // INPUT_METHOD_NEEDED with ADJUST_RESIZE lets the popup coexist with the soft keyboard and
        // resize when the keyboard appears.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(false);
        // 设置触摸外部关闭界面
        setOutsideTouchable(true);
        // Transparent, so only the inflated layout is visible, and outside-touch dismissal depends
        // on a background being set.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        update();
    }

    /**
     * Copies the given rows into results and refreshes the list. keyWord must be non-null because
     * its length is read here.
     */
    public void setData(List<FmHome_MoreListBean> results, String keyWord, int searchMode) {
        this.keyWord = keyWord;
        this.keyLength = keyWord.length();
        this.searchMode = searchMode;
        this.results.clear();
        this.results.addAll(results);
        adapter.notifyDataSetChanged();
        GzLog.e(TAG, "setData: pw size = " + this.results.size());
    }

    /**
     * Acts as a toggle, so a call while the popup is showing dismisses it. Nothing is shown for a
     * null context or a finishing or destroyed Activity, since attaching a window to such an
     * activity fails.
     */
    public void show(View parent) {
        if (!this.isShowing()) {
            if (context == null) return;
            if (context instanceof Activity && (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()))
                return;
            // On API 24 alone, the popup is placed at an absolute y offset of the status bar
            // height plus 45 dp. For example, a 63 px status bar on a 3x screen gives 63 + 135 =
            // 198 px. Other versions drop it directly below parent.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
                showAtLocation(parent, Gravity.NO_GRAVITY, 0, statusBarHeight + ViewUtils.INSTANCE.dp2px(context, 45.0F));
            } else {
                showAsDropDown(parent);
            }
        } else
            this.dismiss();
    }

    public void setOnPwListItemClickListener(OnPwListItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnPwListItemClickListener {
        void onPwItemClick(FmHome_MoreListBean item, int position);
    }
}
