package com.gardetra.club.guangzhu.entity;

import java.util.List;

/**
 * 团课预约详情
 */
public class AppointmentTeamData {

    private int status;

    private String msg;

    private String appointment;

    private int appointmentCount;

    private String queue;

    private int queueNum;

    private int isQueue;

    private int isOriginal;

    private String expendingid;

    private String needSeat;

    private double maxPrice;

    private double money;

    private float score;

    private String scoreNum;

    private CoachInfoBean coachInfo;

    private CulumInfoBean culumInfo;

    private RoomInfoBean roomInfo;

    private List<EvalInfoBean> evalInfo;

    private List<AppointList> appointList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public int getAppointmentCount() {
        return appointmentCount;
    }

    public void setAppointmentCount(int appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    public String getQueue() {
        return queue;
    }

    public void setQueue(String queue) {
        this.queue = queue;
    }

    public int getQueueNum() {
        return queueNum;
    }

    public void setQueueNum(int queueNum) {
        this.queueNum = queueNum;
    }

    public int getIsQueue() {
        return isQueue;
    }

    public void setIsQueue(int isQueue) {
        this.isQueue = isQueue;
    }

    public int getIsOriginal() {
        return isOriginal;
    }

    public void setIsOriginal(int isOriginal) {
        this.isOriginal = isOriginal;
    }

    public String getExpendingid() {
        return expendingid;
    }

    public void setExpendingid(String expendingid) {
        this.expendingid = expendingid;
    }

    public String getNeedSeat() {
        return needSeat;
    }

    public void setNeedSeat(String needSeat) {
        this.needSeat = needSeat;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getScoreNum() {
        return scoreNum;
    }

    public void setScoreNum(String scoreNum) {
        this.scoreNum = scoreNum;
    }

    public CoachInfoBean getCoachInfo() {
        return coachInfo;
    }

    public void setCoachInfo(CoachInfoBean coachInfo) {
        this.coachInfo = coachInfo;
    }

    public CulumInfoBean getCulumInfo() {
        return culumInfo;
    }

    public void setCulumInfo(CulumInfoBean culumInfo) {
        this.culumInfo = culumInfo;
    }

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfoBean roomInfo) {
        this.roomInfo = roomInfo;
    }

    public List<EvalInfoBean> getEvalInfo() {
        return evalInfo;
    }

    public void setEvalInfo(List<EvalInfoBean> evalInfo) {
        this.evalInfo = evalInfo;
    }

    public List<AppointList> getAppointList() {
        return appointList;
    }

    public void setAppointList(List<AppointList> appointList) {
        this.appointList = appointList;
    }

    /**
     * 同一团课的其他场次
     */
    public static class AppointList {

        private String culumname;

        private String image;

        private String people;

        private String price;

        private String room;

        private String teach;

        private String time;

        private String canBuy;

        public String getCulumname() {
            return culumname;
        }

        public void setCulumname(String culumname) {
            this.culumname = culumname;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPeople() {
            return people;
        }

        public void setPeople(String people) {
            this.people = people;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRoom() {
            return room;
        }

        public void setRoom(String room) {
            this.room = room;
        }

        public String getTeach() {
            return teach;
        }

        public void setTeach(String teach) {
            this.teach = teach;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCanBuy() {
            return canBuy;
        }

        public void setCanBuy(String canBuy) {
            this.canBuy = canBuy;
        }
    }

    /**
     * 教练
     */
    public static class CoachInfoBean {

        private String name;

        private String sex;

        private String image;

        private String information;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getInformation() {
            return information;
        }

        public void setInformation(String information) {
            this.information = information;
        }
    }

    /**
     * 课程介绍
     */
    public static class CulumInfoBean {

        private String survey;

        private String content;

        public String getSurvey() {
            return survey;
        }

        public void setSurvey(String survey) {
            this.survey = survey;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * 我的评价
     */
    public static class EvalInfoBean {

        private String nickname;

        private String headurl;

        private float appraiselevel;

        private String appraisecon;

        private String regdate;

        private List<QuickappraiselistBean> quickappraiselist;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadurl() {
            return headurl;
        }

        public void setHeadurl(String headurl) {
            this.headurl = headurl;
        }

        public float getAppraiselevel() {
            return appraiselevel;
        }

        public void setAppraiselevel(float appraiselevel) {
            this.appraiselevel = appraiselevel;
        }

        public String getAppraisecon() {
            return appraisecon;
        }

        public void setAppraisecon(String appraisecon) {
            this.appraisecon = appraisecon;
        }

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public List<QuickappraiselistBean> getQuickappraiselist() {
            return quickappraiselist;
        }

        public void setQuickappraiselist(List<QuickappraiselistBean> quickappraiselist) {
            this.quickappraiselist = quickappraiselist;
        }

        /**
         * 快捷评价
         */
        public static class QuickappraiselistBean {

            private String message;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }

    /**
     * 教室
     */
    public static class RoomInfoBean {

        private String room_name;

        private String room_location;

        public String getRoom_name() {
            return room_name;
        }

        public void setRoom_name(String room_name) {
            this.room_name = room_name;
        }

        public String getRoom_location() {
            return room_location;
        }

        public void setRoom_location(String room_location) {
            this.room_location = room_location;
        }
    }
}
