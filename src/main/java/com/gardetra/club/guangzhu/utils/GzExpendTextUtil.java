/*
 * Shows text in a TextView and, once it is laid out, folds it when it runs past five lines. The
 * text is cut so that "...全文" ends line five, and the last two characters become a clickable span
 * that calls the listener. createString sets the full text first; the posted step then measures it
 * and may replace it.
 */
package com.gardetra.club.guangzhu.utils;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gardetra.club.guangzhu.R;
import com.gardetra.club.guangzhu.widget.GzClickableSpan;

/**
 * Describe: 动态文字超过 5 行时折叠，末尾加 "...全文"，点击 "全文" 回调
 */
public class GzExpendTextUtil {
    private static final int MAX_LINES = 5;
    private static final String ALL_TEXT = "...全文";

    private final TextView textView;
    private final String content;
    private final OnAllTextClickListener listener;

    public interface OnAllTextClickListener {
        void onClick(TextView textView, View widget);
    }

    public GzExpendTextUtil(TextView textView, String content, OnAllTextClickListener listener) {
        this.textView = textView;
        // Null becomes an empty string, and leading and trailing whitespace is trimmed before
        // display and cutting.
        this.content = content == null ? "" : content.trim();
        this.listener = listener;
    }

    public void createString() {
        textView.setText(content);
        textView.setMovementMethod(CanotScrollLinkMovementMethod.Companion.instance());
        // 行数在布局后才能确定
        textView.post(() -> {
            Layout layout = textView.getLayout();
            // Before layout there is no Layout, and text of five lines or fewer keeps its full
            // form.
            if (layout == null || layout.getLineCount() <= MAX_LINES) return;
            // 折叠到第 5 行末尾，留出 "...全文" 的位置
            int end = layout.getLineEnd(MAX_LINES - 1) - ALL_TEXT.length();
            // Math.max keeps the substring from failing when line five ends within five characters
            // of the start.
            SpannableStringBuilder sb = new SpannableStringBuilder(content.substring(0, Math.max(0, end)));
            sb.append(ALL_TEXT);
            sb.setSpan(new GzClickableSpan(ContextCompat.getColor(textView.getContext(), R.color.color_main_theme)) {
                @Override
                public void onClick(View widget) {
                    if (listener != null) listener.onClick(textView, widget);
                }
            }, sb.length() - 2, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(sb);
        });
    }
}
