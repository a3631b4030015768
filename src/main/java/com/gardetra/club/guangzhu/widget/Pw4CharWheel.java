/*
 * Shows a bottom popup with a NumberPicker whose rows are text labels, and reports the chosen
 * label and its index when Ok is pressed. setData or setDataRenewal turns a bean list into names
 * and passes them to setPickerData, which fills the picker and sets the starting row.
 * onValueChange keeps selectedVal in step with scrolling, and the Ok handler reads the label at
 * that index. show toggles the popup and dims the host activity, and dismiss undoes the dimming.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.bean.OrderPayInfoMemberBean;
import com.gardetra.club.guangzhu.bean.automatic_renewal.RenewalProductDetailBean;
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练列表滚轮
 */

public class Pw4CharWheel extends PopupWindow implements NumberPicker.OnValueChangeListener {
    private static final String TAG = "Pw4CharWheel";

    private NumberPicker numPicker;
    private TextView btnOk, btnCancel, tvTitle;
    /**
     * Index into the picker's displayed labels, not a label. It is set by setPickerData and by
     * each scroll in onValueChange, and read by the Ok button.
     */
    private int selectedVal = 0;
    private ICharsSelectedOkListener listener;
    /**
     * Kept so that show and dismiss can pass the host activity to SysUtils.backgroundAlpha.
     */
    private Activity context;

    public Pw4CharWheel(Activity context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        View contentV = LayoutInflater.from(context).inflate(R.layout.layout_pw_number_wheel, null);
        setContentView(contentV);
        setOutsideTouchable(false);
        setFocusable(true);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Opaque black background behind the inflated layout.
        ColorDrawable cd = new ColorDrawable(0xFF000000);
        setBackgroundDrawable(cd);
        update();

        btnCancel = (TextView) contentV.findViewById(R.id.layout_pw_nw_btn_cancel);
        btnOk = (TextView) contentV.findViewById(R.id.layout_pw_nw_btn_ok);
        numPicker = (NumberPicker) contentV.findViewById(R.id.layout_pw_nw_number_picker);
        tvTitle = (TextView) contentV.findViewById(R.id.layout_pw_nw_tv_title);

        btnCancel.setOnClickListener(v -> dismiss());
        // Passes both the label and its index. Labels are built in list order, so the index maps
        // back to the bean through getData or getDataRenewal.
        btnOk.setOnClickListener(v -> {
            if (listener != null)
                listener.onSelectedOk(numPicker.getDisplayedValues()[selectedVal], selectedVal);
            dismiss();
        });

        ViewUtils.INSTANCE.setDividerColor(numPicker, 0x00000000);
        ViewUtils.INSTANCE.setNumberPickerTextColor(numPicker, 0xFF212121);
        numPicker.setOnValueChangedListener(this);
    }

    /**
     * Lets callers turn the index from the Ok callback back into a bean. Only setData sets it;
     * setDataRenewal leaves it unchanged.
     */
    private List<OrderPayInfoMemberBean.AdvisorListBean> advisorList;

    // 教练列表数据
    public Pw4CharWheel setData(List<OrderPayInfoMemberBean.AdvisorListBean> data, int selectedPos) {
        this.advisorList = data;
        List<String> displayList = new ArrayList<>();
        for (OrderPayInfoMemberBean.AdvisorListBean char_bean : data)
            displayList.add(char_bean.getAdvisorName());
        // selectedPos is used directly as the row index unless its decimal text equals one of the
        // names, as traced in setPickerData.
        return setPickerData(displayList, 0, 0, 0, selectedPos);
    }

    public List<OrderPayInfoMemberBean.AdvisorListBean> getData() {
        return advisorList;
    }

    /**
     * Renewal counterpart of advisorList. Only setDataRenewal sets it, so getData and
     * getDataRenewal each return the list from their own setter.
     */
    private List<RenewalProductDetailBean.AdvisorRenewalListBean> advisorListR;

    // 续费（教练列表数据）
    public Pw4CharWheel setDataRenewal(List<RenewalProductDetailBean.AdvisorRenewalListBean> data, int selectedPos) {
        this.advisorListR = data;
        List<String> displayList = new ArrayList<>();
        for (RenewalProductDetailBean.AdvisorRenewalListBean char_bean : data)
            displayList.add(char_bean.getAdvisorName());
        return setPickerData(displayList, 0, 0, 0, selectedPos);
    }

    public List<RenewalProductDetailBean.AdvisorRenewalListBean> getDataRenewal() {
        return advisorListR;
    }

    /**
     * Fills the picker so that each value equals an index into display, from 0 to list.size() - 1.
     * It then selects selectedPos and copies it into selectedVal, and returns this so that calls
     * can be chained before show.
     */
    public Pw4CharWheel setPickerData(List<String> list, int year, int month, int day, int selectedPos) {
        String[] display = list.toArray(new String[list.size()]);

        // 先清空旧数组，再设最大值（即数组的总长度），最后设置显示数组
        numPicker.setDisplayedValues(null);
        // Clearing the old labels first keeps the picker from pairing the new max with the old
        // array. The list must hold at least one entry, because an empty list gives a max of -1.
        numPicker.setMaxValue(display.length - 1);
        numPicker.setDisplayedValues(display);
        numPicker.setMinValue(0); // min一般值为0

        // If the text of selectedPos equals a label, selectedPos becomes that label's index: for
        // labels "0", "5", "10", a selectedPos of 10 becomes 2. Any other selectedPos stays as it
        // is and is used as the index.
        for (int i = 0; i < display.length; i++)
            if (String.valueOf(selectedPos).equals(display[i]))
                selectedPos = i;

        numPicker.setValue(selectedPos);
        this.selectedVal = selectedPos;
        return this;
    }

    /**
     * Same filling and selection as the five-argument overload, for callers that already have a
     * plain string list.
     */
    public Pw4CharWheel setPickerData(List<String> list, int selectedPos) {
        String[] display = list.toArray(new String[list.size()]);

        numPicker.setDisplayedValues(null);
        numPicker.setMaxValue(display.length - 1);
        numPicker.setDisplayedValues(display);
        numPicker.setMinValue(0); // min一般值为0

        for (int i = 0; i < display.length; i++)
            if (String.valueOf(selectedPos).equals(display[i]))
                selectedPos = i;

        numPicker.setValue(selectedPos);
        this.selectedVal = selectedPos;
        return this;
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        selectedVal = newVal;
    }

    /**
     * Calling show while the popup is open closes it instead. When it opens, it sits at the bottom
     * of v's window and the host is given alpha 0.
     */
    public void show(View v) {
        if (!this.isShowing()) {
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            SysUtils.backgroundAlpha(context, 0f);
        } else
            this.dismiss();
    }

    /**
     * Overridden so that each close, whether from Cancel, Ok or a second show, restores the host
     * alpha to 1 before the window goes.
     */
    @Override
    public void dismiss() {
        SysUtils.backgroundAlpha(context, 1f);
        super.dismiss();
    }

    public void setICharsSelectedOkListener(ICharsSelectedOkListener listener) {
        this.listener = listener;
    }

    /**
     * chars is the displayed label, and pos is its index in the list given to the last setData,
     * setDataRenewal or setPickerData call.
     */
    public interface ICharsSelectedOkListener {
        void onSelectedOk(String chars, int pos);
    }
}
