/*
 * Pairs a Drawable with a display name, as a plain public-field holder for one list entry.
 */
package com.gardetra.club.guangzhu.bean;

import android.graphics.drawable.Drawable;

public class FmSelfListBean {

  public Drawable resId;
  public String name;

  public FmSelfListBean() {
  }

  public FmSelfListBean(Drawable resId, String name) {
    this.resId = resId;
    this.name = name;
  }

}
