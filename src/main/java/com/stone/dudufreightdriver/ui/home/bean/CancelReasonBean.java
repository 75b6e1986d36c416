/*
 * Holds a reason text that never changes and a selected flag that callers toggle through
 * setSelect; the flag starts false.
 */
package com.stone.dudufreightdriver.ui.home.bean;

/**
 * One row of the cancel-reason list; not selected at first.
 */
public class CancelReasonBean {

    private String reason;
    private boolean select;

    public CancelReasonBean(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
