/*
 * Holds one entry of a driver's order list: the driver's own order fields plus the linked boss
 * order, kept as a nested BossOrderBean from the user bean package. Every field is read and
 * written through plain accessors with no checks.
 */
package com.stone.dudufreightdriver.ui.home.bean;

import com.stone.dudufreightdriver.ui.user.bean.BossOrderBean;

public class DriverListMyOrdersBean {

    private double amount;
    /**
     * boss_order uses the user package's BossOrderBean, not the inner BossOrderBean of
     * OrderDetailBean, so values of the two types cannot be swapped.
     */
    private BossOrderBean boss_order;
    private int boss_order_id;
    private long create_time;
    private int driver_id;
    private String id;
    /**
     * The JavaBean rule for booleans makes this field's getter isIs_boss_pay rather than
     * getIs_boss_pay. Renaming the field changes that accessor name.
     */
    private boolean is_boss_pay;
    private int status;
    private double ton;
    private String ton_pic;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public BossOrderBean getBoss_order() {
        return boss_order;
    }

    public void setBoss_order(BossOrderBean boss_order) {
        this.boss_order = boss_order;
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

    public int getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(int driver_id) {
        this.driver_id = driver_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isIs_boss_pay() {
        return is_boss_pay;
    }

    public void setIs_boss_pay(boolean is_boss_pay) {
        this.is_boss_pay = is_boss_pay;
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
