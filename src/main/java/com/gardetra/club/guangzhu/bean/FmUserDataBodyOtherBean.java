/*
 * Holds a set of body-composition readings and turns them into display rows. The readings mix
 * doubles for the limb fat and water values with Strings for the rest. copy2List reads them
 * through the getters and builds a fresh list of label and value pairs in a fixed order, appending
 * a kg unit to most values. BodyDataOtherListBean is the row type that list carries.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class FmUserDataBodyOtherBean {
    private double zxwater;
    private String gslm;
    private double zsffm;
    private double yswater;
    private String exf;
    private double yxffm;
    private String whr;
    private double ysffm;
    private double zxffm;
    private double zswater;
    private double yxwater;
    private String fmmapp;
    private String fee;
    private String nzffm;
    private String inf;
    private String weightValue;
    private String fmmappInfo;
    private String whrInfo;

    public FmUserDataBodyOtherBean() {
    }

    public double getZxffm() {
        return zxffm;
    }

    public void setZxffm(double zxffm) {
        this.zxffm = zxffm;
    }

    public String getInf() {
        return inf;
    }

    public void setInf(String inf) {
        this.inf = inf;
    }

    public String getWhr() {
        return whr;
    }

    public void setWhr(String whr) {
        this.whr = whr;
    }

    public double getZxwater() {
        return zxwater;
    }

    public void setZxwater(double zxwater) {
        this.zxwater = zxwater;
    }

    public String getNzffm() {
        return nzffm;
    }

    public void setNzffm(String nzffm) {
        this.nzffm = nzffm;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getFmmappInfo() {
        return fmmappInfo;
    }

    public void setFmmappInfo(String fmmappInfo) {
        this.fmmappInfo = fmmappInfo;
    }

    public String getWhrInfo() {
        return whrInfo;
    }

    public void setWhrInfo(String whrInfo) {
        this.whrInfo = whrInfo;
    }

    public double getYxwater() {
        return yxwater;
    }

    public void setYxwater(double yxwater) {
        this.yxwater = yxwater;
    }

    public double getYsffm() {
        return ysffm;
    }

    public void setYsffm(double ysffm) {
        this.ysffm = ysffm;
    }

    public String getWeightValue() {
        return weightValue;
    }

    public void setWeightValue(String weightValue) {
        this.weightValue = weightValue;
    }

    public double getZswater() {
        return zswater;
    }

    public void setZswater(double zswater) {
        this.zswater = zswater;
    }

    public double getYxffm() {
        return yxffm;
    }

    public void setYxffm(double yxffm) {
        this.yxffm = yxffm;
    }

    public String getExf() {
        return exf;
    }

    public void setExf(String exf) {
        this.exf = exf;
    }

    public double getYswater() {
        return yswater;
    }

    public void setYswater(double yswater) {
        this.yswater = yswater;
    }

    public double getZsffm() {
        return zsffm;
    }

    public void setZsffm(double zsffm) {
        this.zsffm = zsffm;
    }

    public String getFmmapp() {
        return fmmapp;
    }

    public void setFmmapp(String fmmapp) {
        this.fmmapp = fmmapp;
    }

    public String getGslm() {
        return gslm;
    }

    public void setGslm(String gslm) {
        this.gslm = gslm;
    }


    /**
     * One row of copy2List: a label and its already formatted value text. Both fields are public
     * and set by the constructor, and no parsing happens here.
     */
    public static class BodyDataOtherListBean {
        public String name;
        public String value;

        public BodyDataOtherListBean(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Creates a new ArrayList on each call, so a caller can modify the result without touching
     * this bean. It always holds 15 rows, and the insertion order below is the order in which they
     * are returned.
     */
    public List<BodyDataOtherListBean> copy2List() {
        List<BodyDataOtherListBean> tmp = new ArrayList<>();
        // This row, the next two and the mineral row pass their String field through as is, so a
        // null field leaves the row's value null rather than turning it into text.
        tmp.add(new BodyDataOtherListBean("身体水分率", getWeightValue()));
        tmp.add(new BodyDataOtherListBean("内脏脂肪指数", getNzffm()));
        tmp.add(new BodyDataOtherListBean("水肿指数", getFee()));
        // Concatenating a double uses Java's double-to-text conversion: 1.5 becomes "1.5kg", an
        // unset value becomes "0.0kg", and 12.0 keeps its ".0".
        tmp.add(new BodyDataOtherListBean("左上肢脂肪", getZsffm() + "kg"));
        tmp.add(new BodyDataOtherListBean("右上肢脂肪", getYsffm() + "kg"));
        tmp.add(new BodyDataOtherListBean("左下肢脂肪", getZxffm() + "kg"));
        tmp.add(new BodyDataOtherListBean("右下肢脂肪", getYxffm() + "kg"));
        // inf, exf and gslm are Strings, so plain string concatenation applies: "3.2" gives
        // "3.2kg", while a null field gives "nullkg".
        tmp.add(new BodyDataOtherListBean("细胞内液", getInf() + "kg"));
        tmp.add(new BodyDataOtherListBean("细胞外液", getExf() + "kg"));
        tmp.add(new BodyDataOtherListBean("左上肢水分", getZswater() + "kg"));
        tmp.add(new BodyDataOtherListBean("右上肢水分", getYswater() + "kg"));
        tmp.add(new BodyDataOtherListBean("左下肢水分", getZxwater() + "kg"));
        tmp.add(new BodyDataOtherListBean("右下肢水分", getYxwater() + "kg"));
        tmp.add(new BodyDataOtherListBean("无机盐营养", getFmmappInfo()));
        tmp.add(new BodyDataOtherListBean("骨骼肌", getGslm() + "kg"));
        return tmp;
    }
}
