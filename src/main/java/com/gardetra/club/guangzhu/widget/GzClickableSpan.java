/*
 * Base click span that removes the underline and can override the text colour; subclasses supply
 * onClick.
 */
package com.gardetra.club.guangzhu.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class GzClickableSpan extends ClickableSpan {
    /**
     * The value -1 means no override and keeps the colour ClickableSpan applies, so passing -1
     * (opaque white as an ARGB int) also keeps that colour.
     */
    private int txtColor = -1;

    public GzClickableSpan(){
    }

    public GzClickableSpan(int color){
        this.txtColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);//去除下划线

        if (txtColor != -1) {
            ds.setColor(txtColor); //设置文字颜色
        }
    }
}
