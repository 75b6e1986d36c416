/*
 * Holds a hot-city list and a province list. Both are built from GlobalBean's nested city types,
 * so one CityBean shape serves both lists.
 */
package com.stone.dudufreightdriver.ui.home.bean;

import java.util.List;

public class AdCodeBean {

    List<GlobalBean.CityMapBean.CityBean> hot;
    List<GlobalBean.CityMapBean> list;

    public List<GlobalBean.CityMapBean.CityBean> getHot() {
        return hot;
    }

    public void setHot(List<GlobalBean.CityMapBean.CityBean> hot) {
        this.hot = hot;
    }

    public List<GlobalBean.CityMapBean> getList() {
        return list;
    }

    public void setList(List<GlobalBean.CityMapBean> list) {
        this.list = list;
    }
}
