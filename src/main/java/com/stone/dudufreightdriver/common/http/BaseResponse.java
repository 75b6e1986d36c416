/*
 * Holds one decoded reply. Gson creates it through the no-argument constructor and sets the fields
 * by name. data stays null when the reply has none.
 */
package com.stone.dudufreightdriver.common.http;

/**
 * The reply envelope of every backend call: {"success": bool, "message": String, "data": T}.
 */
public class BaseResponse<T> {

    /**
     * False when the reply omits the field, since Gson leaves the primitive default.
     */
    private boolean success;
    private String message;
    private T data;

    public BaseResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
