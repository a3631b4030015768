/*
 * Holds one advertisement record as five String properties, each read and written only through its
 * own plain getter and setter, with no parsing, defaults or checks, so every unset property is
 * null.
 */
package com.gardetra.club.guangzhu.bean;

public class AdsIndexBean
{
    private String advertisementUrl;
    private String imageUrl;
    /**
     * Kept as text rather than a number; callers must convert it themselves.
     */
    private String advertisHours;
    private String title;
    /**
     * A String, not a boolean, so its meaning rests on whatever text callers compare it with.
     */
    private String allowSkip;

    public String getAllowSkip()
    {
        return allowSkip;
    }

    public void setAllowSkip(String allowSkip)
    {
        this.allowSkip = allowSkip;
    }

    public String getAdvertisementUrl()
    {
        return advertisementUrl;
    }

    public void setAdvertisementUrl(String advertisementUrl)
    {
        this.advertisementUrl = advertisementUrl;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl)
    {
        this.imageUrl = imageUrl;
    }

    public String getAdvertisHours()
    {
        return advertisHours;
    }

    public void setAdvertisHours(String advertisHours)
    {
        this.advertisHours = advertisHours;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
