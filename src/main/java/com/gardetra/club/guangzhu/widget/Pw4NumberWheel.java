/*
 * Shows a bottom popup with a NumberPicker whose rows are numbers spaced by a fixed step, and
 * gives the chosen number to a listener when Ok is pressed. init wires the buttons and loads a
 * default range of 0 to 100 in steps of 5. setPickerData can replace that range, and
 * setPickerIndex4Int can move the selection to a given number. Scrolling updates selectedVal, the
 * row index that Ok turns back into a number, and also reports that index to a second listener.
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
import com.gardetra.club.guangzhu.utils.SysUtils;
import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class Pw4NumberWheel extends PopupWindow implements NumberPicker.OnValueChangeListener {
    private static final String TAG = "Pw4NumberWheel";

    private NumberPicker numPicker;
    private TextView btnOk, btnCancel;
    /**
     * Index of the current row, not the number shown on it.
     */
    private int selectedVal = 0;
    /**
     * Two separate callbacks: listener hears every scroll with the row index, while
     * numWheelSelectOk hears only Ok, with the parsed number.
     */
    private OnNumberWheelSelectedListener listener;
    private OnNumWheelSelectOkListener numWheelSelectOk;
    private Activity context;

    public Pw4NumberWheel(Activity context) {
        super(context);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        View contentV = LayoutInflater.from(context).inflate(R.layout.layout_pw_number_wheel, null);
        setContentView(contentV);
        setOutsideTouchable(false);
        setFocusable(true);
        // Fixed at 35% of the screen height; a 2000 px tall screen gives 700 px.
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.35));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable cd = new ColorDrawable(context.getResources().getColor(R.color.color_grey_100));
        setBackgroundDrawable(cd);
        update();

        btnCancel = (TextView) contentV.findViewById(R.id.layout_pw_nw_btn_cancel);
        btnOk = (TextView) contentV.findViewById(R.id.layout_pw_nw_btn_ok);
        numPicker = (NumberPicker) contentV.findViewById(R.id.layout_pw_nw_number_picker);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pw4NumberWheel.this.dismiss();
            }
        });
        // Ok parses the label at selectedVal back into an int, so every label must be numeric.
        // With the default data, row 3 shows "15" and passes 15.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置数字
                if (numWheelSelectOk != null)
                    numWheelSelectOk.onNumOk(Integer.valueOf(numPicker.getDisplayedValues()[selectedVal]));
                Pw4NumberWheel.this.dismiss();
            }
        });

        // 设置数据
        setPickerData(0, 100, 5, 0);

        ViewUtils.INSTANCE.setDividerColor(numPicker, 0x00000000);
        ViewUtils.INSTANCE.setNumberPickerTextColor(numPicker, 0xFF212121);
        numPicker.setOnValueChangedListener(this);
    }

    /**
     * Builds labels from minY up to minM inclusive, adding setp each time, so setp must be
     * positive for the loop to end. The default call (0, 100, 5, 0) gives 21 labels, "0" to "100",
     * and a max value of 20. If the text of selectedPos equals a label, selectedPos becomes that
     * label's row, so 15 selects row 3; any other value is used directly as the row.
     */
    public Pw4NumberWheel setPickerData(int minY, int minM, int setp, int selectedPos) {
        ArrayList<String> numList = new ArrayList<>();
        numList.clear();
        for (int i = minY; i <= minM; i += setp) {
            numList.add(i + "");
        }
        String[] display = numList.toArray(new String[numList.size()]);
        // Clearing the old labels before the range changes keeps the picker from reading the old
        // array with the new bounds.
        numPicker.setDisplayedValues(null);
        numPicker.setMaxValue(display.length - 1);
        numPicker.setMinValue(0); // min一般值为0

        numPicker.setDisplayedValues(display);

        for (int i = 0; i < display.length; i++)
            if (String.valueOf(selectedPos).equals(display[i]))
                selectedPos = i;
        numPicker.setValue(selectedPos);
        this.selectedVal = selectedPos;
        return this;
    }

    /**
     * Moves the selection to the row whose label parses to curreInt, but only when curreInt lies
     * strictly between min and max; a value equal to either bound changes nothing. With the
     * default data, 35 selects row 7, while 37 matches no label and falls back to row 0.
     */
    public void setPickerIndex4Int(int min, int max, int curreInt) {
        if (curreInt > min && curreInt < max) {
            int pos = 0;
            String[] displayedValues = numPicker.getDisplayedValues();
            for (int i = 0; i < displayedValues.length; i++) {
                if (Integer.parseInt(displayedValues[i]) == curreInt) {
                    pos = i;
                    break;
                }
            }
            numPicker.setValue(pos);
            // Set by hand because NumberPicker.setValue from code does not call onValueChange;
            // without this line, Ok would read the old row.
            selectedVal = pos;
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        selectedVal = newVal;
        // onNumSelected gets the row index, not the number: scrolling to "15" passes 3.
        if (listener != null) listener.onNumSelected(newVal);
    }

    public void setOnNumberWheelSelectedListener(OnNumberWheelSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnNumWheelSelectOkListener(OnNumWheelSelectOkListener numWheelSelectOk) {
        this.numWheelSelectOk = numWheelSelectOk;
    }

    /**
     * Toggles the popup: the first call opens it at the bottom of v's window and sets the host
     * alpha to 0, and the next call closes it.
     */
    public void show(View v) {
        if (!this.isShowing()) {
            this.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            SysUtils.backgroundAlpha(context, 0f);
        } else
            this.dismiss();
    }

    @Override
    public void dismiss() {
        // Restores the host alpha on every close, whether it comes from Cancel, Ok or show.
        SysUtils.backgroundAlpha(context, 1f);
        super.dismiss();
    }

    public interface OnNumberWheelSelectedListener {
        void onNumSelected(int pos);
    }

    /**
     * num is the parsed label, such as 15, unlike the row index given to onNumSelected.
     */
    public interface OnNumWheelSelectOkListener {
        void onNumOk(int num);
    }
}
