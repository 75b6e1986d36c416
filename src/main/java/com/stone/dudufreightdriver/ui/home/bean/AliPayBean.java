/*
 * Carries a single string, prePayOrderInfo, through a plain getter and setter that do no checks.
 */
package com.stone.dudufreightdriver.ui.home.bean;

public class AliPayBean {

    private String prePayOrderInfo;

    public String getPrePayOrderInfo() {
        return prePayOrderInfo;
    }

    public void setPrePayOrderInfo(String prePayOrderInfo) {
        this.prePayOrderInfo = prePayOrderInfo;
    }
}
