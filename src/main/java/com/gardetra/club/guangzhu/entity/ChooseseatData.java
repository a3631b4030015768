package com.gardetra.club.guangzhu.entity;

import java.util.List;

/**
 * 选座
 */
public class ChooseseatData {

    private int status;

    private List<AppointListBean> appointList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<AppointListBean> getAppointList() {
        return appointList;
    }

    public void setAppointList(List<AppointListBean> appointList) {
        this.appointList = appointList;
    }

    /**
     * 可选的场次
     */
    public static class AppointListBean {

        private String culumname;

        private String image;

        private String people;

        private String price;

        private String room;

        private String teach;

        private String time;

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
    }
}
