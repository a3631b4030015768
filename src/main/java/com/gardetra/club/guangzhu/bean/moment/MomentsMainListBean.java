/*
 * Holds one moment post: author, store, text, counts, flags, media and topic lists. It can be sent
 * through a Parcel, and it offers two ways to take data from another instance. copyOf replaces
 * every field it copies, while overrideBy copies only fields that are set, where a string counts
 * as set when non-null and an int when it is not -1. obtain prepares such a sparse instance by
 * filling the ids and setting the int fields to -1, so a later overrideBy leaves those ints
 * unchanged unless they were given values.
 */
package com.gardetra.club.guangzhu.bean.moment;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardetra.club.guangzhu.bean.ImgBean;

import java.util.List;

public class MomentsMainListBean implements Parcelable {
    public static final Creator<MomentsMainListBean> CREATOR = new Creator<MomentsMainListBean>() {
        @Override
        public MomentsMainListBean createFromParcel(Parcel in) {
            return new MomentsMainListBean(in);
        }

        @Override
        public MomentsMainListBean[] newArray(int size) {
            return new MomentsMainListBean[size];
        }
    };
    /**
     * Not written to or read from the parcel, so it is null after a round trip; the same holds for
     * friendList and listComment.
     */
    private String countEllipsis;
    public String boutique;
    private String memberId;// 会员id
    public String nickName;// 昵称
    public String remarkName;// 备注名
    private String image;// 头像
    private String sex;// 性别
    private String locateName;// 地址
    private String storeName;// 门店名称
    private String storeId;// 门店id
    private String regdate;// 上传时间
    private String collectdate;// 收藏时间
    private String likeregdate;// 点赞时间
    public String content;// 内容
    private String msginfoId;// 动态ID
    /**
     * Parceled and copied by copyOf, but obtain does not reset it and overrideBy does not merge
     * it.
     */
    public int	empty_flag;
    /**
     * type, likesCount, commentCount, istop, iscollect and islike use -1 as "not set" after
     * obtain; overrideBy skips a -1 in the source.
     */
    private int	type;// 类型
    private int	likesCount;// 点赞总数
    private int	commentCount;// 评论总数
    public int	istop;
    public int	iscollect;
    public int	islike;
    public boolean delete_flag;// true 不显示
    /**
     * pic and topicList are parceled as typed lists; overrideBy never touches them.
     */
    public List<ImgBean> pic;// 图片、视频信息
    public List<TopicItemBean> topicList;// 话题标签
    public List<RemindOtherOneBean> friendList;// 艾特的好友信息
    /**
     * Parceled last, after flagFromUserHome, with MomentDetailFromMsgConfigBean's class loader;
     * neither field is merged by copyOf or overrideBy.
     */
    private MomentDetailFromMsgConfigBean confFromMsg;
    private int flagFromUserHome;
    private List<MomentsReviewListBean> listComment;

    /**
     * 用 target 中已设置的值（非 null、非 -1）覆盖当前数据
     */
    public void overrideBy(MomentsMainListBean target) {
        // A null source leaves this instance unchanged.
        if (target == null)
            return;

        // Example: a source built with obtain("m1", "p1"), then setLikesCount(5) and
        // setContent("hi"), gives this instance memberId "m1", likesCount 5 and content "hi".
        // type, commentCount, istop, iscollect and islike keep their values because the source
        // holds -1, null strings such as nickName are skipped, and msginfoId is never merged.
        if (target.memberId != null)
            memberId = target.memberId;

        if (target.nickName != null)
            nickName = target.nickName;

        if (target.remarkName != null)
            remarkName = target.remarkName;

        if (target.image != null)
            image = target.image;

        if (target.sex != null)
            sex = target.sex;

        if (target.storeId != null)
            storeId = target.storeId;

        // Because -1 marks an int as unset, a real value of -1 can never be merged, while 0 is
        // merged.
        if (target.type != -1)
            type = target.type;

        if (target.commentCount != -1)
            commentCount = target.commentCount;

        if (target.likesCount != -1)
            likesCount = target.likesCount;

        if (target.storeName != null)
            storeName = target.storeName;

        if (target.istop != -1)
            istop = target.istop;

        if (target.iscollect != -1)
            iscollect = target.iscollect;

        if (target.islike != -1)
            islike = target.islike;

        if (target.boutique != null)
            boutique = target.boutique;

        if (target.regdate != null)
            regdate = target.regdate;

        if (target.collectdate != null)
            collectdate = target.collectdate;

        if (target.likeregdate != null)
            likeregdate = target.likeregdate;

        if (target.content != null)
            content = target.content;

        if (target.locateName != null)
            locateName = target.locateName;

        // Copied unconditionally, since a boolean has no unset value; a source built by obtain has
        // it false and so clears it here.
        delete_flag = target.delete_flag;
    }

