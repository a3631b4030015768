/*
 * xUtils table row recording that band data for one date was uploaded for one user. The
 * no-argument constructor lets the database layer create rows. The two-argument one leaves id, the
 * key column, at 0.
 */
package com.gardetra.club.guangzhu.bean.band;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 手环数据已上传的日期
 */
@Table(name = "sunpig_band_data_up_record")
public class BandDataUpRecordBean {
    @Column(name = "id", isId = true)
    public int id;
    @Column(name = "date")
    public String date;
    @Column(name = "userId")
    public String userId;

    public BandDataUpRecordBean() {
        super();
    }

    public BandDataUpRecordBean(String date, String userId) {
        this.date = date;
        this.userId = userId;
    }
}
