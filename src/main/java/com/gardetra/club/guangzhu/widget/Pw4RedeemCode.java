/*
 * Shows a bottom popup that lists stores, each with name, address and distance, and hands the one
 * marked with a check box to a listener on Ok. setListData refills data and resets the mark to the
 * first row. Tapping a row moves the mark through RcAdapter.setSelectPos, which redraws the list.
 * The adapter's selectPos is the only selection state, and the Ok handler uses it to fetch the
 * bean from data. show toggles the popup and dims the host, and dismiss restores it.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.adapter.GeneralAdapter;
import com.gardetra.club.guangzhu.adapter.ViewsHolder;
import com.gardetra.club.guangzhu.bean.FuzzyResultBean;
import com.gardetra.club.guangzhu.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 找到最近的场馆 兑换码兑换
 *
 **/
public class Pw4RedeemCode extends PopupWindow {
    private static final String TAG = "Pw4ChangeCode";
    private final Activity context;
    private final ListView listView;
    private final View btnOk;
    private RcAdapter adapter;
    private OnSelectClubOkListener listener;
    /**
     * Initialized at declaration, so it already exists when the constructor passes it to
     * RcAdapter. setListData refills this same instance rather than assigning a new one.
     */
    private List<FuzzyResultBean> data = new ArrayList<>();

    public Pw4RedeemCode(Activity context) {
        super(context);

        this.context = context;

        View contentV = LayoutInflater.from(context).inflate(R.layout.layout_pw_redeem_code, null);
        setContentView(contentV);

        // Fixed at 65% of the screen height; a 2000 px screen gives 1300 px.
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.65));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        update();
        setOutsideTouchable(false);
        // 设置弹出窗体的背景
        ColorDrawable cd = new ColorDrawable(0xFF000000);
        setBackgroundDrawable(cd);

        listView = (ListView) contentV.findViewById(R.id.layout_pw_redeem_list_view);
        btnOk = contentV.findViewById(R.id.layout_pw_redeem_title_btn_ok);

        listView.setAdapter(adapter = new RcAdapter(context, data, R.layout.item_pw_redeem_code_list));
        // A row tap only moves the check mark. Nothing is reported to the listener until Ok.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectPos(position);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads data at adapter.selectPos, which starts at 0 and is reset to 0 by
                // setListData. The list must hold that index when Ok is pressed.
                if (listener != null)
                    listener.onSelectClub(data.get(adapter.selectPos), adapter.selectPos);
                Pw4RedeemCode.this.dismiss();
            }
        });
    }

    // 配置列表项数据
    public void setListData(List<FuzzyResultBean> data) {
        // The list handed to RcAdapter at construction is emptied and refilled, not replaced, and
        // the Ok handler reads from this same list.
        this.data.clear();
        this.data.addAll(data);
        // Resets the mark to row 0 for each new list. The field is set directly, so the redraw
        // comes from the notifyDataSetChanged below.
        adapter.selectPos = 0;

        // 刷新视图
        adapter.notifyDataSetChanged();
    }

    // 展示
    public void show(View v) {
        // Toggles the popup: it opens at the bottom of v's window with the host alpha set to 0, or
        // closes if it is already showing.
        if (!this.isShowing()) {
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            SysUtils.backgroundAlpha(context, 0f);
        } else
            this.dismiss();
    }

    @Override
    public void dismiss() {
        // Restores the host alpha on every close, from Ok or from a second show.
        SysUtils.backgroundAlpha(context, 1f);
        super.dismiss();
    }

    public void setOnSelectClubOkListener(OnSelectClubOkListener listener) {
        this.listener = listener;
    }

    // 列表数据适配器
    class RcAdapter extends GeneralAdapter<FuzzyResultBean> {
        /**
         * Row whose check box is ticked. It starts at 0, so the first row is marked before any
         * tap.
         */
        private int selectPos = 0;

        public RcAdapter(Context context, List<FuzzyResultBean> data, int layoutItem) {
            super(context, data, layoutItem);
        }

        @Override
        public void convert(ViewsHolder holder, FuzzyResultBean bean, int posi) {
            holder.setText(R.id.item_pw_redeem_code_tv_name, bean.getStorename())
                    .setText(R.id.item_pw_redeem_code_tv_addr, bean.getAddress());

            /* 距离数据的富文本设置 */
            String distance = "";
            // index marks where "km" starts. For a distance of 2.5, the text is "2.5km" and index
            // is 3, so the spans below make "2.5" black, bold and twice the size while "km" stays
            // plain. A distance of exactly 0 leaves the text empty and index at 0, so the spans
            // cover nothing.
            int index = 0;
            if (bean.getDistance() != 0f) {
                distance = bean.getDistance() + "km";
                index = distance.lastIndexOf("k");
            }
            SpannableString sp = new SpannableString(distance);
            sp.setSpan(new ForegroundColorSpan(0xFF000000), 0, index, 0);
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new RelativeSizeSpan(2f), 0, index, 0);
            holder.setText(R.id.item_pw_redeem_code_tv_distance, sp);

            // check box initialize
            CheckBox checkBox = holder.getView(R.id.item_pw_redeem_code_check_box);
            // The check box must not take focus or clicks, or it would consume the row tap and
            // onItemClick would not fire. It only reflects whether selectPos equals posi.
            checkBox.setFocusable(false);
            checkBox.setClickable(false);
            checkBox.setChecked(selectPos == posi);
        }

        /**
         * Redraws every row, so the old mark clears and the new one appears.
         */
        public void setSelectPos(int selectPos) {
            this.selectPos = selectPos;
            notifyDataSetChanged();
        }
    }

    /**
     * result is the bean at the marked row, and pos is that row's index in the list from
     * setListData.
     */
    public interface OnSelectClubOkListener {
        void onSelectClub(FuzzyResultBean result, int pos);
    }
}
