/*
 * Holds one comment on a moment: its author, the replied-to user (nickName2, remarkName2), its
 * text, time, ids, like state and a deleted flag. It can be sent through a Parcel, where the
 * constructor reads the fields in the order writeToParcel writes them. override refreshes only the
 * like count and the deleted flag from another instance.
 */
package com.gardetra.club.guangzhu.bean.moment;

import android.os.Parcel;
import android.os.Parcelable;

public class MomentsReviewListBean implements Parcelable {
    public static final Creator<MomentsReviewListBean> CREATOR = new Creator<MomentsReviewListBean>() {
        @Override
        public MomentsReviewListBean createFromParcel(Parcel in) {
            return new MomentsReviewListBean(in);
        }

        @Override
        public MomentsReviewListBean[] newArray(int size) {
            return new MomentsReviewListBean[size];
        }
    };
    private String nickName;
    private String remarkName;
    private String sex;
    private String pic;
    private String storeId;
    private String content;
    private String replyid;
    private String regdate;// 回复时间
    private String commentId;// 评论ID
    private String storeName;
    private String nickName2;// 被回复者昵称
    private String remarkName2;// 被回复者备注名
    private String memberId;// 回复人会员ID
    private int type;
    /**
     * flagDeleted, isclike and likeCount are ints and default to 0 on a new instance.
     */
    private int flagDeleted;
    private int	isclike;
    private int	likeCount;
    /**
     * Public yet also has accessors; parceled just before likeCount.
     */
    public int	empty_flag;

    /**
     * Leaves every field null or 0.
     */
    public MomentsReviewListBean() {

    }

    /**
     * Copies only likeCount and flagDeleted; text, ids and isclike stay as they were, and a null
     * comment throws NullPointerException. Example: this has likeCount 2 and flagDeleted 0,
     * comment has 3 and 1, so this ends with 3 and 1.
     */
    public void override(MomentsReviewListBean comment) {
        likeCount = comment.likeCount;
        flagDeleted = comment.flagDeleted;
    }

    /**
     * Reads in the order writeToParcel writes: thirteen strings with the int type read sixth, then
     * empty_flag, likeCount, isclike and flagDeleted; any mismatch shifts values into the wrong
     * fields.
     */
    protected MomentsReviewListBean(Parcel in) {
        nickName = in.readString();
        remarkName = in.readString();
        sex = in.readString();
        pic = in.readString();
        storeId = in.readString();
        type = in.readInt();
        content = in.readString();
        replyid = in.readString();
        regdate = in.readString();
        commentId = in.readString();
        storeName = in.readString();
        nickName2 = in.readString();
        remarkName2 = in.readString();
        memberId = in.readString();

        empty_flag = in.readInt();
        likeCount = in.readInt();
        isclike = in.readInt();
        flagDeleted= in.readInt();
    }


    /**
     * Write order alone ties each value to a field when reading back, so a new field must go at
     * the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(remarkName);
        dest.writeString(sex);
        dest.writeString(pic);
        dest.writeString(storeId);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(replyid);
        dest.writeString(regdate);
        dest.writeString(commentId);
        dest.writeString(storeName);
        dest.writeString(nickName2);
        dest.writeString(remarkName2);
        dest.writeString(memberId);
        dest.writeInt(empty_flag);
        dest.writeInt(likeCount);
        dest.writeInt(isclike);
        dest.writeInt(flagDeleted);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getFlagDeleted() {
        return flagDeleted;
    }

    public void setFlagDeleted(int flagDeleted) {
        this.flagDeleted = flagDeleted;
    }

    /**
     * Never changed by override, so a refresh keeps the local like state while likeCount is
     * replaced.
     */
    public int getIsclike() {
        return isclike;
    }

    public void setIsclike(int isclike) {
        this.isclike = isclike;
    }

    public int getLikeCount() {
        return likeCount;
    }

    /**
     * Set directly with no range check; override also replaces it.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getRemarkName2() {
        return remarkName2;
    }

    public void setRemarkName2(String remarkName2) {
        this.remarkName2 = remarkName2;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public int getEmpty_flag() {
        return empty_flag;
    }

    public void setEmpty_flag(int empty_flag) {
        this.empty_flag = empty_flag;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * pic is a single string here, unlike the list of ImgBean in MomentsMainListBean.
     */
    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    /**
     * Paired with remarkName2; both are parceled right after storeName.
     */
    public String getNickName2() {
        return nickName2;
    }

    public void setNickName2(String nickName2) {
        this.nickName2 = nickName2;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

}
