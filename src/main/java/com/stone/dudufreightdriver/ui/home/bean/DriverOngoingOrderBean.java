/*
 * Holds a driver's ongoing order: the nested boss order, ids, status, create time, tonnage and ton
 * picture. The ids are longs here, wider than the int ids used in the sibling beans.
 */
package com.stone.dudufreightdriver.ui.home.bean;

import com.stone.dudufreightdriver.ui.user.bean.BossOrderBean;

public class DriverOngoingOrderBean {

    /**
     * boss_order stays null until it is set, so callers should check it before reading its fields.
     */
    private BossOrderBean boss_order;
    private long boss_order_id;
    private long create_time;
    private long driver_id;
    private String id;
    private int status;
    private double ton;
    private String ton_pic;

    /**
     * ton and ton_pic have getters but no setters, so outside code can read them but can fill them
     * only by reflection.
     */
    public double getTon() {
        return ton;
    }

    public String getTon_pic() {
        return ton_pic;
    }

    public BossOrderBean getBoss_order() {
        return boss_order;
    }

    public void setBoss_order(BossOrderBean boss_order) {
        this.boss_order = boss_order;
    }

    public long getBoss_order_id() {
        return boss_order_id;
    }

    public void setBoss_order_id(long boss_order_id) {
        this.boss_order_id = boss_order_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(long driver_id) {
        this.driver_id = driver_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
