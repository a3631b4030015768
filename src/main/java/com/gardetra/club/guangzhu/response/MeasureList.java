/*
 * Holds one body-test record: score, time, type, id, body age and a chart status code. It has no
 * @HttpResponse annotation and no base class, so it is an element type rather than a reply class.
 */
package com.gardetra.club.guangzhu.response;

/**
 * 体测数据结构
 */

public class MeasureList {
    /**
     * 体测分数
     */
    String score;

    /**
     * 体测时间
     * */
    String bodytime;

    /**
     * 体测类型
     * */
    String bodytype;

    /**
     * 体测ID
     * */
    String bodyid;

    /**
     *身体年龄
     * */
    int bodyage;

    /**
     *体测图表状态
     * */
    int status;

    /**
     * The fields are package-private, so classes in this package can also read or change them
     * without these accessors.
     */
    public String getScore() {
        return score;
    }

    public String getBodytime() {
        return bodytime;
    }

    public String getBodytype() {
        return bodytype;
    }
    public String getBodyid() {
        return bodyid;
    }

    public int getBodyage() {
        return bodyage;
    }

    public int getStatus() {
        return status;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setBodytime(String bodytime) {
        this.bodytime = bodytime;
    }

    public void setBodytype(String bodytype) {
        this.bodytype = bodytype;
    }

    public void setBodyid(String bodyid) {
        this.bodyid = bodyid;
    }

    public void setBodyage(int bodyage) {
        this.bodyage = bodyage;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
