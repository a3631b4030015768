/*
 * Describes one row of seats: a row number, the seats in it as DataBean entries, and a column
 * count taken from that list. Rows compare by that count, so sorting a list of rows orders them by
 * how many seats each holds. Each seat carries a name, a price, an id text and a selectable flag.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

public class SeatListBean implements Comparable<SeatListBean> {
    private int seat_row;
    private int seat_column;
    private List<DataBean> data;

    public int getSeat_row() {
        return seat_row;
    }

    public void setSeat_row(int seat_row) {
        this.seat_row = seat_row;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Takes the count from the current list: null gives 0, a list of 8 seats gives 8. Call it
     * after setData, because setData leaves seat_column at its old value.
     */
    public void setSeat_column() {
        this.seat_column = data == null ? 0 : data.size();
    }

    public int getSeat_column() {
        return seat_column;
    }

    @Override
    public int compareTo(SeatListBean o) {
        // Compares seat counts only, so a 5-seat row sorts before an 8-seat row. Equal counts
        // return 0 whatever seat_row holds.
        return this.seat_column < o.seat_column ? -1 : this.seat_column == o.seat_column ? 0 : 1;
    }

    public static class DataBean {
        private String seat_name;
        private double price;
        private String idInfo;
        private int isSelect;// 0  可 选    1  不可选

        public String getSeat_name() {
            return seat_name;
        }

        public void setSeat_name(String seat_name) {
            this.seat_name = seat_name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getIdInfo() {
            return idInfo;
        }

        public void setIdInfo(String idInfo) {
            this.idInfo = idInfo;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        @Override
        public boolean equals(Object obj) {
            // Object.equals is the superclass method, so two seats are equal only when they are
            // the same instance, even if every field matches.
            return super.equals(obj);
        }
    }
}
