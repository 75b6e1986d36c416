/*
 * One page of orders, typed with the ui.user.bean BossOrderBean, plus max_page; without setters, a
 * key the reply leaves out stays null or 0.
 */
package com.stone.dudufreightdriver.ui.home.bean;

import com.stone.dudufreightdriver.ui.user.bean.BossOrderBean;

import java.util.List;

/**
 * One page of open orders for the home list.
 */
public class DriverListBean {
    private List<BossOrderBean> list;
    private int max_page;

    public List<BossOrderBean> getList() {
        return list;
    }

    public int getMax_page() {
        return max_page;
    }
}