    /**
     * 初始化基本数据，数值字段置为 -1 表示未设置
     */
    public void obtain(String memberId, String msginfoId) {
        // Sets both ids directly, even to null; all other string fields keep whatever they held,
        // so call this on a fresh instance to get a sparse source for overrideBy.
        this.memberId = memberId;
        this.msginfoId = msginfoId;

        // Marks every int that overrideBy checks as unset; empty_flag and flagFromUserHome are not
        // among them.
        type = -1;
        commentCount = -1;
        likesCount = -1;
        istop = -1;
        iscollect = -1;
        islike = -1;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; a Parcel carries no field names,
     * so a new field must be added at the same position in both methods.
     */
    protected MomentsMainListBean(Parcel in) {
        nickName = in.readString();
        remarkName = in.readString();
        image = in.readString();
        sex = in.readString();
        storeId = in.readString();
        type = in.readInt();
        commentCount = in.readInt();
        likesCount = in.readInt();
        regdate = in.readString();
        storeName = in.readString();
        msginfoId = in.readString();
        memberId = in.readString();
        collectdate = in.readString();
        likeregdate = in.readString();
        istop = in.readInt();
        iscollect = in.readInt();
        islike = in.readInt();
        boutique = in.readString();
        content = in.readString();
        // createTypedArrayList rebuilds each list with its element type's CREATOR; a null list
        // written by writeTypedList reads back as null.
        pic = in.createTypedArrayList(ImgBean.CREATOR);
        topicList = in.createTypedArrayList(TopicItemBean.CREATOR);

        empty_flag = in.readInt();
        locateName = in.readString();

        // The boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads as
        // true.
        delete_flag = in.readByte() != 0;
        flagFromUserHome = in.readInt();
        confFromMsg = in.readParcelable(MomentDetailFromMsgConfigBean.class.getClassLoader());
    }

    /**
     * flags is passed on only to the writeParcelable call for confFromMsg.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(remarkName);
        dest.writeString(image);
        dest.writeString(sex);
        dest.writeString(storeId);
        dest.writeInt(type);
        dest.writeInt(commentCount);
        dest.writeInt(likesCount);
        dest.writeString(regdate);
        dest.writeString(storeName);
        dest.writeString(msginfoId);
        dest.writeString(memberId);
        dest.writeString(collectdate);
        dest.writeString(likeregdate);
        dest.writeInt(istop);
        dest.writeInt(iscollect);
        dest.writeInt(islike);
        dest.writeString(boutique);
        dest.writeString(content);
        dest.writeTypedList(pic);
        dest.writeTypedList(topicList);

        dest.writeInt(empty_flag);
        dest.writeString(locateName);
        dest.writeByte((byte) (delete_flag ? 1 : 0));
        dest.writeInt(flagFromUserHome);
        dest.writeParcelable(confFromMsg, flags);
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Overwrites fields with the target's values, nulls and -1 included, unlike overrideBy; a null
     * target throws NullPointerException when nickName is read.
     */
    public void copyOf(MomentsMainListBean target) {
        nickName = target.nickName;
        remarkName = target.remarkName;
        image = target.image;
        setSex(target.getSex());
        setStoreId(target.getStoreId());
        setType(target.getType());
        setCommentCount(target.getCommentCount());
        setLikesCount(target.getLikesCount());
        setRegdate(target.getRegdate());
        setStoreName(target.getStoreName());
        setMsginfoId(target.getMsginfoId());
        setMemberId(target.getMemberId());
        setCollectdate(target.getCollectdate());
        setLikeregdate(target.getLikeregdate());
        istop = target.istop;
        iscollect = target.iscollect;
        islike = target.islike;
        content = target.content;
        // pic and topicList are assigned by reference, so this instance and the target then share
        // the same list objects and edits to one show in the other.
        pic = target.pic;

        empty_flag = target.empty_flag;
        topicList = target.topicList;
        setLocateName(target.getLocateName());
        // friendList, listComment, confFromMsg, flagFromUserHome and countEllipsis are not copied
        // and keep this instance's values.
        boutique = target.getBoutique();

        delete_flag = target.delete_flag;
    }

    /**
     * Leaves the ints at 0, not -1; call obtain to mark them unset.
     */
    public MomentsMainListBean() {
    }

    public List<RemindOtherOneBean> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<RemindOtherOneBean> friendList) {
        this.friendList = friendList;
    }

