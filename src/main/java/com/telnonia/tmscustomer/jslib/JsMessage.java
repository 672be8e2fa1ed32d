/*
 * Holds one bridge message as five string fields: handler name, callback id, data, response id and
 * response data. toJson turns one message into a JSON object string. parseList reads a JSON array
 * into a list of messages, and a field whose key is missing becomes null.
 */
package com.telnonia.tmscustomer.jslib;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsMessage {
    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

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
     * On Android, JSONObject.put with a null value removes the key, so null fields are left out of
     * the output rather than written as null.
     */
    public String toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("callbackId", getCallbackId());
            jo.put("data", getData());
            jo.put("handlerName", getHandlerName());
            jo.put("responseData", getResponseData());
            jo.put("responseId", getResponseId());
            return jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSONException yields null instead of a string, so callers get either full JSON or
            // nothing.
            return null;
        }
    }

    /**
     * Never returns null: input that fails to parse as an array gives an empty list.
     */
    public static List<JsMessage> parseList(String jsMessageList) {
        ArrayList<JsMessage> list = new ArrayList<JsMessage>();
        try {
            JSONArray array = new JSONArray(jsMessageList);
            JSONObject object;
            // If element i is not an object, the loop stops at the exception, and the messages
            // before it are still returned.
            for (int i = 0; i < array.length(); i++) {
                JsMessage jm = new JsMessage();
                object = array.getJSONObject(i);
                // getString converts a non-string value, such as a number, to its text form, e.g.
                // 5 becomes "5".
                jm.setHandlerName(object.has("handlerName") ? object.getString("handlerName") : null);
                jm.setCallbackId(object.has("callbackId") ? object.getString("callbackId") : null);
                jm.setResponseData(object.has("responseData") ? object.getString("responseData") : null);
                jm.setResponseId(object.has("responseId") ? object.getString("responseId") : null);
                jm.setData(object.has("data") ? object.getString("data") : null);
                list.add(jm);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
