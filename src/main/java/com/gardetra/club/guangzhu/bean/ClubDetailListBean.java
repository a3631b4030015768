/*
 * Models a club detail payload: one BaseInfoBean with the store's own details, a list of picture
 * strings, and a separate list for each kind of product the club offers. Each product kind is a
 * nested bean whose copy() converts it into the shared ClubProductsListBean.CPBean, so calling
 * copy() on every element turns any list into uniform CPBean items. Each copy fills only the
 * CPBean fields its own kind has; the rest keep the 0 or null of a new CPBean. BaseInfoBean adds
 * two field-by-field copy helpers: one returns a new bean and one overwrites an existing one.
 */
package com.gardetra.club.guangzhu.bean;

import com.gardetra.club.guangzhu.utils.GzCharTool;

import java.util.List;
import java.util.Locale;

/**
 * The class never creates a list itself: every list field stays null until its setter runs, and no
 * getter swaps null for an empty list, so callers must check before iterating.
 */
public class ClubDetailListBean extends BaseRespose
{

    /**
     * The single non-list object in this response; its copy helpers let callers duplicate it
     * without touching the product lists.
     */
    private BaseInfoBean baseInfo;
    private List<CurriCulumListBean> curriCulumList;
    private List<ExtendproductListBean> extendproductList;
    private List<MembershipListBean> membershipList;
    private List<GroupCardListBean> groupCardList;
    private List<CoachListBean> coachList;
    /**
     * Plain strings rather than beans; nothing here checks what they contain.
     */
    private List<String> pics;
    private List<LockerListBean> lockerList;
    /**
     * supremeCoachList and specialList hold the same element type and convert through the same
     * RefinementCoachLessonListBean.copy(), so only the field a list sits in tells the two apart.
     */
    private List<RefinementCoachLessonListBean> supremeCoachList;
    private List<RefinementCoachLessonListBean> specialList;

    /**
     * Returns the stored list object itself, not a copy, so edits made through the result change
     * this bean's contents.
     */
    public List<RefinementCoachLessonListBean> getSupremeCoachList()
    {
        return supremeCoachList;
    }

    /**
     * Keeps the caller's list reference as given; later changes the caller makes to that list show
     * up here, and null is accepted.
     */
    public void setSupremeCoachList(List<RefinementCoachLessonListBean> supremeCoachList)
    {
        this.supremeCoachList = supremeCoachList;
    }

    public List<RefinementCoachLessonListBean> getSpecialList()
    {
        return specialList;
    }

    public void setSpecialList(List<RefinementCoachLessonListBean> specialList)
    {
        this.specialList = specialList;
    }

    public BaseInfoBean getBaseInfo()
    {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfoBean baseInfo)
    {
        this.baseInfo = baseInfo;
    }

    public List<CurriCulumListBean> getCurriCulumList()
    {
        return curriCulumList;
    }

    public void setCurriCulumList(List<CurriCulumListBean> curriCulumList)
    {
        this.curriCulumList = curriCulumList;
    }

    public List<ExtendproductListBean> getExtendproductList()
    {
        return extendproductList;
    }

    public void setExtendproductList(List<ExtendproductListBean> extendproductList)
    {
        this.extendproductList = extendproductList;
    }

    public List<MembershipListBean> getMembershipList()
    {
        return membershipList;
    }

    public void setMembershipList(List<MembershipListBean> membershipList)
    {
        this.membershipList = membershipList;
    }

    public List<GroupCardListBean> getGroupCardList()
    {
        return groupCardList;
    }

    public void setGroupCardList(List<GroupCardListBean> groupCardList)
    {
        this.groupCardList = groupCardList;
    }

    public List<CoachListBean> getCoachList()
    {
        return coachList;
    }

    public void setCoachList(List<CoachListBean> coachList)
    {
        this.coachList = coachList;
    }

    public List<String> getPics()
    {
        return pics;
    }

    public void setPics(List<String> pics)
    {
        this.pics = pics;
    }

    public List<LockerListBean> getLockerList()
    {
        return lockerList;
    }

    public void setLockerList(List<LockerListBean> lockerList)
    {
        this.lockerList = lockerList;
    }

    /**
     * Store details: identity, city and address, phone, work and rest days, description, labels,
     * rating, status and counters. The fields are declared in several places in the class body,
     * which Java allows. Both copy methods below list all fifteen, so a new field must be added to
     * each of them or copies will drop it.
     */
    public static class BaseInfoBean
    {
        /**
         * Stored as an int and copied as-is; no code here maps its values to yes or no.
         */
        private int isnationalPass;
        private List<String> labelList;
        private String city;
        private String storeId;
        private String storeName;
        /**
         * memberNum, appraiseNum and attentions are ints, so when a value was never set it reads
         * 0, which cannot be told apart from a real zero.
         */
        private int memberNum;

