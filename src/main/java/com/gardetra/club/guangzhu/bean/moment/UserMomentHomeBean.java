/*
 * Response model for a user's moments home page, extending BaseRespose with four plain properties:
 * a list of posts, a top section, a sport summary and a course list. The nested SportRecord,
 * Course and MsgInfo classes hold the parts. Only MsgInfo has logic, in obtain, which copies a
 * post into a new MomentsMainListBean so list code can work with that type. Nothing is validated
 * here, so any field may be null or zero when the payload leaves it out.
 */
package com.gardetra.club.guangzhu.bean.moment;

import com.gardetra.club.guangzhu.bean.BaseRespose;
import com.gardetra.club.guangzhu.bean.MomentUserIndexTopBean;

import java.util.List;

public class UserMomentHomeBean extends BaseRespose
{
    /**
     * Posts for this page; this stays null until set, so callers must check it before iterating.
     */
    private List<MsgInfo> msginfoList;
    private MomentUserIndexTopBean top;
    private SportRecord sportReport;
    private List<Course> courseList;

    public List<MsgInfo> getMsginfoList()
    {
        return msginfoList;
    }

    public void setMsginfoList(List<MsgInfo> msginfoList)
    {
        this.msginfoList = msginfoList;
    }

    public MomentUserIndexTopBean getTop()
    {
        return top;
    }

    public void setTop(MomentUserIndexTopBean top)
    {
        this.top = top;
    }

    public SportRecord getSportReport()
    {
        return sportReport;
    }

    public void setSportReport(SportRecord sportReport)
    {
        this.sportReport = sportReport;
    }

    public List<Course> getCourseList()
    {
        return courseList;
    }

    public void setCourseList(List<Course> courseList)
    {
        this.courseList = courseList;
    }

    /**
     * Aggregate sport figures for the user: total weight and mileage as doubles, a store count as
     * an int and a membership string.
     */
    public static class SportRecord
    {
        private double totalWeight;
        private String memberShip;
        private int storeCount;
        private double totalMileage;

        public int getStoreCount()
        {
            return storeCount;
        }

        public void setStoreCount(int storeCount)
        {
            this.storeCount = storeCount;
        }

        public String getMemberShip()
        {
            return memberShip;
        }

        public void setMemberShip(String memberShip)
        {
            this.memberShip = memberShip;
        }

        public double getTotalWeight()
        {
            return totalWeight;
        }

        public void setTotalWeight(double totalWeight)
        {
            this.totalWeight = totalWeight;
        }

        public double getTotalMileage()
        {
            return totalMileage;
        }

        public void setTotalMileage(double totalMileage)
        {
            this.totalMileage = totalMileage;
        }
    }

    /**
     * Course entry whose fields are public and are also exposed through getters and setters; both
     * routes reach the same two strings.
     */
    public static class Course
    {
        public String name;
        public String time;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getTime()
        {
            return time;
        }

        public void setTime(String time)
        {
            this.time = time;
        }
    }

    /**
     * Post record with public fields, which obtain reads directly.
     */
    public static class MsgInfo
    {
        public String memberId;          //会员Id
        public String nickName;          //昵称
        public String content;
        public String remarkName;        //备注名
        public String image;             //视频或图片
        public String sex;               //性别
        public String storeId;           //店铺Id
        public String storeName;         //店铺名称
        public String locateName;        //定位地址
        public String regdate;           //发表时间
        public String msginfoId;         //分享Id

        public String pic;                 //图片
        public int commentCount;    //评论数
        public int likesCount;       //点赞数
        public int istop;             //置顶
        public int type;             //1图片，2视频
        public int iscollect;         //是否收藏 1收藏 0无
        public int islike;             //是否点赞 1赞 0无
        public boolean delete_flag;
        public String boutique;      //非空为精华
        public int relationType;

        /**
         * Builds a fresh MomentsMainListBean on each call and copies identity, store, counter,
         * flag, text and timing fields into it. The source record is left unchanged, and later
         * edits to a primitive field on either object do not reach the other.
         */
        public MomentsMainListBean obtain()
        {
            MomentsMainListBean bean = new MomentsMainListBean();
            bean.setMemberId(memberId);
            bean.setNickName(nickName);
            bean.setRemarkName(remarkName);
            bean.setImage(image);
            bean.setSex(sex);
            bean.setStoreId(storeId);
            bean.setCommentCount(commentCount);
            bean.setLikesCount(likesCount);
            bean.setStoreName(storeName);
            bean.setIstop(istop);
            bean.setIscollect(iscollect);
            bean.setIslike(islike);
            bean.setBoutique(boutique);
            // delete_flag is assigned straight to the target's field rather than through a setter.
            bean.delete_flag = delete_flag;
            // The list bean's type is taken from relationType, not from this record's own type
            // field.
            bean.setType(relationType);
            bean.setMsginfoId(msginfoId);
            bean.setRegdate(regdate);
            bean.setLocateName(locateName);
            bean.setContent(content);
            return bean;
        }
    }
}
