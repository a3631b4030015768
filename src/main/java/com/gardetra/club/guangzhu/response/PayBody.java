/*
 * Groups the fields of a payment request as strings: user id, order number, subject, quantity and
 * service type. Each has a plain getter and setter. Unlike the other classes here, it has no
 * @HttpResponse annotation and does not extend BaseResponse.
 */
package com.gardetra.club.guangzhu.response;

public class PayBody {
    private String user_id;
    private String order_number;
    private String order_subject;

    /**
     * The quantity is text, so a caller that needs a number must parse it and handle a null or
     * malformed value.
     */
    private String order_quantity;

    public String getPay_service_type() {
        return pay_service_type;
    }

    public void setPay_service_type(String pay_service_type) {
        this.pay_service_type = pay_service_type;
    }
    /**
     * Declared between accessors, but it is an ordinary instance field that starts as null like
     * the others.
     */
    private String pay_service_type;
    public String getOrder_quantity() {
        return order_quantity;
    }

    public void setOrder_quantity(String order_quantity) {
        this.order_quantity = order_quantity;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public String getOrder_subject() {
        return order_subject;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public void setOrder_subject(String order_subject) {
        this.order_subject = order_subject;
    }

}
