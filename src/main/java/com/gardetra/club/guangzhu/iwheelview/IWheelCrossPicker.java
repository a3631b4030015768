package com.gardetra.club.guangzhu.iwheelview;

/**
 * interface which parent of WheelPickers(e.g., WheelCrossPicker) need to implement
 */

interface IWheelCrossPicker {
    /**
     * This interface does not restrict the accepted orientation values.
     */
    void setOrientation(int orientation);
}
