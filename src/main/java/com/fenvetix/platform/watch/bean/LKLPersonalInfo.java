/*
 * Holds values the controller packs into one byte each: height and weight must be 1 to 255 to be
 * written and are read back unsigned, while sex is written as its low byte.
 */
package com.fenvetix.platform.watch.bean;

/**
 * 手环上的个人信息：身高(cm)、体重(kg)、性别
 */
public class LKLPersonalInfo {
    private int height;
    private int weight;
    private int sex;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
