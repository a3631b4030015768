/*
 * Callback for a settings list click, receiving an index and the item's payload.
 */
package com.gardetra.club.guangzhu.ui.settings;

public interface IGzSettingItemClick {
    // 选项点击事件
    void onSettingItem(int who, Object any);
}
