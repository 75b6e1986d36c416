/*
 * One page of driver order records, together with max_page. Both fields have only getters, and
 * list may be null if it was never filled.
 */
package com.stone.dudufreightdriver.ui.user.bean;

import java.util.List;

public class OngoingOrderListBean {
    private List<DriverListMyOrders2Bean> list;
    private int max_page;

    public List<DriverListMyOrders2Bean> getList() {
        return list;
    }

    public int getMax_page() {
        return max_page;
    }
}
