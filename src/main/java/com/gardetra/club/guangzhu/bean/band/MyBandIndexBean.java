/*
 * Holds summary figures and a list of SortListBean entries. reset zeroes the totals and rebuilds
 * the list with entries of type 0 and 1, plus an entry of type 2 when the band type is YLBAND.
 */
package com.gardetra.club.guangzhu.bean.band;

import com.gardetra.club.guangzhu.ui.my.band.SunpigBandType;

import java.util.ArrayList;
import java.util.List;

public class MyBandIndexBean {
    public int steps;
    public int stepTarget;
    public double calorie;
    public String sportTimeLength;
    public double distance;
    /**
     * Null until reset or setSorts is called, so getSorts can return null on a fresh instance.
     */
    private List<SortListBean> sorts;

    /**
     * Replaces the list with a new one instead of clearing it, so a list obtained earlier from
     * getSorts still holds the old entries. Example: passing SunpigBandType.YLBAND.type() gives
     * three entries (types 0, 1, 2); any other value gives two.
     */
    public void reset(int bandType) {
        steps = 0;
        stepTarget = 0;
        calorie = 0;
        sportTimeLength = "";
        distance = 0;

        sorts = new ArrayList<>();
        SortListBean sort0 = new SortListBean();
        sort0.type = 0;
        sort0.date = "";
        sort0.value0 = 0;
        // The type-0 entry sets only value0; its value1 stays at the default 0.
        sorts.add(sort0);

        SortListBean sort1 = new SortListBean();
        sort1.type = 1;
        sort1.date = "";
        sort1.value0 = 0;
        sort1.value1 = 0;
        sorts.add(sort1);

        // YLBAND 设备多加一项
        if (bandType == SunpigBandType.YLBAND.type()) {
            SortListBean sort2 = new SortListBean();
            sort2.type = 2;
            sort2.date = "";
            sort2.value0 = 0;
            sort2.value1 = 0;
            sorts.add(sort2);
        }
    }

    public List<SortListBean> getSorts() {
        return sorts;
    }

    public void setSorts(List<SortListBean> sorts) {
        this.sorts = sorts;
    }

    /**
     * One list row whose type field is set to its position, 0, 1 or 2, by reset. Its date is reset
     * to an empty string, not null.
     */
    public static class SortListBean {
        public int type;
        public String date;
        public int value0;
        public int value1;
    }
}
