/*
 * Holds global lookup data: driver order cancel reasons, a goods map, order time settings, car
 * types, cities grouped by province, and privacy and service strings. Three non-static inner
 * classes describe the nested pieces, and AdCodeBean reuses CityMapBean and CityBean. goods and
 * cars are public, so code can change them directly without the setters.
 */
package com.stone.dudufreightdriver.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class GlobalBean {
    private List<String> cancelDriverOrderReasons;
    @SerializedName("goods")
    public HashMap<String, String> goods;
    private OrderTimeBean orderTime;
    private String driver_service;
    public List<CarsBean> cars;
    private String privacy;
    public String getPrivacy() {
        return privacy;
    }
    public void setCars(List<CarsBean> cars) {
        this.cars = cars;
    }
    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }
    /**
     * getCustomer and setCustomer read and write driver_service. The accessor names differ from
     * the field, so a search by field name misses them.
     */
    public String getCustomer() {
        return driver_service;
    }

    public void setCustomer(String driver_service) {
        this.driver_service = driver_service;
    }
    private List<CityMapBean> cityMap;

    public List<CityMapBean> getCityMap() {
        return cityMap;
    }

    public void setCityMap(List<CityMapBean> cityMap) {
        this.cityMap = cityMap;
    }

    public List<CarsBean> getCars() {
        return cars;
    }

    public HashMap<String, String> getGoods() {
        return goods;
    }

    public void setGoods(HashMap<String, String> goods) {
        this.goods = goods;
    }

    public OrderTimeBean getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(OrderTimeBean orderTime) {
        this.orderTime = orderTime;
    }

    public List<String> getCancelDriverOrderReasons() {
        return cancelDriverOrderReasons;
    }

    public void setCancelDriverOrderReasons(List<String> cancelDriverOrderReasons) {
        this.cancelDriverOrderReasons = cancelDriverOrderReasons;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing GlobalBean, and
     * creating one in code needs that outer instance.
     */
    public class OrderTimeBean {

        private long minInterval;
        private long minuteStep;
        private long defaultInterval;

        public long getMinInterval() {
            return minInterval;
        }

        public void setMinInterval(long minInterval) {
            this.minInterval = minInterval;
        }

        public long getMinuteStep() {
            return minuteStep;
        }

        public void setMinuteStep(long minuteStep) {
            this.minuteStep = minuteStep;
        }

        public long getDefaultInterval() {
            return defaultInterval;
        }

        public void setDefaultInterval(long defaultInterval) {
            this.defaultInterval = defaultInterval;
        }
    }

    /**
     * CarsBean has only getters, so code and name are filled by reflection, such as during
     * deserialization, rather than by setters.
     */
    public class CarsBean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    public class CityMapBean {

        private String province;
        private List<CityBean> city;

        public String getProvince() {
            return province;
        }

        public List<CityBean> getCity() {
            return city;
        }

        /**
         * CityBean pairs an adcode with a city name. It is also the element type of AdCodeBean's
         * hot list.
         */
        public class CityBean {

            private String adcode;
            private String name;

            public String getAdcode() {
                return adcode;
            }

            public String getName() {
                return name;
            }
        }
    }

}
