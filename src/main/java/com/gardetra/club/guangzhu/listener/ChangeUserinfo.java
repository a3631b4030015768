/*
 * Single-method callback interface taking an int flag and returning nothing.
 */
package com.gardetra.club.guangzhu.listener;

public interface ChangeUserinfo {

    public void changeUserinfo(int flag);
}
