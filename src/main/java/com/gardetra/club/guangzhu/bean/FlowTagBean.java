/*
 * Models one tag chip with an id, a title, the shown tag text and a selected flag; the
 * two-argument constructor sets only tag and tagSelect, and setTagSelect changes selection later.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 标签
 */
public class FlowTagBean
{
    private String id;
    private String title;
    private String tag; // 显示的标签
    private boolean tagSelect;

    /**
     * Leaves tagSelect false and every string null.
     */
    public FlowTagBean()
    {
    }

    public FlowTagBean(String tag, boolean tagSelect)
    {
        this.tag = tag;
        this.tagSelect = tagSelect;
    }

    public String getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public boolean isTagSelect()
    {
        return tagSelect;
    }

    public void setTagSelect(boolean tagSelect)
    {
        this.tagSelect = tagSelect;
    }
}
