package com.gardetra.club.guangzhu.blurry;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 毛玻璃效果：盖在 ViewGroup 上的模糊层（jp.wasabeef.blurry 完成），delete 移除
 */
public class Blurry {

    public static jp.wasabeef.blurry.Blurry.Composer with(Context context) {
        return jp.wasabeef.blurry.Blurry.with(context);
    }

    public static void delete(ViewGroup target) {
        jp.wasabeef.blurry.Blurry.delete(target);
    }
}