        public String getCity()
        {
            return city;
        }

        public void setCity(String city)
        {
            this.city = city;
        }

        public List<String> getLabelList()
        {
            return labelList;
        }

        public void setLabelList(List<String> labelList)
        {
            this.labelList = labelList;
        }

        public int getIsnationalPass()
        {
            return isnationalPass;
        }

        public void setIsnationalPass(int isnationalPass)
        {
            this.isnationalPass = isnationalPass;
        }

        public int getAppraiseNum()
        {
            return appraiseNum;
        }

        public void setAppraiseNum(int appraiseNum)
        {
            this.appraiseNum = appraiseNum;
        }

        /**
         * The rating is text, while the appraiseNum count beside it is an int.
         */
        private String appraiseLevel;
        private String address;
        private String phone;
        private String workDay;
        private String restDay;
        private String descr;
        private int appraiseNum;

        public String getAddress()
        {
            return address;
        }

        public void setAddress(String address)
        {
            this.address = address;
        }

        public String getPhone()
        {
            return phone;
        }

        public void setPhone(String phone)
        {
            this.phone = phone;
        }

        public String getWorkDay()
        {
            return workDay;
        }

        public void setWorkDay(String workDay)
        {
            this.workDay = workDay;
        }

        public String getRestDay()
        {
            return restDay;
        }

        public void setRestDay(String restDay)
        {
            this.restDay = restDay;
        }

        public String getDescr()
        {
            return descr;
        }

        public void setDescr(String descr)
        {
            this.descr = descr;
        }

        public int getAttentions()
        {
            return attentions;
        }

        public void setAttentions(int attentions)
        {
            this.attentions = attentions;
        }

        public String getAppraiseLevel()
        {
            return appraiseLevel;
        }

        public void setAppraiseLevel(String appraiseLevel)
        {
            this.appraiseLevel = appraiseLevel;
        }

        /**
         * Free text; this class defines no set of allowed status values.
         */
        private String storeStatus;

        private int attentions;

        public String getStoreName()
        {
            return storeName;
        }

        public void setStoreName(String storeName)
        {
            this.storeName = storeName;
        }

        public String getStoreId()
        {
            return storeId;
        }

        public void setStoreId(String storeId)
        {
            this.storeId = storeId;
        }

        public int getMemberNum()
        {
            return memberNum;
        }

        public void setMemberNum(int memberNum)
        {
            this.memberNum = memberNum;
        }

        public String getStoreStatus()
        {
            return storeStatus;
        }

        public void setStoreStatus(String storeStatus)
        {
            this.storeStatus = storeStatus;
        }

        /**
         * Returns a new bean built from origin; the receiver's own fields are neither read nor
         * changed, so any instance, even an empty one, can be used to call it. origin must not be
         * null, or the first field read throws NullPointerException.
         */
        public BaseInfoBean copy(BaseInfoBean origin)
        {
            BaseInfoBean info = new BaseInfoBean();
            info.appraiseLevel = origin.appraiseLevel;
            info.appraiseNum = origin.appraiseNum;
            info.storeName = origin.storeName;
            info.storeId = origin.storeId;
            info.memberNum = origin.memberNum;
            info.storeStatus = origin.storeStatus;
            info.attentions = origin.attentions;
            info.isnationalPass = origin.isnationalPass;
            info.address = origin.address;
            info.phone = origin.phone;
            info.workDay = origin.workDay;
            info.restDay = origin.restDay;
            info.descr = origin.descr;
            // The list reference itself is assigned, so original and copy share one label list:
            // adding a label through either bean shows in both. The String and int fields have no
            // such link, because reassigning one bean's field leaves the other alone.
            info.labelList = origin.labelList;
            info.city = origin.city;
            return info;
        }

        /**
         * Overwrites every field of pointer with origin's values in place instead of creating a
         * bean, so existing references to pointer see the new data. Both arguments must be
         * non-null; passing the same bean twice changes nothing.
         */
        public void copy(BaseInfoBean origin, BaseInfoBean pointer)
        {
            pointer.appraiseLevel = origin.appraiseLevel;
            pointer.appraiseNum = origin.appraiseNum;
            pointer.storeName = origin.storeName;
            pointer.storeId = origin.storeId;
            pointer.memberNum = origin.memberNum;
            pointer.storeStatus = origin.storeStatus;
            pointer.attentions = origin.attentions;
            pointer.isnationalPass = origin.isnationalPass;
            pointer.address = origin.address;
            pointer.phone = origin.phone;
            pointer.workDay = origin.workDay;
            pointer.restDay = origin.restDay;
            pointer.descr = origin.descr;
            // As in the other copy, labelList ends up shared between origin and pointer rather
            // than duplicated.
            pointer.labelList = origin.labelList;
            pointer.city = origin.city;
        }

    }

