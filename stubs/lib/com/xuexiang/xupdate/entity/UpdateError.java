// Stand-in for XUpdate's UpdateError: an update failure with a code and a detail message.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    private final int code;
    private final String detailMsg;

    public UpdateError(int code, String detailMsg) {
        super(detailMsg);
        this.code = code;
        this.detailMsg = detailMsg;
    }

    public int getCode() {
        return code;
    }

    public String getDetailMsg() {
        return detailMsg;
    }
}
