/*
 * Holds a commenter name, float score and comment text, all public and set by the sole
 * constructor.
 */
package com.gardetra.club.guangzhu.bean;

public class LdTuankeCommetListBean {
    public float score;
    public String name;
    public String con;

    public LdTuankeCommetListBean(String name, float score, String con) {
        this.name = name;
        this.score = score;
        this.con = con;
    }
}
