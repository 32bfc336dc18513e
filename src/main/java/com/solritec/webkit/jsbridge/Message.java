package com.solritec.webkit.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message between Java and the page, in the JSON form WebViewJavascriptBridge.js reads and
 * writes. A call carries handlerName and data (and callbackId when an answer is wanted); an answer
 * carries responseId (the call's callbackId) and responseData.
 */
public class Message {

    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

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

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(CALLBACK_ID, callbackId);
            json.put(RESPONSE_ID, responseId);
            json.put(RESPONSE_DATA, responseData);
            json.put(DATA, data);
            json.put(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Reads the queue the page hands over: a JSON array of messages. Text that is no such array
     * gives an empty list.
     */
    public static List<Message> toArrayList(String jsonStr) {
        List<Message> list = new ArrayList<Message>();
        if (jsonStr == null) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                Message m = new Message();
                m.setCallbackId(optString(json, CALLBACK_ID));
                m.setResponseId(optString(json, RESPONSE_ID));
                m.setResponseData(optString(json, RESPONSE_DATA));
                m.setData(optString(json, DATA));
                m.setHandlerName(optString(json, HANDLER_NAME));
                list.add(m);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A missing or null field stays null; an object or array value is kept as its JSON text.
     */
    private static String optString(JSONObject json, String name) {
        if (!json.has(name) || json.isNull(name)) {
            return null;
        }
        return json.opt(name).toString();
    }
}
