package com.gardetra.club.guangzhu.ui.my.band;

/**
 * <pre>
 *     desc  : 手环支持的产品列表
 * </pre>
 */
public enum SunpigBandType {
    YLBAND("云朵智能手环", 0),
    /**
     * The type values match the band_selected_type ints BandBindActivity handles: 0 filters scans
     * by the "Sunpig" name prefix, 1 by "Fenvetix".
     */
    FENVETIX_B3("拉卡拉手环", 1);

    private String typeName;
    private int type;

    SunpigBandType(String name, int type) {
        typeName = name;
        this.type = type;
    }

    public String typeName() {
        return this.typeName;
    }

    public int type() {
        return this.type;
    }
}
