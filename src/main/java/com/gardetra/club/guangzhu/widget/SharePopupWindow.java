package com.gardetra.club.guangzhu.widget;

import android.widget.PopupWindow;

/**
 * 分享弹窗（页面离开时 dismiss）
 */
public class SharePopupWindow extends PopupWindow {
}
