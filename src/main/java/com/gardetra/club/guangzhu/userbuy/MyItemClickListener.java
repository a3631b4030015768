/*
 * A callback for a click on a list item, given the clicked view and its position.
 */
package com.gardetra.club.guangzhu.userbuy;

import android.view.View;

public interface MyItemClickListener {
    void onMyItemClick(View view, int position);
}
