// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (Alipay is not served here). Billing
// answers unpaid: every order is recorded in orders and logged, and payV2 answers resultStatus
// "4000" (payment failed), since no Alipay service is reachable from this build.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTask {

    /**
     * Every order string handed to payV2 since the process began, oldest first.
     */
    public static final List<String> orders = Collections.synchronizedList(new ArrayList<String>());

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        orders.add(orderInfo);
        Log.i("PayTask", "payV2 from " + activity.getClass().getSimpleName() + ": " + orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "支付宝服务不可用，订单未支付");
        return result;
    }
}
