/*
 * Pairs a row title with a drawable resource id; both are set once in the constructor and only
 * read after.
 */
package com.stone.dudufreightdriver.ui.home.bean;

import androidx.annotation.DrawableRes;

/**
 * One row of the "me" settings list: title and icon.
 */
public class UserSettingBean {
    private String name;
    private int image;

    public UserSettingBean(String name, @DrawableRes int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
