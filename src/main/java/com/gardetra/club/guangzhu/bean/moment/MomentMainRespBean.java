/*
 * Response body extending BaseRespose that carries two lists, moments and topics, each null until
 * its setter runs.
 */
package com.gardetra.club.guangzhu.bean.moment;

import com.gardetra.club.guangzhu.bean.BaseRespose;

import java.util.List;

/**
 * 动态的基本类
 */
public class MomentMainRespBean extends BaseRespose {
    /**
     * Moment entries; topicList beside it holds the topics returned with them.
     */
    private List<MomentsMainListBean> list;
    private List<MomentTopicListBean> topicList;

    public List<MomentsMainListBean> getList() {
        return list;
    }

    public void setList(List<MomentsMainListBean> list) {
        this.list = list;
    }

    public List<MomentTopicListBean> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<MomentTopicListBean> topicList) {
        this.topicList = topicList;
    }
}
