/*
 * Holds the detail of one moment: the main post, its comment list and its likes. Each is set and
 * read through plain accessors with no checks, so any of them stays null until its setter runs.
 * The nested like entry pairs a member id with an image.
 */
package com.gardetra.club.guangzhu.bean.moment;

import java.util.LinkedList;
import java.util.List;

public class MomentDetailDataBean {
    private MomentsMainListBean detail;
    private List<MomentsReviewListBean> commentList;
    private LinkedList<MomentDetailLikeBean> likes;

    public List<MomentsReviewListBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<MomentsReviewListBean> commentList) {
        this.commentList = commentList;
    }

    public MomentsMainListBean getDetail() {
        return detail;
    }

    public void setDetail(MomentsMainListBean detail) {
        this.detail = detail;
    }

    /**
     * Typed as LinkedList rather than List, so setLikes accepts only that implementation.
     */
    public LinkedList<MomentDetailLikeBean> getLikes() {
        return likes;
    }

    public void setLikes(LinkedList<MomentDetailLikeBean> likes) {
        this.likes = likes;
    }

    /**
     * One like entry; toString prints only memebrId and leaves out image.
     */
    public static class MomentDetailLikeBean {
        private String memebrId;
        private String image;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getMemebrId() {
            return memebrId;
        }

        public void setMemebrId(String memebrId) {
            this.memebrId = memebrId;
        }

        @Override
        public String toString() {
            return "MomentDetailLikeBean: {memebrId=" + memebrId + "}";
        }
    }
}
