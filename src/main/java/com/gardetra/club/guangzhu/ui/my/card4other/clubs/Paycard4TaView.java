/*
 * Callbacks through which the presenter returns city and club replies or a failure.
 */
package com.gardetra.club.guangzhu.ui.my.card4other.clubs;

public interface Paycard4TaView {
    void onCitiesLoaded(String respString);

    void onClubOfCityLoaded(String respString, int selectCityPos);

    void onLoadFailed();
}
