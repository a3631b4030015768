/*
 * Holds a store ranking entry: type and value are public fields that the three-argument
 * constructor sets along with rank, while member name, picture and store rank are set through
 * setters.
 */
package com.gardetra.club.guangzhu.bean;

/**
 * 门店排行：type 排行类别，value 数值
 */
public class FmClubRankingBean
{
    public String type;
    public String value;
    private String memberName;
    private String pic;
    private String storeNum; // 门店排名
    /**
     * rank has no getter here and is written only by the constructor; the no-argument constructor
     * leaves it 0.
     */
    private int rank;

    public FmClubRankingBean()
    {
    }

    public FmClubRankingBean(String type, String value, int rank)
    {
        this.type = type;
        this.value = value;
        this.rank = rank;
    }

    public String getType()
    {
        return type;
    }

    public String getMemberName()
    {
        return memberName;
    }

    public void setMemberName(String memberName)
    {
        this.memberName = memberName;
    }

    public String getPic()
    {
        return pic;
    }

    public void setPic(String pic)
    {
        this.pic = pic;
    }

    public String getStoreNum()
    {
        return storeNum;
    }

    public void setStoreNum(String storeNum)
    {
        this.storeNum = storeNum;
    }
}
