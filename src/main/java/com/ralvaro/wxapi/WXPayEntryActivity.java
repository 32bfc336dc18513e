/*
 * Handles WeChat Pay callbacks, shows the outcome as a toast and closes. The SDK reaches onResp
 * through handleIntent, both at creation and when a new intent arrives at a running instance. Only
 * pay-type responses are handled. Success also posts a PaySuccessEvent on the EventBus.
 */
package com.ralvaro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solritec.baselib.event.EventBus;
import com.solritec.helper.ActivityUIHelper;
import com.ralvaro.wxapi.event.PaySuccessEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_PAY_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the callback now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e("微信支付 ", "进入支付回调页onReq ");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("微信支付 ", "进入支付回调页onResp  支付完成code " + resp.errCode);
        // Responses of any other type are ignored, and the activity is not finished for them.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Error codes other than these three fall through without setPayResult, so the
            // activity stays open.
            if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {
               setPayResult("支付失败");
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                setPayResult("支付完成");
                // Posted after finish has been requested, so listeners receive it while the
                // activity is closing.
                EventBus.getDefault().post(new PaySuccessEvent());
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
               setPayResult("取消支付");
            }
        }

    }

    /**
     * Shows the message, then closes the callback activity.
     */
    private void setPayResult(String msg){
        ActivityUIHelper.toast(msg, this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
