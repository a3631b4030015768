/*
 * Single-method click callback that hands back the DialogInterface that was clicked.
 */
package com.gardetra.club.guangzhu.callback;

import android.content.DialogInterface;

public interface GzNorDialogListener {
    void onDialogClick(DialogInterface dialog);
}
