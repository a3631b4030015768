/*
 * Holds one int field, signValid, which is 0 until its setter assigns it.
 */
package com.gardetra.club.guangzhu.bean;

public class SignCheckBean {

    private int signValid;

    public void setSignValid(int signValid) {
        this.signValid = signValid;
    }

    public int getSignValid() {
        return signValid;
    }
}
