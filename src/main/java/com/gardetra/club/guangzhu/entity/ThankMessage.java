package com.gardetra.club.guangzhu.entity;

/**
 * EventBus 事件：评价完成的门店
 */
public class ThankMessage {

    private String store;

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }
}
