/*
 * Event holding one auth status value, set once in the constructor and read through getAuth.
 */
package com.stone.dudufreightdriver.ui.home.bean;

/**
 * EventBus event carrying the driver's new auth status.
 */
public class AuthBean {

    private int auth;

    public AuthBean(int auth) {
        this.auth = auth;
    }

    public int getAuth() {
        return auth;
    }
}
