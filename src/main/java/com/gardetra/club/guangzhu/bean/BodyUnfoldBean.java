/*
 * Carries a message behind accessors plus three public doubles, processMax, processMin and
 * processValue, that are read and written directly.
 */
package com.gardetra.club.guangzhu.bean;

public class BodyUnfoldBean
{
    private String message;
    public double processMax, processMin, processValue;

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }


}
