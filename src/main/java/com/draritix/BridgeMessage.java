/*
 * Holds one bridge message exchanged with the page's JavaScript and converts it to and from JSON
 * text. toJson writes the five fields into one object, and parseMessages reads a JSON array back
 * into a list of instances, one per element.
 */
package com.draritix;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON结构 消息结构 请勿改动
 */
public class BridgeMessage {

    // 回调id
    private String callbackId;
    // javascript 传过来的数据data
    private String data;
    // 处理类名
    private String handlerName;
    // native 回到给javascript的数据data
    private String responseData;
    /**
     * Identifier that the response is matched by; toJson and parseMessages carry it under the key
     * responseId.
     */
    private String responseId;

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * Builds an object with keys callbackId, data, handlerName, responseData and responseId; a
     * null field is left out, because JSONObject.put with a null value removes the key. On a
     * JSONException the trace is printed and null is returned, so callers must handle null.
     */
    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("callbackId", getCallbackId());
            jo.put("data", getData());
            jo.put("handlerName", getHandlerName());
            String responseData = getResponseData();
            if (TextUtils.isEmpty(responseData)) {
                // 为空的时候原样回传给H5
                jo.put("responseData",responseData);
            } else {
                JSONTokener jot = new JSONTokener(responseData);
                jo.put("responseData", jot.nextValue());
            }
            jo.put("responseData", getResponseData());
            jo.put("responseId", getResponseId());
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each has() check keeps a missing key as null instead of throwing. If the text is not an
     * array or an element is not an object, the exception is printed and the messages read so far
     * are returned, so the result is never null; for example "[]" or unparsable text yields an
     * empty list.
     */
    public static List<BridgeMessage> parseMessages(String messageJson) {
        List<BridgeMessage> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(messageJson);
            for (int i = 0; i < array.length(); i++) {
                BridgeMessage m = new BridgeMessage();
                JSONObject jo = array.getJSONObject(i);
                m.setHandlerName(jo.has("handlerName") ? jo.getString("handlerName") : null);
                m.setCallbackId(jo.has("callbackId") ? jo.getString("callbackId") : null);
                m.setResponseData(jo.has("responseData") ? jo.getString("responseData") : null);
                m.setResponseId(jo.has("responseId") ? jo.getString("responseId") : null);
                m.setData(jo.has("data") ? jo.getString("data") : null);
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

}
