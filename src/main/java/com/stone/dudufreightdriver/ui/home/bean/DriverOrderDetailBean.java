/*
 * Read-only holder for one driver-order reply: top-level fields for the driver's order, plus
 * nested beans for the boss order and the driver. There are no setters or constructors, so values
 * arrive only when the object is built from the reply, and a key the reply lacks leaves Java's
 * default, null for String and beans and 0 for numbers.
 */
package com.stone.dudufreightdriver.ui.home.bean;

/**
 * A driver's order with the boss order it belongs to and the driver's vehicle. ton is a String
 * here (callers parse it), unlike the other beans.
 */
public class DriverOrderDetailBean {
    /**
     * The nested DriverOrderDetailBean.BossOrderBean, not the top-level ui.user.bean class that
     * DriverListBean uses; the two are separate types.
     */
    private BossOrderBean boss_order;
    private DriverBean driver;
    private String id;
    private double margin_amount;
    private int status;
    private String ton;
    private String ton_pic;

    public BossOrderBean getBoss_order() {
        return boss_order;
    }

    public DriverBean getDriver() {
        return driver;
    }

    public String getId() {
        return id;
    }

    public double getMargin_amount() {
        return margin_amount;
    }

    public int getStatus() {
        return status;
    }

    public String getTon() {
        return ton;
    }

    public String getTon_pic() {
        return ton_pic;
    }

    /**
     * The boss order as this reply nests it: a from end and a to end, each with adcode, mark,
     * name, contact mobile and point held as Strings, plus the order's fees and amounts held as
     * doubles.
     */
    public static class BossOrderBean {
        private BossBean boss;
        private String coal_product_showname;
        private double distance;
        private String from_adcode;
        private String from_mark;
        private String from_name;
        private String from_person_mobile;
        private String from_point;
        /**
         * An int, not a boolean, so callers compare it as a number.
         */
        private int isDriverLimit;
        private double load_fee;
        /**
         * Held as a long; this class does not fix its unit.
         */
        private long order_time;
        private double other_fee;
        private double price_factor;
        private String to_adcode;
        private String to_mark;
        private String to_name;
        private String to_person_mobile;
        private String to_point;
        private double total_amount;
        private double unload_fee;

        public BossBean getBoss() {
            return boss;
        }

        public String getCoal_product_showname() {
            return coal_product_showname;
        }

        public double getDistance() {
            return distance;
        }

        public String getFrom_adcode() {
            return from_adcode;
        }

        public String getFrom_mark() {
            return from_mark;
        }

        public String getFrom_name() {
            return from_name;
        }

        public String getFrom_person_mobile() {
            return from_person_mobile;
        }

        public String getFrom_point() {
            return from_point;
        }

        public int getIsDriverLimit() {
            return isDriverLimit;
        }

        public double getLoad_fee() {
            return load_fee;
        }

        public long getOrder_time() {
            return order_time;
        }

        public double getOther_fee() {
            return other_fee;
        }

        public double getPrice_factor() {
            return price_factor;
        }

        public String getTo_adcode() {
            return to_adcode;
        }

        public String getTo_mark() {
            return to_mark;
        }

        public String getTo_name() {
            return to_name;
        }

        public String getTo_person_mobile() {
            return to_person_mobile;
        }

        public String getTo_point() {
            return to_point;
        }

        public double getTotal_amount() {
            return total_amount;
        }

        public double getUnload_fee() {
            return unload_fee;
        }

        /**
         * Only the boss's name is read from the nested boss object.
         */
        public static class BossBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }

    /**
     * Only car_num and id are read for the driver.
     */
    public static class DriverBean {
        private String car_num;
        private String id;

        public String getCar_num() {
            return car_num;
        }

        public String getId() {
            return id;
        }
    }
}
