/*
 * Describes one coach in a list, serving both as a fastjson target for JsonResponseParser and as
 * an Android Parcelable that can travel in a Bundle or Intent. writeToParcel and the Parcel
 * constructor move the fourteen fields as one fixed sequence. CREATOR calls that constructor to
 * rebuild the object, and the public no-argument constructor gives fastjson and ordinary code an
 * empty instance.
 */
package com.gardetra.club.guangzhu.response;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.http.annotation.HttpResponse;

/**
 * 教练列表
 */

@HttpResponse(parser = JsonResponseParser.class)
public class CoachListMode extends BaseResponse implements Parcelable {
    private String coachid;
    private String coachname;
    private String sex;
    private String headurl;
    /**
     * Unlike the other coach responses, the rating is a String here, and it is parcelled with
     * writeString.
     */
    private String appraiselevel;
    private int teachingsum;//常住场馆教学次数
    private int isexistcoach;//用户现场馆是否有教练
    private String appraisenum;
    private float price;
    private int longtime;
    private String mobile;
    private String resume;
    private String forte;
    private String honor;

    public String getHonor() {
        return honor;
    }

    public void setHonor(String honor) {
        this.honor = honor;
    }

    public int getTeachingsum() {
        return teachingsum;
    }

    public void setTeachingsum(int teachingsum) {
        this.teachingsum = teachingsum;
    }

    public int getIsexistcoach() {
        return isexistcoach;
    }

    public void setIsexistcoach(int isexistcoach) {
        this.isexistcoach = isexistcoach;
    }

    /**
     * Static accessor that returns the same CREATOR instance the Android framework looks up by
     * field name.
     */
    public static Creator<CoachListMode> getCREATOR() {
        return CREATOR;
    }

    public String getCoachid() {
        return coachid;
    }

    public void setCoachid(String coachid) {
        this.coachid = coachid;
    }

    public String getCoachname() {
        return coachname;
    }

    public void setCoachname(String coachname) {
        this.coachname = coachname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHeadurl() {
        return headurl;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public String getAppraiselevel() {
        return appraiselevel;
    }

    public void setAppraiselevel(String appraiselevel) {
        this.appraiselevel = appraiselevel;
    }

    public String getAppraisenum() {
        return appraisenum;
    }

    public void setAppraisenum(String appraisenum) {
        this.appraisenum = appraisenum;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getLongtime() {
        return longtime;
    }

    public void setLongtime(int longtime) {
        this.longtime = longtime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getForte() {
        return forte;
    }

    public void setForte(String forte) {
        this.forte = forte;
    }

    /**
     * Android finds this field by reflection when unparcelling, so it must stay public static
     * final and named CREATOR.
     */
    public static final Creator<CoachListMode> CREATOR = new Creator<CoachListMode>() {
        @Override
        public CoachListMode createFromParcel(Parcel source) {
            return new CoachListMode(source);
        }

        @Override
        public CoachListMode[] newArray(int size) {
            return new CoachListMode[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format, and the Parcel constructor reads the same types
        // in the same order, coachid through honor. Any new field must be added at the same
        // position in both methods. Otherwise every later value is read from the wrong offset, for
        // example a String read where price's float was written.
        dest.writeString(coachid);
        dest.writeString(coachname);
        dest.writeString(sex);
        dest.writeString(headurl);
        dest.writeString(appraiselevel);
        dest.writeString(appraisenum);
        dest.writeFloat(price);
        dest.writeInt(longtime);
        dest.writeString(mobile);
        dest.writeString(resume);
        dest.writeString(forte);
        dest.writeInt(teachingsum);
        dest.writeInt(isexistcoach);
        dest.writeString(honor);
    }

    /**
     * Leaves every field at its default so fastjson or a caller can fill it afterwards.
     */
    public CoachListMode() {
    }

    /**
     * Reads back exactly what writeToParcel wrote, with teachingsum, isexistcoach and honor coming
     * last in both, after forte.
     */
    protected CoachListMode(Parcel in) {
        this.coachid = in.readString();
        this.coachname = in.readString();
        this.sex = in.readString();
        this.headurl = in.readString();
        this.appraiselevel = in.readString();
        this.appraisenum = in.readString();
        this.price = in.readFloat();
        this.longtime = in.readInt();
        this.mobile = in.readString();
        this.resume = in.readString();
        this.forte = in.readString();
        this.teachingsum = in.readInt();
        this.isexistcoach = in.readInt();
        this.honor = in.readString();
    }
}
