/*
 * Drives a quantity stepper made of a reduce button, a count TextView and an add button, all found
 * inside the given LinearLayout. Each button reads the count text, steps it within 1..MAX_COUNT
 * and writes it back. The TextWatcher then parses the new text and passes it to a single listener.
 * After checkoutOrderJAnalysis, each button press also logs an analytics event.
 */
package com.gardetra.club.guangzhu.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;

/**
 * ====================================
 * <p>
 * 描述：购买数量管理器
 * <p>
 * ====================================
 */

public class PayCountManager implements TextWatcher {
    private static final String TAG = "PayCountManager";
    private Context context;
    private final TextView tvCount;
    private final TextView btnAdd;
    private final TextView btnReduce;
    private int MAX_COUNT = 999;
    private ICountChangeListener listener;

    private boolean checkoutOrderAnaly = false;

    public static PayCountManager init(Context context, LinearLayout layout) {
        return new PayCountManager(context, layout);
    }

    public PayCountManager(Context context, LinearLayout layout) {
        this.context = context;
        btnReduce = layout.findViewById(R.id.layout_order_pay_count_btn_reduce);
        tvCount = layout.findViewById(R.id.layout_order_pay_count_tv_count);
        btnAdd = layout.findViewById(R.id.layout_order_pay_count_btn_add);

        btnReduce.setOnClickListener(v -> {
            if (checkoutOrderAnaly)
                GzJAnalysisHelper.eventCount(this.context, "购买_按钮_数字+-");

            // parseInt throws if the count text is not a plain integer, so the layout's count view
            // must start with a number.
            int count = Integer.parseInt(tvCount.getText().toString());
            // At 1 the press does nothing, so the count never goes below 1 through this button.
            if (count > 1)
                tvCount.setText(String.valueOf(--count));
        });

        btnAdd.setOnClickListener(v -> {
            if (checkoutOrderAnaly)
                GzJAnalysisHelper.eventCount(this.context, "购买_按钮_数字+-");

            int count = Integer.parseInt(tvCount.getText().toString());
            // For example, with MAX_COUNT 999 a press at 999 leaves the count unchanged.
            if (count < MAX_COUNT)
                tvCount.setText(String.valueOf(++count));
        });

        // Watching the count view means button presses, setCurrentValue and reset all notify the
        // listener.
        tvCount.addTextChangedListener(this);
    }

    /**
     * Only the add button checks this limit. The current value is not clamped, and setCurrentValue
     * can exceed it.
     */
    public void maxCount(int maxCount) {
        MAX_COUNT = maxCount;
    }

    public Integer currentValue() {
        // This throws NumberFormatException when the trimmed text is not an integer.
        return Integer.parseInt(tvCount.getText().toString().trim());
    }

    public void setCurrentValue(int value) {
        tvCount.setText(String.valueOf(value));
    }

    public void reset() {
        tvCount.setText(String.valueOf(1));
    }

    /**
     * Setting a listener replaces the previous one, so only one listener receives changes.
     */
    public void addCountChangeListener(ICountChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Besides enabling or disabling both buttons, this swaps their background images to the
     * matching state.
     */
    public void setEnable(boolean enable) {
        btnAdd.setEnabled(enable);
        btnReduce.setEnabled(enable);

        if (enable) {
            btnAdd.setBackgroundResource(R.mipmap.icon_redpacket_detail_plus);
            btnReduce.setBackgroundResource(R.mipmap.icon_redpacket_detail_less);
        } else {
            btnAdd.setBackgroundResource(R.mipmap.icon_redpacket_detail_plus_pro);
            btnReduce.setBackgroundResource(R.mipmap.icon_redpacket_detail_less_pro);
        }
    }

    /**
     * There is no call that turns the analytics flag off again.
     */
    public void checkoutOrderJAnalysis() {
        checkoutOrderAnaly = true;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (listener != null)
            try {
                // Unparsable text, such as an empty string, is reported to the listener as 0.
                Integer value = Integer.parseInt(s.toString());
                listener.onCountChange(value);
            } catch (Exception e) {
                GzLog.e(TAG, "onTextChanged: 解析数据失败\n" + e.getMessage());
                listener.onCountChange(0);
            }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface ICountChangeListener {
        void onCountChange(Integer count);
    }
}
