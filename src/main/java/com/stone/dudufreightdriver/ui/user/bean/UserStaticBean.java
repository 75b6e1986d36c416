/*
 * Keeps the shared config, user and global beans in static fields, so every part of the app reads
 * and replaces the same values through static accessors. Each value stays null until its setter is
 * called, so readers must allow for null before setup.
 */
package com.stone.dudufreightdriver.ui.user.bean;

import com.stone.dudufreightdriver.ui.home.bean.CommonConfigBean;
import com.stone.dudufreightdriver.ui.home.bean.GlobalBean;
import com.stone.dudufreightdriver.ui.home.bean.UserBean;

public class UserStaticBean {
    private static UserStaticBean userStaticBean;
    private static CommonConfigBean commonConfigBean;
    private static UserBean userBean;
    private static GlobalBean globalBean;

    /**
     * Creates the instance on the first call and returns that same object afterwards. The instance
     * carries no state of its own, because every field it could expose is static.
     */
    public static UserStaticBean getInstance() {
        if (userStaticBean == null)
            userStaticBean = new UserStaticBean();
        return userStaticBean;
    }

    public static CommonConfigBean getCommonConfigBean() {
        return commonConfigBean;
    }

    /**
     * Each setter overwrites the previous value for all callers, and passing null clears it.
     */
    public static void setCommonConfigBean(CommonConfigBean commonConfigBean) {
        UserStaticBean.commonConfigBean = commonConfigBean;
    }

    public static UserBean getUserBean() {
        return userBean;
    }

    public static void setUserBean(UserBean userBean) {
        UserStaticBean.userBean = userBean;
    }

    public static GlobalBean getGlobalBean() {
        return globalBean;
    }

    public static void setGlobalBean(GlobalBean globalBean) {
        UserStaticBean.globalBean = globalBean;
    }
}