    public String getCountEllipsis() {
        return countEllipsis;
    }

    public void setCountEllipsis(String countEllipsis) {
        this.countEllipsis = countEllipsis;
    }

    public MomentDetailFromMsgConfigBean getConfFromMsg() {
        return confFromMsg;
    }

    public void setConfFromMsg(MomentDetailFromMsgConfigBean confFromMsg) {
        this.confFromMsg = confFromMsg;
    }

    /**
     * Parceled but never merged, so it changes only through its setter or a parcel read.
     */
    public int getFlagFromUserHome() {
        return flagFromUserHome;
    }

    public void setFlagFromUserHome(int flagFromUserHome) {
        this.flagFromUserHome = flagFromUserHome;
    }

    public List<MomentsReviewListBean> getListComment() {
        return listComment;
    }

    public void setListComment(List<MomentsReviewListBean> listComment) {
        this.listComment = listComment;
    }

    public String getBoutique() {
        return boutique;
    }

    public void setBoutique(String boutique) {
        this.boutique = boutique;
    }

    public List<TopicItemBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TopicItemBean> topicList) {
        this.topicList = topicList;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getLocateName() {
        return locateName;
    }

    public void setLocateName(String locateName) {
        this.locateName = locateName;
    }

    public String getLikeregdate() {
        return likeregdate;
    }

    public void setLikeregdate(String likeregdate) {
        this.likeregdate = likeregdate;
    }

    public List<ImgBean> getPic() {
        return pic;
    }

    public void setPic(List<ImgBean> pic) {
        this.pic = pic;
    }

    public String getCollectdate() {
        return collectdate;
    }

    public void setCollectdate(String collectdate) {
        this.collectdate = collectdate;
    }

    public int getIscollect() {
        return iscollect;
    }

    public void setIscollect(int iscollect) {
        this.iscollect = iscollect;
    }

    public int getIslike() {
        return islike;
    }

    public void setIslike(int islike) {
        this.islike = islike;
    }

    public int getIstop() {
        return istop;
    }

    public void setIstop(int istop) {
        this.istop = istop;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getEmpty_flag() {
        return empty_flag;
    }

    public void setEmpty_flag(int empty_flag) {
        this.empty_flag = empty_flag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    /**
     * Returns -1 if this instance came from obtain and was never given a count.
     */
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public String getRegdate() {
        return regdate;
    }

    public void setRegdate(String regdate) {
        this.regdate = regdate;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMsginfoId() {
        return msginfoId;
    }

    /**
     * msginfoId changes only here, in obtain, in copyOf and on parcel read; overrideBy leaves it
     * alone.
     */
    public void setMsginfoId(String msginfoId) {
        this.msginfoId = msginfoId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
