/*
 * Carries a city name and its code as two Strings; being Serializable, it can ride in an Intent
 * extra between activities.
 */
package com.stone.dudufreightdriver.ui.map.comment;

import java.io.Serializable;

/**
 * A city picked in CityActivity: its name and adcode. Passed back as the "sortModel" extra.
 */
public class SortModel implements Serializable {

    private String city;
    /**
     * The city's adcode, as read from the server's city list.
     */
    private String code;

    public SortModel(String city, String code) {
        this.city = city;
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
