/*
 * Holds a code and message pair and turns server replies into error statuses. parseStatus accepts
 * a BBResponse or a raw JSON string. It yields an HttpStatus only when the reply reports a
 * non-success code, and null for success, unparseable JSON or any other input. The other static
 * helpers classify codes: isOk for 200, isAuthError for a fixed set of authentication codes, and
 * isSuccess for the literal text "SUCCESS".
 */
package com.dormetix.baobao.utiles;

import android.text.TextUtils;

import com.dormetix.baobao.network.HttpStatus;

import org.json.JSONObject;

public class  ResultStatus {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ResultStatus of(int code, String message) {
        return new ResultStatus(code, message);
    }

    /**
     * The numeric code of a status string, or the generic failure code -10002 when the status is
     * missing or not a number.
     */
    public static int codeOf(String status) {
        try {
            return Integer.parseInt(status);
        } catch (NumberFormatException e) {
            return -10002;
        }
    }

    public static boolean isSuccess(String status) {
        // The match is case-sensitive: "success" or a null status gives false.
        if ("SUCCESS".equals(status)) {
            return true;
        }
        return false;
    }


    public static HttpStatus parseStatus(Object object) {
        HttpStatus status = null;
        if (object != null) {
            if (object instanceof BBResponse) {
                status = parseResponseStatus((BBResponse) object);
            }

            if (object instanceof String) {
                status = parseJsonStatus((String) object);
            }
        }
        return status;
    }


    /**
     * status is checked before code, and a 200 in either returns null at once. A non-200 code
     * replaces a status built from the status field. Example: status "500" with code "401" gives
     * status 401 with getMessage(), while status "500" with code "200" gives null. Both fields are
     * trimmed, and non-numeric text throws NumberFormatException to the caller.
     */
    private static HttpStatus parseResponseStatus(BBResponse response) {

        HttpStatus status = null;

        if (!TextUtils.isEmpty(response.getStatus())) {
            if (Integer.parseInt(response.getStatus().trim()) == 200) {
                return null;
            } else {
                status = new HttpStatus();
                status.setStatus(Integer.parseInt(response.getStatus().trim()));
                status.setMessage(response.getMsg());
            }
        }

        if (!TextUtils.isEmpty(response.getCode())) {
            if (Integer.parseInt(response.getCode().trim()) == 200) {
                return null;
            } else {
                status = new HttpStatus();
                status.setStatus(Integer.parseInt(response.getCode().trim()));
                status.setMessage(response.getMessage());
            }
        }

        return status;
    }


    private static HttpStatus parseJsonStatus(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
        } catch (Exception e) {
            return null;
        }

        HttpStatus status = null;

        // A value of 10000 in status or code is treated like an absent field. A present but
        // non-numeric value is read as -1 and reported as an error.
        if (object.has("status")) {
            if (!(object.optInt("status", -1) == 10000)) {
                if (object.optInt("status", -1) == 200) {
                    return null;
                } else {
                    status = new HttpStatus();
                    status.setStatus(object.optInt("status", -1));
                    status.setMessage(object.optString("msg"));
                }
            }
        }


        // A code error overwrites a status error and is stored with setCode rather than setStatus;
        // e.g. {"status":500,"code":401} yields code 401 with the "message" text.
        if (object.has("code")) {
            if (!(object.optInt("code", -1) == 10000)) {
                if (object.optInt("code", -1) == 200) {
                    return null;
                } else {
                    status = new HttpStatus();
                    status.setCode(object.optInt("code", -1));
                    status.setMessage(object.optString("message"));
                }
            }
        }

        return status;
    }


    /**
     * Only these five codes count as authentication failures; any other code, 403 included, does
     * not.
     */
    public static boolean isAuthError(int code) {
        if (code == 401 || code == 40014 || code == 70001 || code == 70000 || code == 40101) {
            return true;
        }
        return false;
    }

    public static boolean isOk(int code){
        if (code == 200){
            return true;
        }
        return false;
    }
}
