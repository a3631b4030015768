package com.gardetra.club.guangzhu.entity;

import java.util.List;

/**
 * 体测数据
 */
public class TCDATA {

    private int status;

    private List<InfoBean> info;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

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

        public String getBodyid() {
            return bodyid;
        }

        public void setBodyid(String bodyid) {
            this.bodyid = bodyid;
        }

        public String getTest_date() {
            return test_date;
        }

        public void setTest_date(String test_date) {
            this.test_date = test_date;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public ScoreBean getScore() {
            return score;
        }

        public void setScore(ScoreBean score) {
            this.score = score;
        }

        public BmrBean getBmr() {
            return bmr;
        }

        public void setBmr(BmrBean bmr) {
            this.bmr = bmr;
        }

        public PbfBean getPbf() {
            return pbf;
        }

        public void setPbf(PbfBean pbf) {
            this.pbf = pbf;
        }

        public BmiBean getBmi() {
            return bmi;
        }

        public void setBmi(BmiBean bmi) {
            this.bmi = bmi;
        }

        public WeightBean getWeight() {
            return weight;
        }

        public void setWeight(WeightBean weight) {
            this.weight = weight;
        }

        public FslmBean getFslm() {
            return fslm;
        }

        public void setFslm(FslmBean fslm) {
            this.fslm = fslm;
        }

        public GslmBean getGslm() {
            return gslm;
        }

        public void setGslm(GslmBean gslm) {
            this.gslm = gslm;
        }

        public FfmBean getFfm() {
            return ffm;
        }

        public void setFfm(FfmBean ffm) {
            this.ffm = ffm;
        }

        /**
         * 一项指标：数值、标准范围、高低标记、差值
         */
        public static class BmiBean {

            private String data;

            private String divdata;

            private String flag;

            private String subdata;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getDivdata() {
                return divdata;
            }

            public void setDivdata(String divdata) {
                this.divdata = divdata;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getSubdata() {
                return subdata;
            }

            public void setSubdata(String subdata) {
                this.subdata = subdata;
            }
        }

        /**
         * 一项指标
         */
        public static class BmrBean {

            private String data;

            private String divdata;

            private String flag;

            private String subdata;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getDivdata() {
                return divdata;
            }

            public void setDivdata(String divdata) {
                this.divdata = divdata;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getSubdata() {
                return subdata;
            }

            public void setSubdata(String subdata) {
                this.subdata = subdata;
            }
        }

        /**
         * 一项指标
         */
        public static class FfmBean {

            private String data;

            private String divdata;

            private String flag;

            private String subdata;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getDivdata() {
                return divdata;
            }

            public void setDivdata(String divdata) {
                this.divdata = divdata;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getSubdata() {
                return subdata;
            }

            public void setSubdata(String subdata) {
                this.subdata = subdata;
            }
        }

        /**
         * 一项指标
         */
        public static class FslmBean {

            private String data;

            private String divdata;

            private String flag;

            private String subdata;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getDivdata() {
                return divdata;
            }

            public void setDivdata(String divdata) {
                this.divdata = divdata;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getSubdata() {
                return subdata;
            }

            public void setSubdata(String subdata) {
                this.subdata = subdata;
            }
        }

        /**
         * 一项指标
         */
        public static class GslmBean {

            private String data;

            private String divdata;

            private String flag;

            private String subdata;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getDivdata() {
                return divdata;
            }

            public void setDivdata(String divdata) {
                this.divdata = divdata;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getSubdata() {
                return subdata;
            }

            public void setSubdata(String subdata) {
                this.subdata = subdata;
            }
        }

        /**
         * 一项指标
         */
        public static class PbfBean {

            private String data;

            private String divdata;

            private String flag;

            private String subdata;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getDivdata() {
                return divdata;
            }

            public void setDivdata(String divdata) {
                this.divdata = divdata;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getSubdata() {
                return subdata;
            }

            public void setSubdata(String subdata) {
                this.subdata = subdata;
            }
        }

        /**
         * 一项指标
         */
        public static class ScoreBean {

            private String data;

            private String divdata;

            private String flag;

            private String subdata;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getDivdata() {
                return divdata;
            }

            public void setDivdata(String divdata) {
                this.divdata = divdata;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getSubdata() {
                return subdata;
            }

            public void setSubdata(String subdata) {
                this.subdata = subdata;
            }
        }

        /**
         * 一项指标
         */
        public static class WeightBean {

            private String data;

            private String divdata;

            private String flag;

            private String subdata;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getDivdata() {
                return divdata;
            }

            public void setDivdata(String divdata) {
                this.divdata = divdata;
            }

            public String getFlag() {
                return flag;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getSubdata() {
                return subdata;
            }

            public void setSubdata(String subdata) {
                this.subdata = subdata;
            }
        }
    }
}
