/*
 * Holds four string values for one syllabus entry, each with a plain getter and setter. Nothing
 * checks the values, so any field stays null until it is set. toString lists all four in field
 * order.
 */
package com.gardetra.club.guangzhu.entity;

/**
 * 类描述：教练课程表数据模型
 */

public class SyllabusInfo {
    /** 动作 */
    private String dongzuo;

    /** 重量 */
    private String zhonglaing;

    /** 次数*/
    private String cishu;

    /**消耗*/
    private String xiaohao;

    public String getDongzuo() {
        return dongzuo;
    }

    public void setDongzuo(String dongzuo) {
        this.dongzuo = dongzuo;
    }

    public String getZhonglaing() {
        return zhonglaing;
    }

    public void setZhonglaing(String zhonglaing) {
        this.zhonglaing = zhonglaing;
    }

    public String getCishu() {
        return cishu;
    }

    public void setCishu(String cishu) {
        this.cishu = cishu;
    }

    public String getXiaohao() {
        return xiaohao;
    }

    public void setXiaohao(String xiaohao) {
        this.xiaohao = xiaohao;
    }

    @Override
    public String toString() {
        // A field that was never set prints as the text null, since Java string concatenation
        // turns a null reference into that word.
        return "SyllabusInfo{" +
                "dongzuo='" + dongzuo + '\'' +
                ", zhonglaing='" + zhonglaing + '\'' +
                ", cishu='" + cishu + '\'' +
                ", xiaohao='" + xiaohao + '\'' +
                '}';
    }
}
