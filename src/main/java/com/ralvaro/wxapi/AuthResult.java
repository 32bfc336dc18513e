package com.ralvaro.wxapi;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay auth result map: resultStatus ("9000" = done) and the result_code taken out of the
 * result string ("key=value&key=value"), "200" meaning authorised.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;

    /**
     * @param removeBrackets strip the quotes around the values in the result string,
     *                       e.g. result_code="200" gives 200
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = value(pair.substring("result_code=".length()), removeBrackets);
            }
        }
    }

    private String value(String value, boolean removeBrackets) {
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
