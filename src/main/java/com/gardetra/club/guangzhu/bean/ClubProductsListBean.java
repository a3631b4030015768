/*
 * Groups CPBean items under one int type code. TypeCType names the codes. CPBean merges the fields
 * of every product kind, so any one item uses only the subset its kind needs and leaves the rest
 * null or 0. The copy() methods of ClubDetailListBean's nested beans build CPBean items, each
 * filling its own subset.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

public class ClubProductsListBean
{
    /**
     * type 的取值（列表头部为 9，不可用）
     */
    public interface TypeCType
    {
        /**
         * Plain int constants rather than an enum, so type accepts any int and nothing here
         * rejects a code that has no constant.
         */
        int CTYPE_HUIJI = 0;// 会籍
        int CTYPE_TUANKE = 1;// 团课
        int CTYPE_COACH = 2;// 私教
        int CTYPE_SHOWER = 3;// 淋浴
        int CTYPE_TKCARD = 4;// 团课卡
        int CTYPE_LOCKER = 5;// 储物柜
        /**
         * After 5 the named codes jump to 8 and then 11; 6, 7 and 10 have no constant in this
         * interface.
         */
        int CTYPE_REFINEMENT_FT_COACHLESSON = 8;// 精品私教课
        int CTYPE_REFINEMENT_COACHLESSON = 11;// 精品课程
    }

    /**
     * One code for the whole list; left unset it reads 0, the same value as CTYPE_HUIJI, so an
     * unset list cannot be told from a membership list.
     */
    private int type;
    /**
     * Null until set; no check ties the items to type.
     */
    private List<CPBean> data;

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    public List<CPBean> getData()
    {
        return data;
    }

    public void setData(List<CPBean> data)
    {
        this.data = data;
    }

    /**
     * One product row of any kind, whose meaningful fields depend on which copy() built it: locker
     * rows carry lockerId and days, and coach rows the teaching counts and profile fields.
     * Refinement lesson rows carry the three rmLesson fields, and memberships carry
     * membershipType, count and membershipTypeId.
     */
    public static class CPBean
    {
        /**
         * 寄存柜天数
         */
        private int days;

        public void setDays(int days)
        {
            this.days = days;
        }

        public int getDays()
        {
            return days;
        }

        /**
         * 名称
         */
        private String name;
        /**
         * 样式id
         */
        private String styleId;
        /**
         * 价格
         */
        private double price;
        /**
         * ExtendproductListBean.copy() fills this; the other copy methods leave it null.
         */
        private String extendproductId;
        /**
         * 卡类型
         */
        private String membershipType;
        /***
         * 会员卡数量
         */
        private int count;
        /**
         * 会员类型id
         */
        private String membershipTypeId;
        /**
         * 团体课id
         */
        private String groupcardId;
        /**
         * 教练教学数量
         */
        private int teachNum;
        /**
         * 教练评分
         */
        private String appraiseLevel;
        /**
         * CoachListBean.copy() fills sex, headUrl and coachId along with the other coach fields;
         * other items leave them null.
         */
        private String sex;
        private String headUrl;
        private String coachId;
        /**
         * Filled by CurriCulumListBean.copy(); refinement lesson rows share pic and name with
         * curricula but leave this null.
         */
        private String curriculumId;
        /**
         * 课程图片连接
         */
        private String pic;
        /**
         * 课程销量
         */
        private int sellNum;
        /**
         * 开课时间
         */
        private String startDate;
        /**
         * 寄存柜柜子id
         */
        private String lockerId;
        /**
         * CoachListBean.copy() sets totalTeachNum and coachLabel together with teachNum.
         */
        private int totalTeachNum;
        private String coachLabel;

        public String getCoachLabel()
        {
            return coachLabel;
        }

        public void setCoachLabel(String coachLabel)
        {
            this.coachLabel = coachLabel;
        }

        public String getRmLessonId()
        {
            return rmLessonId;
        }

        public void setRmLessonId(String rmLessonId)
        {
            this.rmLessonId = rmLessonId;
        }

        public String getRmLessonHeader()
        {
            return rmLessonHeader;
        }

        public void setRmLessonHeader(String rmLessonHeader)
        {
            this.rmLessonHeader = rmLessonHeader;
        }

        public String getRmLessonValue()
        {
            return rmLessonValue;
        }

        public void setRmLessonValue(String rmLessonValue)
        {
            this.rmLessonValue = rmLessonValue;
        }

        /**
         * RefinementCoachLessonListBean.copy() fills rmLessonId, rmLessonHeader and rmLessonValue
         * from appstyleId, headPic and a formatted price-per-period string; they are declared
         * after their accessors, which Java permits.
         */
        private String rmLessonId;
        private String rmLessonHeader;
        private String rmLessonValue;

        public int getTotalTeachNum()
        {
            return totalTeachNum;
        }

        public void setTotalTeachNum(int totalTeachNum)
        {
            this.totalTeachNum = totalTeachNum;
        }

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getStyleId()
        {
            return styleId;
        }

        public void setStyleId(String styleId)
        {
            this.styleId = styleId;
        }

        public double getPrice()
        {
            return price;
        }

        public void setPrice(double price)
        {
            this.price = price;
        }

        public String getExtendproductId()
        {
            return extendproductId;
        }

        public void setExtendproductId(String extendproductId)
        {
            this.extendproductId = extendproductId;
        }


        public String getMembershipType()
        {
            return membershipType;
        }

        public void setMembershipType(String membershipType)
        {
            this.membershipType = membershipType;
        }

        public int getCount()
        {
            return count;
        }

        public void setCount(int count)
        {
            this.count = count;
        }

        public String getMembershipTypeId()
        {
            return membershipTypeId;
        }

        public void setMembershipTypeId(String membershipTypeId)
        {
            this.membershipTypeId = membershipTypeId;
        }

        public String getGroupcardId()
        {
            return groupcardId;
        }

        public void setGroupcardId(String groupcardId)
        {
            this.groupcardId = groupcardId;
        }

        public int getTeachNum()
        {
            return teachNum;
        }

        public void setTeachNum(int teachNum)
        {
            this.teachNum = teachNum;
        }

        public String getAppraiseLevel()
        {
            return appraiseLevel;
        }

        public void setAppraiseLevel(String appraiseLevel)
        {
            this.appraiseLevel = appraiseLevel;
        }

        public String getSex()
        {
            return sex;
        }

        public void setSex(String sex)
        {
            this.sex = sex;
        }

        public String getHeadUrl()
        {
            return headUrl;
        }

        public void setHeadUrl(String headUrl)
        {
            this.headUrl = headUrl;
        }

        public String getCoachId()
        {
            return coachId;
        }

        public void setCoachId(String coachId)
        {
            this.coachId = coachId;
        }

        public String getLockerId()
        {
            return lockerId;
        }

        public void setLockerId(String lockerId)
        {
            this.lockerId = lockerId;
        }

        public String getPic()
        {
            return pic;
        }

        public void setPic(String pic)
        {
            this.pic = pic;
        }

        public String getCurriculumId()
        {
            return curriculumId;
        }

        public void setCurriculumId(String curriculumId)
        {
            this.curriculumId = curriculumId;
        }

        public int getSellNum()
        {
            return sellNum;
        }

        public void setSellNum(int sellNum)
        {
            this.sellNum = sellNum;
        }

        public String getStartDate()
        {
            return startDate;
        }

        public void setStartDate(String startDate)
        {
            this.startDate = startDate;
        }

        /**
         * Leaves every field at null or 0; each copy() method starts from this and sets only its
         * own fields.
         */
        public CPBean()
        {

        }

        // test data
        public CPBean(String nameTest)
        {
            // Only the name comes from the argument; style id, price 0.21, curriculum id and
            // picture are fixed literals, so every item made this way has the same values apart
            // from its name.
            setStyleId("1");
            setPrice(0.21);
            setName(nameTest);
            setCurriculumId("11");
            setPic("http://img.example/uploadImg/20171228/1514456401117.png");
        }
    }
}
