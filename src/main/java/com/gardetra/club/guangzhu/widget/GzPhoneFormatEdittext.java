/*
 * A phone-number field that rewrites its text into 3-4-4 groups after every edit, while
 * getPhoneText returns the number without spaces.
 */
package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 手机号输入框: 输入时按 3-4-4 分隔显示 (138 0013 8000), getPhoneText 取去掉空格的号码.
 */
public class GzPhoneFormatEdittext extends EditText {

    public GzPhoneFormatEdittext(Context context) {
        this(context, null);
    }

    public GzPhoneFormatEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // s.replace below fires this watcher again, and the flag makes that nested call
                // return at once.
                if (formatting) return;
                // Only spaces are stripped, and the length is not capped here, so other characters
                // are kept and grouped the same way. For example, "123456789012" becomes "123 4567
                // 89012".
                String digits = s.toString().replace(" ", "");
                StringBuilder formatted = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    if (i == 3 || i == 7) formatted.append(' ');
                    formatted.append(digits.charAt(i));
                }
                // Text that is already in shape is left untouched, so edits that change nothing do
                // not rewrite the Editable.
                if (formatted.toString().equals(s.toString())) return;
                formatting = true;
                s.replace(0, s.length(), formatted);
                formatting = false;
            }
        });
    }

    /**
     * 不含空格的手机号
     */
    public String getPhoneText() {
        // Returns "" when getText() is null.
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }
}
