/*
 * Base for popup windows whose content comes from a subclass layout; the constructor inflates it,
 * makes the window focusable with a background, then hands the view to init.
 */
package com.gardetra.club.guangzhu.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public abstract class BasePopupWindow
        extends PopupWindow {
    protected Activity context;
    protected View convertView;

    /**
     * getLayoutId and init run inside this constructor, before subclass field initializers, so
     * they must not rely on subclass fields.
     */
    BasePopupWindow(Activity context) {
        super(context);
        this.context = context;
        convertView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        setContentView(convertView);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        update();
        init(convertView);
    }

    protected abstract int getLayoutId();

    protected abstract void init(View convertView);
}
