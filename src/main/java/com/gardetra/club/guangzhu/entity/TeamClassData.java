package com.gardetra.club.guangzhu.entity;

import java.util.List;

/**
 * 团课列表
 */
public class TeamClassData {

    private int status;

    private String msg;

    private List<LessonClass> list;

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

    public List<LessonClass> getList() {
        return list;
    }

    public void setList(List<LessonClass> list) {
        this.list = list;
    }

    /**
     * 一节团课
     */
    public static class LessonClass {

        private String idInfo;

        private String culumname;

        private String date;

        private String time;

        private String image;

        private String people;

        private String price;

        private String room;

        private String teach;

        private String canBuy;

        public String getIdInfo() {
            return idInfo;
        }

        public void setIdInfo(String idInfo) {
            this.idInfo = idInfo;
        }

        public String getCulumname() {
            return culumname;
        }

        public void setCulumname(String culumname) {
            this.culumname = culumname;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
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

        public String getCanBuy() {
            return canBuy;
        }

        public void setCanBuy(String canBuy) {
            this.canBuy = canBuy;
        }
    }
}
