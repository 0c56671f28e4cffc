package com.dormetix.baobao.network;

/**
 * Envelope of the market API: a numeric status string, a message and the payload in content.
 */
public class BasicResponse<T> {
    private String status;
    private String message;
    private T content;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getContent() {
        return content;
    }
}
