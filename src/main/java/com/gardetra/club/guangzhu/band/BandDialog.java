/*
 * Shows a dialog that cannot be cancelled, with a NumberPicker offering 1000 to 60000 in steps of
 * 1000. The chosen value is reported through OnClickBothListener. The field num tracks the
 * selection: onValueChange updates it when the user scrolls, and setPickerIndex updates it when
 * set from code. setAnotherMode swaps the title area for a prompt with an icon and relabels the OK
 * button. Both buttons dismiss the dialog whether or not a listener was set.
 */
package com.gardetra.club.guangzhu.band;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.gardetra.club.guangzhu.R;

import java.util.ArrayList;
import java.util.List;

public class BandDialog extends Dialog implements NumberPicker.OnValueChangeListener {
    private static final String TAG = "BandDialog";

    public Context context;

    public LinearLayout topLayout;
    public NumberPicker numPicker;
    /**
     * The default 8000 matches picker index 7, which init selects, because index i shows (i + 1) *
     * 1000.
     */
    public int num = 8000;

    private TextView btnCancel;
    private TextView btnOk;

    public BandDialog(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BandDialog(Context context, int themeResId) {
        super(context, themeResId);

        this.context = context;
        init();
    }

    private OnClickBothListener listener;

    private void init() {
        // The back key and outside taps do not close the dialog, so only the two buttons dismiss
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setContentView(R.layout.layout_pw_band_index_more);

        topLayout = (LinearLayout) findViewById(R.id.layout_band_pw_layout_title);
        numPicker = (NumberPicker) findViewById(R.id.layout_band_pw_num_picker);
        btnCancel = (TextView) findViewById(R.id.layout_band_pw_btn_cancel);
        btnOk = (TextView) findViewById(R.id.layout_band_pw_btn_ok);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }

                dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports num, which changes in onValueChange and setPickerIndex.
                    listener.onOk(numPicker == null ? 0 : num);
                }

                dismiss();
            }
        });
        // Builds 60 labels, "1000" through "60000", so index i is labelled (i + 1) * 1000.
        List<String> temp = new ArrayList<>();
        temp.clear();
        for (int i = 1000; i <= 60000; i += 1000) {
            temp.add(i + "");
        }
        String[] objects = new String[temp.size()];
        for (int i = 0; i < temp.size(); i++) {
            objects[i] = temp.get(i);
        }
        // The max is length − 1, which is 59, so every index has a label. NumberPicker requires
        // the displayed array to cover max − min + 1 values.
        numPicker.setDisplayedValues(objects);
        numPicker.setMaxValue(objects.length - 1);
        numPicker.setMinValue(0);
        numPicker.setValue(7);
        numPicker.setOnValueChangedListener(this);
    }

    /**
     * Only targets strictly between 0 and 60000 are applied, so 60000 itself leaves the picker as
     * it is. A target that is not a multiple of 1000 falls back to index 7. For example, 12000
     * selects index 11, while 12500 selects index 7 and sets num to 8000.
     */
    public void setPickerIndex(int target) {
        if (target > 0 && target < 60000) {
            String[] values = numPicker.getDisplayedValues();
            int temp = 7;
            for (int i = 0; i < values.length; i++) {
                int parseInt = Integer.parseInt(values[i]);
                if (parseInt == target) {
                    temp = i;
                    break;
                }
            }
            // setValue from code does not call onValueChange, so num is updated explicitly on the
            // next line.
            numPicker.setValue(temp);
            num = Integer.parseInt(values[temp]);
        }
    }

    /**
     * Uses topLayout, which init assigns. The title area is resized to wrap content and cleared,
     * then a centred TextView 70dp tall with the bind icon on its left is added.
     */
    public void setAnotherMode() {
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        topLayout.setLayoutParams(layoutParams);
        topLayout.removeAllViews();

        topLayout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp2px(70)));
        textView.setText("请先绑定手环");
        textView.setGravity(Gravity.CENTER);
        Drawable drawable = context.getResources().getDrawable(R.mipmap.band_icon_index_bind);
        // setCompoundDrawables draws with the drawable's bounds, so the bounds must be set first,
        // here to the intrinsic minimum size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawablePadding(20);
        textView.setCompoundDrawables(drawable, null, null, null);
        topLayout.addView(textView);

        btnOk.setText("前往");
    }

    public void setOnClickBothListener(OnClickBothListener listener) {
        this.listener = listener;
    }

    public interface OnClickBothListener {
        void onOk(int interval);

        void onCancel();
    }


    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Reads the label at the new index. For example, newVal 4 gives "5000", so num becomes
        // 5000.
        num = Integer.parseInt(numPicker.getDisplayedValues()[newVal]);

        Log.e(TAG, "onValueChange: 选择监听 = " + oldVal + "  - " + newVal + "  - " + num);
    }


    /**
     * Converts dp to pixels using the display density, truncating toward zero. For example, 70dp
     * at density 3.0 gives 210.
     */
    int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
