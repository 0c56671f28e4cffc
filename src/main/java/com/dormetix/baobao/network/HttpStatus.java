/*
 * Holds status, code, message and errorCode, each with a setter, while only code and message can
 * be read back; code and status stay 0 until set.
 */
package com.dormetix.baobao.network;

public class HttpStatus {
    private int status;
    private int code;
    private String message;
    private String errorCode;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
