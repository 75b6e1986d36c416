/*
 * Holds the detail of one driver order: amount and total, margin and per-ton fee as strings,
 * tonnage and ton picture both before and after, status and ids. It also holds an inner
 * BossOrderBean with route names, marks and fees. Most fields have plain accessors, but
 * total_amount and perton_fee can only be read from outside.
 */
package com.stone.dudufreightdriver.ui.home.bean;

public class OrderDetailBean {

    private double amount;
    /**
     * This is the inner BossOrderBean declared below, a different type from the user package's
     * BossOrderBean used by DriverListMyOrdersBean.
     */
    private BossOrderBean boss_order;
    private int boss_order_id;
    private long create_time;
    private String driver_id;
    private String id;
    /**
     * margin_amount is a String here, while DriverCreateBean holds the same name as a double, so
     * moving values between them needs parsing.
     */
    private String margin_amount;
    private String perton_fee;
    private int status;
    private double ton;
    /**
     * ton_after and ton_pic_after sit beside ton and ton_pic as a second tonnage reading and
     * picture. Each pair is set on its own, and nothing ties the pairs together.
     */
    private double ton_after;
    private String ton_pic;
    private String ton_pic_after;
    private double total_amount;

    public double getTotal_amount() {
        return total_amount;
    }

    public String getPerton_fee() {
        return perton_fee;
    }

    public BossOrderBean getBoss_order() {
        return boss_order;
    }

    public void setBoss_order(BossOrderBean boss_order) {
        this.boss_order = boss_order;
    }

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

    public String getMargin_amount() {
        return margin_amount;
    }

    public void setMargin_amount(String margin_amount) {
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

    public double getTon_after() {
        return ton_after;
    }

    public void setTon_after(double ton_after) {
        this.ton_after = ton_after;
    }

    public String getTon_pic() {
        return ton_pic;
    }

    public void setTon_pic(String ton_pic) {
        this.ton_pic = ton_pic;
    }

    public String getTon_pic_after() {
        return ton_pic_after;
    }

    public void setTon_pic_after(String ton_pic_after) {
        this.ton_pic_after = ton_pic_after;
    }

    /**
     * This is a non-static inner class, so any instance needs an enclosing OrderDetailBean. Its
     * fee fields are Strings, so callers must parse them before doing arithmetic.
     */
    public class BossOrderBean {
        /**
         * from_name and to_name start as empty strings, and their getters also turn null into "".
         * Callers therefore never get null from those two getters, even if reflection writes null.
         */
        private String from_name="";
        private String to_name="";
        private String from_mark;
        private String id;
        private String load_fee;
        private String other_fee;
        private String perton_fee;
        private String to_mark;
        private String unload_fee;
        /**
         * isDriverLimit is an int with a getter only, and this class gives its values no meaning.
         */
        private int isDriverLimit;

        public String getFrom_name() {
            return from_name == null ? "" : from_name;
        }

        public String getTo_name() {
            return to_name == null ? "" : to_name;
        }

        public int getIsDriverLimit() {
            return isDriverLimit;
        }

        public String getFrom_mark() {
            return from_mark;
        }

        public void setFrom_mark(String from_mark) {
            this.from_mark = from_mark;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLoad_fee() {
            return load_fee;
        }

        public void setLoad_fee(String load_fee) {
            this.load_fee = load_fee;
        }

        public String getOther_fee() {
            return other_fee;
        }

        public void setOther_fee(String other_fee) {
            this.other_fee = other_fee;
        }

        public String getPerton_fee() {
            return perton_fee;
        }

        public void setPerton_fee(String perton_fee) {
            this.perton_fee = perton_fee;
        }

        public String getTo_mark() {
            return to_mark;
        }

        public void setTo_mark(String to_mark) {
            this.to_mark = to_mark;
        }

        public String getUnload_fee() {
            return unload_fee;
        }

        public void setUnload_fee(String unload_fee) {
            this.unload_fee = unload_fee;
        }
    }
}
