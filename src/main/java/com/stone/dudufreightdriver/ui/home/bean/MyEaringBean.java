/*
 * One wallet page: the entries, max_page and a total, all with getters only. Each entry holds an
 * amount, a time and a description.
 */
package com.stone.dudufreightdriver.ui.home.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of wallet entries plus the balance (total).
 */
public class MyEaringBean {
    private List<ListBean> list;
    private int max_page;
    private double total;

    public List<ListBean> getList() {
        return list;
    }

    public int getMax_page() {
        return max_page;
    }

    public double getTotal() {
        return total;
    }

    public static class ListBean {
        private double amount;
        /**
         * Seconds since the epoch.
         */
        @SerializedName("create_time")
        private long createTime;
        private String description;

        public double getAmount() {
            return amount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDescription() {
            return description;
        }
    }
}
