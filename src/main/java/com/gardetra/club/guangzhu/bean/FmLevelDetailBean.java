/*
 * Holds a member's level progress as three experience figures and a level name, with a list of
 * LevelDetailsBean entries giving where experience came from. All values are read through getters
 * only.
 */
package com.gardetra.club.guangzhu.bean;

import java.util.List;

/**
 * 等级明细：当前经验、升级经验、距下一等级的经验、等级名称与经验来源列表
 */
public class FmLevelDetailBean {

    private double experience;// 当前经验
    private double upExperience;// 升级所需经验
    private double riseExperience;// 距下一等级的经验
    private String levelName;// 等级名称
    private List<LevelDetailsBean> levelDetails;// 经验来源

    public double getExperience() {
        return experience;
    }

    public double getUpExperience() {
        return upExperience;
    }

    public double getRiseExperience() {
        return riseExperience;
    }

    public String getLevelName() {
        return levelName;
    }

    public List<LevelDetailsBean> getLevelDetails() {
        return levelDetails;
    }

    /**
     * One source entry; experience is a double, so an amount such as 12.5 keeps its decimals,
     * while regTime stays a raw string.
     */
    public static class LevelDetailsBean {
        private String remarks;// 来源说明
        private int number;// 数量
        private double experience;// 经验值（消费等级为金额）
        private String regTime;// 时间

        public String getRemarks() {
            return remarks;
        }

        public int getNumber() {
            return number;
        }

        public double getExperience() {
            return experience;
        }

        public String getRegTime() {
            return regTime;
        }
    }
}