    /**
     * One entry of curriCulumList: a curriculum with style id, price, picture, sales count and
     * start date.
     */
    public static class CurriCulumListBean
    {
        private String curriculumName;
        private String styleId;
        /**
         * A double, handed to CPBean.setPrice unchanged; 0.0 when never set.
         */
        private double price;
        private String pic;
        private String curriculumId;
        private int sellNum;
        private String startDate;

        public String getCurriculumName()
        {
            return curriculumName;
        }

        public void setCurriculumName(String curriculumName)
        {
            this.curriculumName = curriculumName;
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

        public void setStartDate(String startDate)
        {
            this.startDate = startDate;
        }

        public String getStartDate()
        {
            return startDate;
        }

        /**
         * Starts from an empty CPBean and fills styleId, price, curriculumId and pic, plus name
         * taken from curriculumName; every other CPBean field, sellNum and startDate among them,
         * keeps its 0 or null.
         */
        public ClubProductsListBean.CPBean copy()
        {
            ClubProductsListBean.CPBean curriculum = new ClubProductsListBean.CPBean();
            curriculum.setStyleId(getStyleId());
            curriculum.setPrice(getPrice());
            curriculum.setName(getCurriculumName());
            curriculum.setCurriculumId(getCurriculumId());
            curriculum.setPic(getPic());
            return curriculum;
        }
    }

    /**
     * One entry of extendproductList; priceName is its only text label, and copy() uses it as the
     * item name.
     */
    public static class ExtendproductListBean
    {
        private String extendproductId;
        private String styleId;
        private double price;
        private String priceName;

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

        public String getPriceName()
        {
            return priceName;
        }

        public void setPriceName(String priceName)
        {
            this.priceName = priceName;
        }


        public void setExtendproductId(String extendproductId)
        {
            this.extendproductId = extendproductId;
        }

        public String getExtendproductId()
        {
            return extendproductId;
        }


        /**
         * Fills styleId, price and extendproductId, and puts priceName into the generic name
         * field; no other copy in this class sets extendproductId on a CPBean.
         */
        public ClubProductsListBean.CPBean copy()
        {
            ClubProductsListBean.CPBean exProduct = new ClubProductsListBean.CPBean();
            exProduct.setStyleId(getStyleId());
            exProduct.setPrice(getPrice());
            exProduct.setName(getPriceName());
            exProduct.setExtendproductId(getExtendproductId());
            return exProduct;
        }
    }

    /**
     * One entry of membershipList: a membership type with its id, name, price, style id and a
     * count.
     */
    public static class MembershipListBean
    {
        private String membershipType;
        private String styleId;
        private double price;
        /**
         * An int, so a missing count reads 0 and is copied into CPBean as 0.
         */
        private int count;
        private String membershipTypeId;
        private String membershipName;

        public String getMembershipType()
        {
            return membershipType;
        }

        public void setMembershipType(String membershipType)
        {
            this.membershipType = membershipType;
        }

        public double getPrice()
        {
            return price;
        }

        public void setPrice(double price)
        {
            this.price = price;
        }

        public String getStyleId()
        {
            return styleId;
        }

        public void setStyleId(String styleId)
        {
            this.styleId = styleId;
        }

        public int getCount()
        {
            return count;
        }

        public void setCount(int count)
        {
            this.count = count;
        }

        public void setMembershipTypeId(String membershipTypeId)
        {
            this.membershipTypeId = membershipTypeId;
        }

        public String getMembershipTypeId()
        {
            return membershipTypeId;
        }

        public String getMembershipName()
        {
            return membershipName;
        }

        public void setMembershipName(String membershipName)
        {
            this.membershipName = membershipName;
        }

        /**
         * Fills styleId, price and name (from membershipName) plus membershipType, count and
         * membershipTypeId. No other copy in this class sets those last three CPBean fields, so
         * they carry values only on membership items built here.
         */
        public ClubProductsListBean.CPBean copy()
        {
            ClubProductsListBean.CPBean m = new ClubProductsListBean.CPBean();
            m.setStyleId(getStyleId());
            m.setPrice(getPrice());
            m.setMembershipType(getMembershipType());
            m.setCount(getCount());
            m.setMembershipTypeId(getMembershipTypeId());
            m.setName(getMembershipName());
            return m;
        }
    }

