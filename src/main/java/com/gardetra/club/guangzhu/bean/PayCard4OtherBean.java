/*
 * Groups two small value types used when a card is given to another person. Indentity extends
 * BaseRespose and holds the recipient's state code plus venue ids and names for both sides. City
 * holds a single city name. The outer class has no fields and only namespaces the two static
 * nested classes.
 */
package com.gardetra.club.guangzhu.bean;

public class PayCard4OtherBean {

    public static class Indentity extends BaseRespose {
        /**
         * The state is a String, so the codes listed above compare as text, for example "11"
         * rather than 11.
         */
        private String userStateByPhone;  //  被赠送人状态 1：有会籍 2：未购买过     11：售卖人大于等于被赠送人 12：售卖人小于被赠送人

        private String storeNameByPurchaser;  //售卖人会籍场馆名称
        private String storeIdByPurchaser;  //  售卖人会籍场馆id
        private String storeIdByPhone;  //  被赠送人会籍场馆id
        private String storeNameByPhone;  //  购买人会籍场馆名称

        public String getUserStateByPhone() {
            return userStateByPhone;
        }

        public void setUserStateByPhone(String userStateByPhone) {
            this.userStateByPhone = userStateByPhone;
        }

        public String getStoreNameByPurchaser() {
            return storeNameByPurchaser;
        }

        public void setStoreNameByPurchaser(String storeNameByPurchaser) {
            this.storeNameByPurchaser = storeNameByPurchaser;
        }

        public String getStoreIdByPurchaser() {
            return storeIdByPurchaser;
        }

        public void setStoreIdByPurchaser(String storeIdByPurchaser) {
            this.storeIdByPurchaser = storeIdByPurchaser;
        }

        public String getStoreIdByPhone() {
            return storeIdByPhone;
        }

        public void setStoreIdByPhone(String storeIdByPhone) {
            this.storeIdByPhone = storeIdByPhone;
        }

        public String getStoreNameByPhone() {
            return storeNameByPhone;
        }

        public void setStoreNameByPhone(String storeNameByPhone) {
            this.storeNameByPhone = storeNameByPhone;
        }
    }

    public static class City {
        private String city;

        /**
         * The no-argument constructor leaves city null; the one-argument form sets it at once.
         */
        public City() {
        }

        public City(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }
    }
}
