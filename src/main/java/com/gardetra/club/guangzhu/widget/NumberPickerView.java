package com.gardetra.club.guangzhu.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Scroller;

import com.gardetra.club.guangzhu.utils.ViewUtils;

import java.lang.reflect.Field;

/**
 * 滚轮选择器：在系统 NumberPicker 上加字体、分割线与文字颜色，以及当前显示内容
 */
public class NumberPickerView extends NumberPicker {

    public interface OnValueChangeListenerInScrolling {
        void onValueChangeInScrolling(NumberPickerView picker, int oldVal, int newVal);
    }

    public NumberPickerView(Context context) {
        super(context);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnValueChangeListenerInScrolling(OnValueChangeListenerInScrolling listener) {
        setOnValueChangedListener((picker, oldVal, newVal) ->
                listener.onValueChangeInScrolling(NumberPickerView.this, oldVal, newVal));
    }

    /** 当前显示的内容：设了显示值时为对应的显示值，否则为数字 */
    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        return values == null ? String.valueOf(getValue()) : values[getValue() - getMinValue()];
    }

    /** 滚动用的 Scroller（用来停止惯性滚动） */
    public Scroller getScroller() {
        Object scroller = field("mFlingScroller");
        return scroller instanceof Scroller ? (Scroller) scroller : new Scroller(getContext());
    }

    public void setDividerColor(int color) {
        ViewUtils.INSTANCE.setDividerColor(this, color);
    }

    public void setNormalTextColor(int color) {
        setTextColor(color);
    }

    public void setSelectedTextColor(int color) {
        EditText input = input();
        if (input != null) {
            input.setTextColor(color);
        }
    }

    public void setContentTextTypeface(Typeface typeface) {
        EditText input = input();
        if (input != null) {
            input.setTypeface(typeface);
        }
        Object paint = field("mSelectorWheelPaint");
        if (paint instanceof Paint) {
            ((Paint) paint).setTypeface(typeface);
        }
        invalidate();
    }

    private EditText input() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
        }
        return null;
    }

    private Object field(String name) {
        try {
            Field f = NumberPicker.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(this);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
