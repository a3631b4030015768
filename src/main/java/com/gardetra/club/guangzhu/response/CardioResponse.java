/*
 * Carries a member id, personal details and a list of cardio sessions. The xUtils annotation lets
 * JsonResponseParser build it, and Parcelable lets it be passed between Android components. The
 * outer class and both nested classes write their fields to a Parcel in a fixed order, and each
 * rebuilds itself through a constructor that reads them back in that same order. Each class's
 * static CREATOR calls that constructor. Because the outer writer nests persionalInfo as a
 * Parcelable and cardios as a list, one round trip flattens and rebuilds the whole tree.
 */
package com.gardetra.club.guangzhu.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CardioResponse implements Parcelable {

    private String memberId;
    private PersionalInfoEntity persionalInfo;
    private List<CardiosEntity> cardios;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPersionalInfo(PersionalInfoEntity persionalInfo) {
        this.persionalInfo = persionalInfo;
    }

    public void setCardios(List<CardiosEntity> cardios) {
        this.cardios = cardios;
    }

    public String getMemberId() {
        return memberId;
    }

    public PersionalInfoEntity getPersionalInfo() {
        return persionalInfo;
    }

    public List<CardiosEntity> getCardios() {
        return cardios;
    }

    /**
     * Personal details nested in the response and reused by CalorieModle. It is Parcelable on its
     * own so that the outer class can write it with writeParcelable.
     */
    public static class PersionalInfoEntity implements Parcelable {

        private String memberId;
        private int age;
        private int height;
        /**
         * weigh is a double, so it must go through writeDouble and readDouble. Reading it with
         * readInt would shift every field read after it.
         */
        private double weigh;
        private int sex;
        private String registerTime;
        private String lastTrainingTime;

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setWeigh(double weigh) {
            this.weigh = weigh;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public void setLastTrainingTime(String lastTrainingTime) {
            this.lastTrainingTime = lastTrainingTime;
        }

        public String getMemberId() {
            return memberId;
        }

        public int getAge() {
            return age;
        }

        public int getHeight() {
            return height;
        }

        public double getWeigh() {
            return weigh;
        }

        public int getSex() {
            return sex;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public String getLastTrainingTime() {
            return lastTrainingTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is memberId, age, height, weigh, sex, registerTime,
            // lastTrainingTime, and it must match the constructor below read for read. A Parcel
            // holds no field names, so swapping the age and height writes would make each come
            // back as the other.
            dest.writeString(this.memberId);
            dest.writeInt(this.age);
            dest.writeInt(this.height);
            dest.writeDouble(this.weigh);
            dest.writeInt(this.sex);
            dest.writeString(this.registerTime);
            dest.writeString(this.lastTrainingTime);
        }

        /**
         * Leaves every int at 0, weigh at 0.0 and each string null until the setters run.
         */
        public PersionalInfoEntity() {
        }

        /**
         * Reads in the exact order writeToParcel wrote. It is protected, so other code rebuilds
         * instances through CREATOR.
         */
        protected PersionalInfoEntity(Parcel in) {
            this.memberId = in.readString();
            this.age = in.readInt();
            this.height = in.readInt();
            this.weigh = in.readDouble();
            this.sex = in.readInt();
            this.registerTime = in.readString();
            this.lastTrainingTime = in.readString();
        }

        /**
         * Android looks up this static field by its name to rebuild instances. newArray only
         * allocates an array of size nulls for the framework to fill.
         */
        public static final Creator<PersionalInfoEntity> CREATOR = new Creator<PersionalInfoEntity>() {
            @Override
            public PersionalInfoEntity createFromParcel(Parcel source) {
                return new PersionalInfoEntity(source);
            }

            @Override
            public PersionalInfoEntity[] newArray(int size) {
                return new PersionalInfoEntity[size];
            }
        };
    }

    /**
     * One cardio session. The outer writeList writes each element as a Parcelable, which is why
     * this class implements the interface and has its own CREATOR.
     */
    public static class CardiosEntity implements Parcelable {

        private int minute;
        private int second;
        private int distance;
        private int calorie;
        private String workoutTime;

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public void setWorkoutTime(String workoutTime) {
            this.workoutTime = workoutTime;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }

        public int getDistance() {
            return distance;
        }

        public int getCalorie() {
            return calorie;
        }

        public String getWorkoutTime() {
            return workoutTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the four ints and then workoutTime. The constructor below reads them in the
            // same order, so the two must change together.
            dest.writeInt(this.minute);
            dest.writeInt(this.second);
            dest.writeInt(this.distance);
            dest.writeInt(this.calorie);
            dest.writeString(this.workoutTime);
        }

        public CardiosEntity() {
        }

        protected CardiosEntity(Parcel in) {
            this.minute = in.readInt();
            this.second = in.readInt();
            this.distance = in.readInt();
            this.calorie = in.readInt();
            this.workoutTime = in.readString();
        }

        public static final Creator<CardiosEntity> CREATOR = new Creator<CardiosEntity>() {
            @Override
            public CardiosEntity createFromParcel(Parcel source) {
                return new CardiosEntity(source);
            }

            @Override
            public CardiosEntity[] newArray(int size) {
                return new CardiosEntity[size];
            }
        };
    }

    /**
     * Returns 0 because no file descriptors are written, the same as in both nested classes.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes memberId, then persionalInfo, then the list, and the parcel constructor reads
        // them in that order. writeParcelable also records the class name so the nested object can
        // be rebuilt.
        dest.writeString(this.memberId);
        dest.writeParcelable(this.persionalInfo, flags);
        dest.writeList(this.cardios);
    }

    public CardioResponse() {
    }

    protected CardioResponse(Parcel in) {
        this.memberId = in.readString();
        // The class loader of PersionalInfoEntity is passed so that the recorded class name
        // resolves to this app's class.
        this.persionalInfo = in.readParcelable(PersionalInfoEntity.class.getClassLoader());
        // A new ArrayList is created first because readList fills an existing list instead of
        // returning one. As a result, cardios read from a parcel is never null.
        this.cardios = new ArrayList<CardiosEntity>();
        in.readList(this.cardios, CardiosEntity.class.getClassLoader());
    }

    public static final Creator<CardioResponse> CREATOR = new Creator<CardioResponse>() {
        @Override
        public CardioResponse createFromParcel(Parcel source) {
            return new CardioResponse(source);
        }

        @Override
        public CardioResponse[] newArray(int size) {
            return new CardioResponse[size];
        }
    };
}
