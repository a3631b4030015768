/*
 * Contact entry with member id, nickname, remark name, avatar and sex. Its IndexableEntity methods
 * let an indexed list write back an index key and a pinyin string.
 */
package com.gardetra.club.guangzhu.bean.moment;

import com.gardetra.club.guangzhu.widget.select_city.IndexableEntity;

/**
 * 圈子联系人
 */
public class MomentsContactListBean implements IndexableEntity
{
    private String memberId;
    private String memberNickName;
    private String remarkName;
    private String memberPic;
    private String sex;
    private String fieldIndex;
    private String pinyin;

    public String getMemberId()
    {
        return memberId;
    }

    public String getMemberNickName()
    {
        return memberNickName;
    }

    public String getRemarkName()
    {
        return remarkName;
    }

    public String getMemberPic()
    {
        return memberPic;
    }

    public String getSex()
    {
        return sex;
    }

    @Override
    public String getFieldIndexBy()
    {
        // Returns an empty string instead of null before an index is set, so callers can compare
        // without a null check.
        return fieldIndex == null ? "" : fieldIndex;
    }

    @Override
    public void setFieldIndexBy(String indexField)
    {
        this.fieldIndex = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin)
    {
        this.pinyin = pinyin;
    }
}
