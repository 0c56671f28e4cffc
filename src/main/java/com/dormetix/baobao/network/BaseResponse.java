package com.dormetix.baobao.network;

/**
 * Envelope of the HLB app API: errorCode "SUCCESS" and status "200" mean success.
 */
public class BaseResponse<T> {
    private String status;
    private String errorCode;
    private String message;
    private T data;

    public String getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
