package com.dormetix.baobao.utiles;

/**
 * Envelope of the older market API and the static JSON files. status and code are numeric
 * strings; succ is the server's own success flag.
 */
public class BBResponse<T> {
    private String status;
    private String code;
    private String msg;
    private String message;
    private boolean succ;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSucc() {
        return succ;
    }

    public T getData() {
        return data;
    }
}
