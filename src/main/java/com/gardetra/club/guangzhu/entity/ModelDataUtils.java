/*
 * Builds a list of three ModelData entries from hard-coded values. The three are alike in every
 * field but name: they share the same id, store, typeid, times, price and weekday string. Each
 * call makes three new objects and a new list, and stores that list in the static modeArrayList.
 * The list is then returned, so a caller may change it freely, and a list returned by an earlier
 * call keeps its own entries.
 */
package com.gardetra.club.guangzhu.entity;

import java.util.ArrayList;
import java.util.List;

public class ModelDataUtils {
    /**
     * Holds only the list from the most recent call; it stays null until getMembershiptypeListMode
     * first runs.
     */
    private static List<ModelData> modeArrayList = null;

    public static List<ModelData> getMembershiptypeListMode() {
        // A new list is made on every call rather than appending to the old one, so repeated calls
        // never grow past three entries.
        modeArrayList = new ArrayList<>();
        ModelData modelData = new ModelData();
        modelData.setEndtime("12:00");
        modelData.setId("95e0564a817011e681ce000c29b28e203123");
        modelData.setName("测试1");
        modelData.setPrice("90.00");
        modelData.setRegdate("2016-09-23");
        modelData.setSequence("0");
        modelData.setStarttime("08:00");
        modelData.setStore("C9FA3BB32D5C11E6AEE4D89D672A95308723");
        modelData.setType("parttime");
        modelData.setTypeid("100b63047efd11e681ce000c29b28e203604");
        modelData.setWeekday("1110000");

        ModelData modelData1 = new ModelData();
        modelData1.setEndtime("12:00");
        modelData1.setId("95e0564a817011e681ce000c29b28e203123");
        modelData1.setName("测试2");
        modelData1.setPrice("90.00");
        modelData1.setRegdate("2016-09-23");
        modelData1.setSequence("0");
        modelData1.setStarttime("08:00");
        modelData1.setStore("C9FA3BB32D5C11E6AEE4D89D672A95308723");
        modelData1.setType("parttime");
        modelData1.setTypeid("100b63047efd11e681ce000c29b28e203604");
        modelData1.setWeekday("1110000");

        ModelData modelData2 = new ModelData();
        modelData2.setEndtime("12:00");
        modelData2.setId("95e0564a817011e681ce000c29b28e203123");
        modelData2.setName("测试3");
        modelData2.setPrice("90.00");
        modelData2.setRegdate("2016-09-23");
        modelData2.setSequence("0");
        modelData2.setStarttime("08:00");
        modelData2.setStore("C9FA3BB32D5C11E6AEE4D89D672A95308723");
        modelData2.setType("parttime");
        modelData2.setTypeid("100b63047efd11e681ce000c29b28e203604");
        modelData2.setWeekday("1110000");

        // Added in this order, so the name values read 测试1, 测试2, 测试3 from index 0 to 2.
        modeArrayList.add(modelData);
        modeArrayList.add(modelData1);
        modeArrayList.add(modelData2);
        return modeArrayList;
    }
}
