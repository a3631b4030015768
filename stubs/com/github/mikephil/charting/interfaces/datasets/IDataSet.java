// Stand-in for MPAndroidChart 3.0's IDataSet: a list of entries and its value range.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {

    boolean addEntry(T e);

    void clear();

    int getEntryCount();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();
}
