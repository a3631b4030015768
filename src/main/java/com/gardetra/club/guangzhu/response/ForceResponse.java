/*
 * Holds one member's strength-training record: personal data in PersionalInfoEntity and a list of
 * StrengthsEntity entries, each of which holds KgsEntity kg/count pairs. Every level is both a
 * fastjson target and an Android Parcelable, and each writeToParcel must be mirrored field for
 * field by its Parcel constructor. Unlike the other responses here, it does not extend
 * BaseResponse, so it carries only these three top-level fields.
 */
package com.gardetra.club.guangzhu.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class ForceResponse implements Parcelable {

    private String memberId;
    private PersionalInfoEntity persionalInfo;
    /**
     * Parcelled with writeList, which tags each element with its class, so reading it back needs
     * StrengthsEntity's class loader.
     */
    private List<StrengthsEntity> strengths;

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setPersionalInfo(PersionalInfoEntity persionalInfo) {
        this.persionalInfo = persionalInfo;
    }

    public void setStrengths(List<StrengthsEntity> strengths) {
        this.strengths = strengths;
    }

    public String getMemberId() {
        return memberId;
    }

    public PersionalInfoEntity getPersionalInfo() {
        return persionalInfo;
    }

    public List<StrengthsEntity> getStrengths() {
        return strengths;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.memberId);
        // writeParcelable stores the class name before the object's own fields, which is why the
        // constructor reads it back through PersionalInfoEntity's class loader. A null
        // persionalInfo is written as null and restored as null.
        dest.writeParcelable(this.persionalInfo, flags);
        dest.writeList(this.strengths);
    }

    public ForceResponse() {
    }

    protected ForceResponse(Parcel in) {
        this.memberId = in.readString();
        this.persionalInfo = in.readParcelable(PersionalInfoEntity.class.getClassLoader());
        // A fresh ArrayList is allocated before readList fills it, so after unparcelling strengths
        // is never null, even when the sender's list was null.
        this.strengths = new ArrayList<StrengthsEntity>();
        in.readList(this.strengths, StrengthsEntity.class.getClassLoader());
    }

    /**
     * Required by Android for ForceResponse itself; createFromParcel defers to the protected
     * constructor.
     */
    public static final Parcelable.Creator<ForceResponse> CREATOR = new Parcelable.Creator<ForceResponse>() {
        @Override
        public ForceResponse createFromParcel(Parcel source) {
            return new ForceResponse(source);
        }

        @Override
        public ForceResponse[] newArray(int size) {
            return new ForceResponse[size];
        }
    };

    /**
     * Member profile block whose seven fields are parcelled in declaration order and read back in
     * that same order.
     */
    public static class PersionalInfoEntity implements Parcelable {

        private String memberId;
        private int age;
        private int height;
        /**
         * Stored as a double and parcelled with writeDouble, so a fractional value survives both
         * JSON mapping and parcelling.
         */
        private double weigh;
        /**
         * An int code here, whereas the coach responses in this package keep sex as a String.
         */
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
            // The order here must match the Parcel constructor below: String, int, int, double,
            // int, String, String. Swapping the two int writes would silently exchange age and
            // height rather than fail.
            dest.writeString(this.memberId);
            dest.writeInt(this.age);
            dest.writeInt(this.height);
            dest.writeDouble(this.weigh);
            dest.writeInt(this.sex);
            dest.writeString(this.registerTime);
            dest.writeString(this.lastTrainingTime);
        }

        public PersionalInfoEntity() {
        }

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
         * readParcelable in ForceResponse locates this CREATOR through the class named in the
         * parcel.
         */
        public static final Parcelable.Creator<PersionalInfoEntity> CREATOR = new Parcelable.Creator<PersionalInfoEntity>() {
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
     * One training entry holding minute, second, calorie, seat height, a workout time string, a
     * float weight and a list of KgsEntity pairs. All values pass through unchecked, and no
     * conversion between minute and second happens here.
     */
    public static class StrengthsEntity implements Parcelable {

        private int minute;
        private int second;
        private int calorie;
        private int seatHeight;
        private String workoutTime;
        /**
         * A float here, while PersionalInfoEntity keeps weigh as a double. Each is parcelled with
         * its own type, so the matching read calls must not be swapped.
         */
        private float weight;
        private List<KgsEntity> kgs;

        public float getWeight() {
            return weight;
        }

        public void setWeight(float weight) {
            this.weight = weight;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public void setCalorie(int calorie) {
            this.calorie = calorie;
        }

        public void setSeatHeight(int seatHeight) {
            this.seatHeight = seatHeight;
        }

        public void setWorkoutTime(String workoutTime) {
            this.workoutTime = workoutTime;
        }

        public void setKgs(List<KgsEntity> kgs) {
            this.kgs = kgs;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
        }

        public int getCalorie() {
            return calorie;
        }

        public int getSeatHeight() {
            return seatHeight;
        }

        public String getWorkoutTime() {
            return workoutTime;
        }

        public List<KgsEntity> getKgs() {
            return kgs;
        }

        /**
         * Public no-argument constructor that lets fastjson and callers create an empty entry. The
         * Parcel constructor below is protected and reached through CREATOR.
         */
        public StrengthsEntity() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The sequence int, int, int, int, String, float, typed list must match the
            // constructor below. writeTypedList writes no class names, so every element must be a
            // KgsEntity, and each is rebuilt with KgsEntity.CREATOR.
            dest.writeInt(this.minute);
            dest.writeInt(this.second);
            dest.writeInt(this.calorie);
            dest.writeInt(this.seatHeight);
            dest.writeString(this.workoutTime);
            dest.writeFloat(this.weight);
            dest.writeTypedList(this.kgs);
        }

        protected StrengthsEntity(Parcel in) {
            this.minute = in.readInt();
            this.second = in.readInt();
            this.calorie = in.readInt();
            this.seatHeight = in.readInt();
            this.workoutTime = in.readString();
            this.weight = in.readFloat();
            // createTypedArrayList returns null when a null kgs list was written, so unlike
            // ForceResponse.strengths this list can come back null.
            this.kgs = in.createTypedArrayList(KgsEntity.CREATOR);
        }

        public static final Parcelable.Creator<StrengthsEntity> CREATOR = new Parcelable.Creator<StrengthsEntity>() {
            @Override
            public StrengthsEntity createFromParcel(Parcel source) {
                return new StrengthsEntity(source);
            }

            @Override
            public StrengthsEntity[] newArray(int size) {
                return new StrengthsEntity[size];
            }
        };

        /**
         * A single kg value with its count, both ints, parcelled as two ints in that order.
         */
        public static class KgsEntity implements Parcelable {

            private int kg;
            private int count;

            public void setKg(int kg) {
                this.kg = kg;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getKg() {
                return kg;
            }

            public int getCount() {
                return count;
            }

            public KgsEntity() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // kg is written before count and must be read in the same order; otherwise the two
                // values are exchanged without any error.
                dest.writeInt(this.kg);
                dest.writeInt(this.count);
            }

            protected KgsEntity(Parcel in) {
                this.kg = in.readInt();
                this.count = in.readInt();
            }

            public static final Parcelable.Creator<KgsEntity> CREATOR = new Parcelable.Creator<KgsEntity>() {
                @Override
                public KgsEntity createFromParcel(Parcel source) {
                    return new KgsEntity(source);
                }

                @Override
                public KgsEntity[] newArray(int size) {
                    return new KgsEntity[size];
                }
            };
        }
    }
}
