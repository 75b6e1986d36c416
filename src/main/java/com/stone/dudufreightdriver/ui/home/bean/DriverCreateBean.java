/*
 * Holds one driver order record: amount, margin, tonnage, a ton picture reference, status, create
 * time and ids. Each field has a plain getter and setter with no validation.
 */
package com.stone.dudufreightdriver.ui.home.bean;

public class DriverCreateBean {

    private double amount;
    /**
     * boss_order_id is an int here, while DriverOngoingOrderBean keeps the same id as a long, so
     * this bean cannot hold values beyond int range.
     */
    private int boss_order_id;
    private long create_time;
    /**
     * driver_id is a String here, an int in DriverListMyOrdersBean and a long in
     * DriverOngoingOrderBean, so copying it between beans needs a conversion.
     */
    private String driver_id;
    private String id;
    private double margin_amount;
    private int status;
    private double ton;
    private String ton_pic;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public int getBoss_order_id() {
        return boss_order_id;
    }

    public void setBoss_order_id(int boss_order_id) {
        this.boss_order_id = boss_order_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public double getMargin_amount() {
        return margin_amount;
    }

    public void setMargin_amount(double margin_amount) {
        this.margin_amount = margin_amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTon() {
        return ton;
    }

    public void setTon(double ton) {
        this.ton = ton;
    }

    public String getTon_pic() {
        return ton_pic;
    }

    public void setTon_pic(String ton_pic) {
        this.ton_pic = ton_pic;
    }
}
