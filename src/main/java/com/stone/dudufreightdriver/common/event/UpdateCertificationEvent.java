/*
 * Holds one message string, set once through the constructor and only readable afterwards.
 */
package com.stone.dudufreightdriver.common.event;

public class UpdateCertificationEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public UpdateCertificationEvent(String message) {
        this.message = message;
    }
}
