/*
 * Describes one order record on the driver side: amounts, tonnage before and after, weight photos,
 * status and a nested order-and-boss structure. The nested BossOrderBean is a separate static
 * class with its own fields, not the top-level BossOrderBean from the same package. Its id is an
 * int rather than a String, it adds perton_fee, and its BossBean masks the boss mobile.
 * OngoingOrderListBean holds a list of these records. All getters and setters simply copy fields,
 * except the two that normalize or mask strings.
 */
package com.stone.dudufreightdriver.ui.user.bean;

/**
 * Unlike the top-level BossOrderBean, this class and its nested classes do not implement
 * Serializable.
 */
public class DriverListMyOrders2Bean {

    private double amount;
    /**
     * Inside this file, BossOrderBean resolves to the member class declared below, because it
     * shadows the same-package top-level class of that name. Code that wants the other type must
     * use its fully qualified name.
     */
    private BossOrderBean boss_order;
    private int boss_order_id;
    private long create_time;
    private int driver_id;
    private int id;
    private double margin_amount;
    /**
     * This outer perton_fee and the one in the nested order are independent fields; no code here
     * keeps them in step.
     */
    private double perton_fee;
    private int status;
    private double tax_amount;
    /**
     * ton and ton_after, and ton_pic and ton_pic_after, form two parallel pairs. Each one is
     * stored and returned on its own, with no check or calculation linking them.
     */
    private double ton;
    private double ton_after;
    private String ton_pic;
    private String ton_pic_after;
    private double total_amount;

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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getMargin_amount() {
        return margin_amount;
    }

    public void setMargin_amount(double margin_amount) {
        this.margin_amount = margin_amount;
    }

    public double getPerton_fee() {
        return perton_fee;
    }

    public void setPerton_fee(double perton_fee) {
        this.perton_fee = perton_fee;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(double tax_amount) {
        this.tax_amount = tax_amount;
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

    public double getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(double total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Being static, this nested class holds no reference to an enclosing DriverListMyOrders2Bean,
     * so it can be created and used on its own.
     */
    public static class BossOrderBean {
        private BossBean boss;
        private int boss_id;
        private String coal_product_showname;
        private double distance;
        private String from_mark;
        private String from_name;
        private String goods_id;
        /**
         * This id is an int, whereas the top-level BossOrderBean stores its id as a String, so
         * values cannot be moved between the two types without converting.
         */
        private int id;
        private int isDriverLimit;
        private double load_fee;
        private double other_fee;
        private double perton_fee;
        private double price_factor;
        private String to_mark;
        private String to_name;
        private double unload_fee;

        /**
         * Uses the same rule as the top-level bean: null or a single character gives "", and
         * anything else, including "", is returned unchanged.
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

        public BossBean getBoss() {
            return boss;
        }

        public void setBoss(BossBean boss) {
            this.boss = boss;
        }

        public int getBoss_id() {
            return boss_id;
        }

        public void setBoss_id(int boss_id) {
            this.boss_id = boss_id;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public String getFrom_mark() {
            return from_mark;
        }

        public void setFrom_mark(String from_mark) {
            this.from_mark = from_mark;
        }

        public String getFrom_name() {
            return from_name;
        }

        public void setFrom_name(String from_name) {
            this.from_name = from_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getLoad_fee() {
            return load_fee;
        }

        public void setLoad_fee(double load_fee) {
            this.load_fee = load_fee;
        }

        public double getOther_fee() {
            return other_fee;
        }

        public void setOther_fee(double other_fee) {
            this.other_fee = other_fee;
        }

        public double getPerton_fee() {
            return perton_fee;
        }

        public void setPerton_fee(double perton_fee) {
            this.perton_fee = perton_fee;
        }

        public double getPrice_factor() {
            return price_factor;
        }

        public void setPrice_factor(double price_factor) {
            this.price_factor = price_factor;
        }

        public String getTo_mark() {
            return to_mark;
        }

        public void setTo_mark(String to_mark) {
            this.to_mark = to_mark;
        }

        public String getTo_name() {
            return to_name;
        }

        public void setTo_name(String to_name) {
            this.to_name = to_name;
        }

        public double getUnload_fee() {
            return unload_fee;
        }

        public void setUnload_fee(double unload_fee) {
            this.unload_fee = unload_fee;
        }

        /**
         * Unlike the top-level inner BossBean, this one is static and adds an id with setters for
         * id and mobile. name still has a getter only.
         */
        public static class BossBean {
            private int id;
            private String mobile;
            private String name;

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Masks exactly like the top-level recipient mobile getter. Null, empty or strings of
             * 10 characters or fewer are returned unchanged; longer ones become the first 3
             * characters, "****", then the rest from index 7. For example, "13912345678" gives
             * "139****5678", the same length as the input.
             */
            public String getMobile() {
                if (this.mobile == null || this.mobile.equals("") || (this.mobile.length() <= 10))
                    return this.mobile;
                return this.mobile.substring(0, 3)
                        + "****"
                        + this.mobile.substring(7, this.mobile.length());
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }
    }
}
