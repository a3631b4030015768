/*
 * A plain holder of four public fields that callers read and write directly, with no accessors.
 */
package com.gardetra.club.guangzhu.response;

public class BaseModel {
    private static final long serialVersionUID = 1L;
    public String  mDes; //描述
    public String mImageUrl; //图片路径
    public int mImageId;    //图片id
    public String sequence;  //排序
}
