/*
 * Body-test results: a status code and a list of tests, each with a date, a size and eight
 * indicators. Every indicator type extends IndexBean and adds nothing, so all eight carry the same
 * four strings. The subclasses only give each InfoBean field its own declared type. No field is
 * assigned here, so each stays null until filled reflectively.
 */
package com.gardetra.club.guangzhu.entity;

import java.util.List;

/**
 * 体测数据
 */
public class TCDATA {

    private int status;

    private List<InfoBean> info;

    /**
     * 一次体测
     */
    public static class InfoBean {

        private String bodyid;

        private String test_date;

        private String size;

        private ScoreBean score;

        private BmrBean bmr;

        private PbfBean pbf;

        private BmiBean bmi;

        private WeightBean weight;

        private FslmBean fslm;

        private GslmBean gslm;

        private FfmBean ffm;

        public String getTest_date() {
            return test_date;
        }

        /**
         * Each indicator getter returns the nested object, which is null when a test lacks that
         * indicator, so callers must check it before reading its strings.
         */
        public ScoreBean getScore() {
            return score;
        }

        public BmrBean getBmr() {
            return bmr;
        }

        public PbfBean getPbf() {
            return pbf;
        }

        public BmiBean getBmi() {
            return bmi;
        }

        public WeightBean getWeight() {
            return weight;
        }

        public FslmBean getFslm() {
            return fslm;
        }

        public GslmBean getGslm() {
            return gslm;
        }

        public FfmBean getFfm() {
            return ffm;
        }

        /**
         * 一项指标：数值、标准范围、高低标记、差值
         */
        public static class IndexBean {

            private String data;

            private String divdata;

            private String flag;

            private String subdata;

            public String getData() {
                return data;
            }

            public String getDivdata() {
                return divdata;
            }

            public String getFlag() {
                return flag;
            }

            public String getSubdata() {
                return subdata;
            }
        }

        /**
         * Each empty subclass behaves exactly like IndexBean; only the declared type of the
         * InfoBean field differs.
         */
        public static class BmiBean extends IndexBean {
        }

        public static class BmrBean extends IndexBean {
        }

        public static class FfmBean extends IndexBean {
        }

        public static class FslmBean extends IndexBean {
        }

        public static class GslmBean extends IndexBean {
        }

        public static class PbfBean extends IndexBean {
        }

        public static class ScoreBean extends IndexBean {
        }

        public static class WeightBean extends IndexBean {
        }
    }
}