    /**
     * One entry of groupCardList: a card with id, name, style id and price.
     */
    public static class GroupCardListBean
    {
        private String groupcardId;
        private String cardName;
        private String styleId;
        private double price;

        public String getCardName()
        {
            return cardName;
        }

        public void setCardName(String cardName)
        {
            this.cardName = cardName;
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

        public String getGroupcardId()
        {
            return groupcardId;
        }

        public void setGroupcardId(String groupcardId)
        {
            this.groupcardId = groupcardId;
        }


        /**
         * Fills styleId, price, groupcardId and name (from cardName); only this copy sets
         * groupcardId, and the other CPBean fields stay 0 or null.
         */
        public ClubProductsListBean.CPBean copy()
        {
            ClubProductsListBean.CPBean gc = new ClubProductsListBean.CPBean();
            gc.setStyleId(getStyleId());
            gc.setPrice(getPrice());
            gc.setName(getCardName());
            gc.setGroupcardId(getGroupcardId());
            return gc;
        }


    }

    /**
     * One entry of coachList: a coach's label, name, price, style id, teaching counts, rating,
     * sex, head image URL and id.
     */
    public static class CoachListBean
    {
        private String coachLabel;
        private String coachName;
        private double price;
        private String styleId;
        /**
         * teachNum and totalTeachNum are two independent counters; nothing here derives one from
         * the other, and both default to 0.
         */
        private int teachNum;
        private int totalTeachNum;
        private String appraiseLevel;
        private String sex;
        private String headUrl;
        private String coachId;

        public String getCoachLabel()
        {
            return coachLabel;
        }

        public void setCoachLabel(String coachLabel)
        {
            this.coachLabel = coachLabel;
        }

        public int getTotalTeachNum()
        {
            return totalTeachNum;
        }

        public void setTotalTeachNum(int totalTeachNum)
        {
            this.totalTeachNum = totalTeachNum;
        }

        public String getCoachName()
        {
            return coachName;
        }

        public void setCoachName(String coachName)
        {
            this.coachName = coachName;
        }

        public double getPrice()
        {
            return price;
        }

        public void setPrice(double price)
        {
            this.price = price;
        }

        public String getStyleId()
        {
            return styleId;
        }

        public void setStyleId(String styleId)
        {
            this.styleId = styleId;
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

        public void setSex(String sex)
        {
            this.sex = sex;
        }

        public String getSex()
        {
            return sex;
        }

        public void setHeadUrl(String headUrl)
        {
            this.headUrl = headUrl;
        }

        public String getHeadUrl()
        {
            return headUrl;
        }

        public void setCoachId(String coachId)
        {
            this.coachId = coachId;
        }

        public String getCoachId()
        {
            return coachId;
        }

        /**
         * The fullest conversion in this class: all ten coach fields reach the CPBean, with
         * coachName becoming name. Only this copy fills teachNum, totalTeachNum, appraiseLevel,
         * sex, headUrl, coachId and coachLabel, so a CPBean from any other copy has them null or
         * 0.
         */
        public ClubProductsListBean.CPBean copy()
        {
            ClubProductsListBean.CPBean coach = new ClubProductsListBean.CPBean();
            coach.setStyleId(getStyleId());
            coach.setPrice(getPrice());
            coach.setName(getCoachName());
            coach.setTeachNum(getTeachNum());
            coach.setTotalTeachNum(getTotalTeachNum());
            coach.setAppraiseLevel(getAppraiseLevel());
            coach.setSex(getSex());
            coach.setHeadUrl(getHeadUrl());
            coach.setCoachId(getCoachId());
            coach.setCoachLabel(getCoachLabel());
            return coach;
        }

    }

    /**
     * One entry of supremeCoachList or specialList: a lesson package whose fields use underscored
     * names (product_price, product_name, product_id) and whose copy() also builds a
     * price-per-period display string.
     */
    public static class RefinementCoachLessonListBean
    {
        private String courseLabel;
        /**
         * appstyleId, declared on the same line as the price, is what copy() passes on as
         * rmLessonId; product_id is not carried over.
         */
        private double product_price; private String appstyleId;
        private String headPic;
        private String coverPic;
        private String product_name;
        private String product_id;
        private String period;
        private String curriSlogans;

