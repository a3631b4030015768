package com.gardetra.club.guangzhu.iwheelview;

import java.util.List;

/**
 * WheelPicker interface, which should be implemented by custom WheelPicker
 */

public interface IWheelPicker {
    /**
     * call on WheelPicker's data changed, or when width or height specified as
     * {@link ViewGroup.LayoutParams#WRAP_CONTENT LayoutParams.WRAP_CONTENT}
     * is no need to otherwise call this method.
     */
    void clearCache();

    /**
     * to change text color
     *
     * @param color the item text color
     */
    void setTextColor(int color);

    /**
     * to change the color of item text under current selected status,
     * use {@link #setTextColor(int)} to change base item color.
     *
     * @param color the current selected item text color
     */
    void setCurrentTextColor(int color);

    /**
     * to set the count of items to show
     *
     * @param count the item count to show
     */
    void setItemCount(int count);

    /**
     * to set item space between each other
     *
     * @param space item space in pixel
     */
    void setItemSpace(int space);

    /**
     * to set text size
     *
     * @param size text size in pixel
     */
    void setTextSize(int size);

    /**
     * to show data in string
     *
     * @param data data that string representative to show
     */
    void setData(List<String> data);

    /**
     * jump to the selected item
     *
     * @param index use {@link #setData(List)}
     *              to reload must call this method
     */
    void setItemIndex(int index);

    /**
     * receive change by listener
     *
     * @param listener OnWheelChangeListener
     */
    void setOnWheelChangeListener(AbstractWheelPicker.OnWheelChangeListener listener);

    /**
     * whether call this method to enable or disable wheel decor,
     * decor instanced under default setting is a line to draw middle location
     *
     * @param manual manually draw decor
     * @param decor instance of inner class
     */
    void setWheelDecor(boolean manual, AbstractWheelDecor decor);
}
