/*
 * Pairs a float score with a name in public fields, assigned directly or through the constructor.
 */
package com.gardetra.club.guangzhu.bean;

public class SpiderBean {
    public float score;
    public String name;

    public SpiderBean() {
    }

    public SpiderBean(float score, String name) {
        this.score = score;
        this.name = name;
    }
}
