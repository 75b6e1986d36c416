/*
 * Holds one freight order as a plain serializable bean: route ends, fees, timestamps, status and a
 * nested boss contact. Values go in and out through accessors that mostly store and return fields
 * unchanged. Two getters reshape their output: the product name getter turns null or one-character
 * names into an empty string, and the recipient mobile getter masks the middle of long numbers.
 * Several fields, including boss, isDriverLimit, from_mark and to_mark, have getters but no
 * setters in this class.
 */
package com.stone.dudufreightdriver.ui.user.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole order, including its boss object, be written as one
 * object graph, because the nested BossBean also implements it.
 */
public class BossOrderBean implements Serializable {
    private BossBean boss;
    private int boss_id;
    private long cancel_time;
    private int car_count;
    private String coal_product_showname;
    private long create_time;
    private double distance;
    private String from_adcode;
    private String from_mark;
    private String from_name;
    private String from_person_mobile;
    private String from_point;
    private String goods_id;
    private String id;
    private int isDriverLimit;
    private double load_fee;
    private long order_time;
    private double other_fee;
    private double price_factor;
    private int status;
    private String to_adcode;
    private String to_mark;
    private String to_name;
    private String to_person_mobile;
    private String to_person_name;
    private String to_point;
    private double total_amount;
    private double unload_fee;

    /**
     * A null name and any name of exactly one character both give "", so callers never receive
     * null. For example, "-" gives "" and "AB" gives "AB". An empty string has length 0, so it
     * passes both checks and comes back as "".
     */
    public String getCoal_product_showname() {
        if (coal_product_showname == null)
            return "";
        if (coal_product_showname.length() == 1)
            return "";
        else
            return coal_product_showname;
    }

    public void setCoal_product_showname(String coal_product_showname) {
        this.coal_product_showname = coal_product_showname;
    }

    public int getIsDriverLimit() {
        return isDriverLimit;
    }

    public String getFrom_person_mobile() {
        return from_person_mobile;
    }

    public void setFrom_person_mobile(String from_person_mobile) {
        this.from_person_mobile = from_person_mobile;
    }

    public String getTo_mark() {
        return to_mark;
    }

    public String getFrom_mark() {
        return from_mark;
    }

    public double getLoad_fee() {
        return load_fee;
    }

    public void setLoad_fee(double load_fee) {
        this.load_fee = load_fee;
    }

    public double getUnload_fee() {
        return unload_fee;
    }

    public void setUnload_fee(double unload_fee) {
        this.unload_fee = unload_fee;
    }

    public double getOther_fee() {
        return other_fee;
    }

    public void setOther_fee(double other_fee) {
        this.other_fee = other_fee;
    }

    public int getBoss_id() {
        return boss_id;
    }

    public void setBoss_id(int boss_id) {
        this.boss_id = boss_id;
    }

    public long getCancel_time() {
        return cancel_time;
    }

    public void setCancel_time(long cancel_time) {
        this.cancel_time = cancel_time;
    }

    public int getCar_count() {
        return car_count;
    }

    public void setCar_count(int car_count) {
        this.car_count = car_count;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getFrom_adcode() {
        return from_adcode;
    }

    public void setFrom_adcode(String from_adcode) {
        this.from_adcode = from_adcode;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getFrom_point() {
        return from_point;
    }

    public void setFrom_point(String from_point) {
        this.from_point = from_point;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getOrder_time() {
        return order_time;
    }

    public void setOrder_time(long order_time) {
        this.order_time = order_time;
    }

    public double getPrice_factor() {
        return price_factor;
    }

    public void setPrice_factor(double price_factor) {
        this.price_factor = price_factor;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTo_adcode() {
        return to_adcode;
    }

    public void setTo_adcode(String to_adcode) {
        this.to_adcode = to_adcode;
    }

    public String getTo_name() {
        return to_name;
    }

    public void setTo_name(String to_name) {
        this.to_name = to_name;
    }

    /**
     * Null, empty or strings of at most 10 characters come back unchanged, so callers must still
     * handle null. Longer strings keep characters 0-2, replace characters 3-6 with "****" and keep
     * everything from index 7. For example, "13812345678" (11 characters) gives "138" + "****" +
     * "5678" = "138****5678". The result always has the same length as the input: 3 + 4 + (n - 7)
     * = n.
     */
    public String getTo_person_mobile() {
        if (this.to_person_mobile == null || this.to_person_mobile.equals("") || (this.to_person_mobile.length() <= 10))
            return this.to_person_mobile;
        return this.to_person_mobile.substring(0, 3)
                + "****"
                + this.to_person_mobile.substring(7, this.to_person_mobile.length());
    }

    /**
     * The raw number is stored as given; only the getter masks it, so the full number cannot be
     * read back through this class.
     */
    public void setTo_person_mobile(String to_person_mobile) {
        this.to_person_mobile = to_person_mobile;
    }

    public String getTo_person_name() {
        return to_person_name;
    }

    public void setTo_person_name(String to_person_name) {
        this.to_person_name = to_person_name;
    }

    public String getTo_point() {
        return to_point;
    }

    public void setTo_point(String to_point) {
        this.to_point = to_point;
    }

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Returns the stored boss as is, possibly null; this class has no setter for it.
     */
    public BossBean getBoss() {
        return boss;
    }

    /**
     * This is an inner (non-static) class, so each instance holds a hidden reference to its
     * enclosing order. Serializing a BossBean on its own therefore also serializes that order. Its
     * mobile is returned unmasked, unlike the recipient mobile above.
     */
    public class BossBean implements Serializable {
        private String mobile;
        private String name;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
