/*
 * Base of all the response wrappers; getMsg and getMessage both return the same msg field.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 接口返回的基本结构：status（0 为成功）、msg（提示信息）
 */
public class BaseRespose
{
    public int status;
    public String msg;

    public String getMsg()
    {
        return msg;
    }

    public String getMessage()
    {
        return msg;
    }
}