        /**
         * Fills rmLessonValue, price, rmLessonId, rmLessonHeader, name and pic; the text string
         * and the raw price are set separately, so code that needs the number should read price
         * rather than parse rmLessonValue.
         */
        public ClubProductsListBean.CPBean copy()
        {
            ClubProductsListBean.CPBean curriculum = new ClubProductsListBean.CPBean();
            try
            {
                // The price text comes from GzCharTool.formatNum4SportRecord with 2 as its second
                // argument. If that call throws, the catch formats the raw double instead, whose
                // %s text is its Double.toString form, so price 299.0 with period "12" yields
                // "299.0/12节". A null period prints as "null" on either path.
                curriculum.setRmLessonValue(String.format(Locale.CHINESE, "%s/%s节", GzCharTool.formatNum4SportRecord(getProduct_price(), 2), getPeriod()));
            } catch (Exception e)
            {
                // fall back to the unformatted price
                curriculum.setRmLessonValue(String.format(Locale.CHINESE, "%s/%s节", getProduct_price(), getPeriod()));
            }
            curriculum.setPrice(getProduct_price());
            // headPic becomes the lesson header image and appstyleId the lesson id; courseLabel,
            // curriSlogans and deptName have no CPBean counterpart and are dropped.
            curriculum.setRmLessonId(getAppstyleId());
            curriculum.setRmLessonHeader(getHeadPic());
            // product_name and coverPic land in the same name and pic fields that
            // CurriCulumListBean.copy() fills from curriculumName and pic.
            curriculum.setName(getProduct_name());
            curriculum.setPic(getCoverPic());
            return curriculum;
        }

        public String getCurriSlogans()
        {
            return curriSlogans;
        }

        public void setCurriSlogans(String curriSlogans)
        {
            this.curriSlogans = curriSlogans;
        }

        public String getCourseLabel()
        {
            return courseLabel;
        }

        public void setCourseLabel(String courseLabel)
        {
            this.courseLabel = courseLabel;
        }

        public String getDeptName()
        {
            return deptName;
        }

        public void setDeptName(String deptName)
        {
            this.deptName = deptName;
        }

        /**
         * The period text goes into rmLessonValue verbatim, so whatever it contains appears after
         * the slash.
         */
        public String getPeriod()
        {
            return period;
        }

        /**
         * 课节
         */
        public void setPeriod(String period)
        {
            this.period = period;
        }

        public String getProduct_id()
        {
            return product_id;
        }

        public void setProduct_id(String product_id)
        {
            this.product_id = product_id;
        }

        public String getAppstyleId()
        {
            return appstyleId;
        }

        public void setAppstyleId(String appstyleId)
        {
            this.appstyleId = appstyleId;
        }

        public String getCoverPic()
        {
            return coverPic;
        }

        public void setCoverPic(String coverPic)
        {
            this.coverPic = coverPic;
        }

        public double getProduct_price()
        {
            return product_price;
        }

        public void setProduct_price(double product_price)
        {
            this.product_price = product_price;
        }

        public String getHeadPic()
        {
            return headPic;
        }

        public void setHeadPic(String headPic)
        {
            this.headPic = headPic;
        }

        public String getProduct_name()
        {
            return product_name;
        }

        /**
         * Declared after the accessors that use it, which Java permits; within this class it is
         * read and written only through getDeptName and setDeptName.
         */
        private String deptName;

        public void setProduct_name(String product_name)
        {
            this.product_name = product_name;
        }
    }

    /**
     * One entry of lockerList: a locker with id, name, style id, price and a day count.
     */
    public static class LockerListBean
    {
        private String lockerId;
        private String lockerName;
        private String styleId;
        private double price;
        /**
         * An int day count copied unchanged into CPBean.days; 0 when never set.
         */
        private int days;

        public String getLockerId()
        {
            return lockerId;
        }

        public void setLockerId(String lockerId)
        {
            this.lockerId = lockerId;
        }

        public void setStyleId(String styleId)
        {
            this.styleId = styleId;
        }

        public String getStyleId()
        {
            return styleId;
        }

        public double getPrice()
        {
            return price;
        }

        public void setPrice(double price)
        {
            this.price = price;
        }

        public String getLockerName()
        {
            return lockerName;
        }

        public void setLockerName(String lockerName)
        {
            this.lockerName = lockerName;
        }

        public int getDays()
        {
            return days;
        }

        public void setDays(int days)
        {
            this.days = days;
        }

        /**
         * Fills styleId, price, lockerId, name (from lockerName) and days; only this copy sets
         * lockerId and days, so only locker items built here carry them.
         */
        public ClubProductsListBean.CPBean copy()
        {
            ClubProductsListBean.CPBean locker = new ClubProductsListBean.CPBean();
            locker.setStyleId(getStyleId());
            locker.setPrice(getPrice());
            locker.setLockerId(getLockerId());
            locker.setName(getLockerName());
            locker.setDays(getDays());
            return locker;
        }
    }


}
