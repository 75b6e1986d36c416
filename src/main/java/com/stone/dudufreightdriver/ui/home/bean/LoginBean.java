/*
 * Two string fields, id and token, filled from the reply and read only through getters.
 */
package com.stone.dudufreightdriver.ui.home.bean;

/**
 * Reply to a successful code login: the session token and the user's id.
 */
public class LoginBean {
    private String id;
    private String token;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
