/*
 * Carries the lesson response split by status and lesson kind into seven lists, plus a remaining
 * count. Each list holds its own subclass of MyLessonListBean whose copy() calls copyAs with fixed
 * arguments. Flattening the groups therefore yields plain MyLessonListBean rows whose state and
 * type record which group they came from.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 我的课程：按状态分组
 */
public class MyLessonParseBean extends BaseRespose
{
    private int subCount; // 取消团课后剩余次数
    /**
     * The getters hand back the lists as held; a list that was never assigned is null, so callers
     * check before iterating.
     */
    private List<ConfirmListArrayBean> confirmListArray;
    private List<CoachListClassBean> coachList_class;
    private List<LessonListClassBean> lessonList_class;
    private List<CoachListNoEvaluatedBean> coachList_noEvaluated;
    private List<LessonListNoEvaluatedBean> lessonList_noEvaluated;
    private List<CoachListEvaluatedBean> coachList_Evaluated;
    private List<LessonListEvaluatedBean> lessonList_Evaluated;

    public int getSubCount()
    {
        return subCount;
    }

    public List<ConfirmListArrayBean> getConfirmListArray()
    {
        return confirmListArray;
    }

    public List<CoachListClassBean> getCoachList_class()
    {
        return coachList_class;
    }

    public List<LessonListClassBean> getLessonList_class()
    {
        return lessonList_class;
    }

    public List<CoachListNoEvaluatedBean> getCoachList_noEvaluated()
    {
        return coachList_noEvaluated;
    }

    public List<LessonListNoEvaluatedBean> getLessonList_noEvaluated()
    {
        return lessonList_noEvaluated;
    }

    public List<CoachListEvaluatedBean> getCoachList_Evaluated()
    {
        return coachList_Evaluated;
    }

    public List<LessonListEvaluatedBean> getLessonList_Evaluated()
    {
        return lessonList_Evaluated;
    }

    // 待确认（私教）
    public static class ConfirmListArrayBean extends MyLessonListBean
    {
        /**
         * The arguments are (state, type): 0 pending confirmation and 0 private coach, so the copy
         * also gets an rmLessonName derived from coachtype.
         */
        public MyLessonListBean copy()
        {
            return copyAs(0, 0);
        }
    }

    // 待上课 私教
    public static class CoachListClassBean extends MyLessonListBean
    {
        public MyLessonListBean copy()
        {
            return copyAs(1, 0);
        }
    }

    // 待上课 团操
    public static class LessonListClassBean extends MyLessonListBean
    {
        /**
         * Type 1 here leaves rmLessonName null in the copy, unlike the coach groups, which pass 0.
         */
        public MyLessonListBean copy()
        {
            return copyAs(1, 1);
        }
    }

    // 未评价 私教
    public static class CoachListNoEvaluatedBean extends MyLessonListBean
    {
        public MyLessonListBean copy()
        {
            return copyAs(2, 0);
        }
    }

    // 未评价 团操
    public static class LessonListNoEvaluatedBean extends MyLessonListBean
    {
        public MyLessonListBean copy()
        {
            return copyAs(2, 1);
        }
    }

    // 已评价 私教
    public static class CoachListEvaluatedBean extends MyLessonListBean
    {
        public MyLessonListBean copy()
        {
            return copyAs(3, 0);
        }
    }

    // 已评价 团操
    public static class LessonListEvaluatedBean extends MyLessonListBean
    {
        /**
         * State 3 with type 1 marks evaluated group lessons; the evaluation fields are copied
         * unchanged.
         */
        public MyLessonListBean copy()
        {
            return copyAs(3, 1);
        }
    }
}
