/*
 * Paged moment list response that also carries one topic in topicMap, a public field with
 * accessors.
 */
package com.gardetra.club.guangzhu.bean.moment;

import com.gardetra.club.guangzhu.bean.BaseListRespose;

public class MomentTopicDetailBean extends BaseListRespose<MomentsMainListBean> {
    public MomentTopicListBean topicMap;

    public MomentTopicListBean getTopicMap() {
        return topicMap;
    }

    public void setTopicMap(MomentTopicListBean topicMap) {
        this.topicMap = topicMap;
    }
}
