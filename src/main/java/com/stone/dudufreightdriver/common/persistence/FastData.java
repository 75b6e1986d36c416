/*
 * Stores the login token, user id, phone and privacy-policy value as strings through the Remember
 * base class, each under a fixed key. getInstance passes the application instance and the store
 * name to Remember.init and returns its result. The static accessors call Remember directly, and
 * every getter falls back to an empty string when its key holds nothing.
 */
package com.stone.dudufreightdriver.common.persistence;

import com.stone.dudufreightdriver.CoalPullingApplication;

public class FastData extends Remember {
    private final static String SHARED_PREFS_NAME = "app:coalPulling";
    private final static String HEADER_TOKEN = "login::header::token";
    private final static String USE_ID = "app:userId";
    private final static String USE_PHONE = "app:phone";
    private final static String privacyPolicy = "privacyPolicy";

    public synchronized static Remember getInstance() {
        return Remember.init(CoalPullingApplication.Companion.getInstance(), SHARED_PREFS_NAME);
    }

    public static String getPrivacyPolicy() {
        return Remember.getString(privacyPolicy, "");
    }

    public static void setPrivacyPolicy(String privacyPolicy) {
        // The constant is qualified because the parameter shadows it; without the qualifier the
        // value would be stored under itself as the key.
        Remember.putString(FastData.privacyPolicy, privacyPolicy);
    }

    public static void setToken(String token) {
        Remember.putString(HEADER_TOKEN, token);
    }


    public static String getUseId() {
        return Remember.getString(USE_ID, "");
    }

    public static void setUseId(String useId) {
        Remember.putString(USE_ID, useId);
    }

    public static String getToken() {
        return Remember.getString(HEADER_TOKEN, "");
    }

    public static String getUsePhone() {
        return Remember.getString(USE_PHONE, "");
    }

    public static void setUsePhone(String usePhone) {
        Remember.putString(USE_PHONE, usePhone);
    }


}
