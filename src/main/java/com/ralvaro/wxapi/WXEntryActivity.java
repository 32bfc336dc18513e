/*
 * Receives WeChat's callback after a login or share and turns the result into a toast or an event.
 * onCreate creates the API client and passes the launching intent to handleIntent, which delivers
 * the response to onResp. A successful login posts the authorization code on the EventBus as a
 * WeixinLoginEvent, and the activity finishes after every response.
 */
package com.ralvaro.wxapi;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.solritec.baselib.event.EventBus;
import com.solritec.baselib.log.LibLogger;
import com.solritec.helper.ActivityUIHelper;
import com.ralvaro.wxapi.event.WeixinLoginEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信回调类
 */
public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    IWXAPI mWxApi;
    /**
     * Compared against resp.getType() to tell a login response from a share response.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
    private Context mContext;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);

        // Passing this as the handler is what makes the SDK call onReq or onResp for the intent
        // that started the activity.
        mWxApi.handleIntent(this.getIntent(), this);

    }

    /**
     * onResp():
     * 处理失败返回的原因，
     * 我这里是将原因显示出来
     * getType()用于区分是分享还是登录
     * 登录成功时通过EventBus发送授权code
     */
    public void onResp(BaseResp resp) {
        LibLogger.i(TAG, "onResp:------>" );
        LibLogger.i(TAG, "error_code:---->" + resp.errCode);
        int type = resp.getType();
        switch (resp.errCode) { //根据需要的情况进行处理
            case BaseResp.ErrCode.ERR_OK: //正确返回
                if (type == RETURN_MSG_TYPE_LOGIN) {
                    // The cast holds only because the type check above confirmed a login response.
                    String code = ((SendAuth.Resp) resp).code;
                    LibLogger.i(TAG, "code:------> received");
                    // The activity only passes the code on; subscribers to WeixinLoginEvent
                    // perform the actual sign-in with it.
                    EventBus.getDefault().post(new WeixinLoginEvent(code));
                } else if (type == RETURN_MSG_TYPE_SHARE) {
                    ActivityUIHelper.toast("微信分享成功", mContext);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: //用户取消
                // A response of any other type produces an empty message.
                String strMsg = type == RETURN_MSG_TYPE_LOGIN ? "取消了微信登录" : (type == RETURN_MSG_TYPE_SHARE ? "取消了微信分享" : "");
                ActivityUIHelper.toast(strMsg, mContext);
                break;
            // A denial produces two toasts in a row: a fixed denial message, then the type-based
            // cancel message.
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //拒绝
                ActivityUIHelper.toast("拒绝授权微信登录", mContext);
                String strMsg2 = type == RETURN_MSG_TYPE_LOGIN ? "取消了微信登录" : (type == RETURN_MSG_TYPE_SHARE ? "取消了微信分享" : "");
                ActivityUIHelper.toast(strMsg2, mContext);
                break;
        }

        // Runs for every error code, including ones no case handles, so the callback screen never
        // stays open.
        finish();

    }

    public void onReq(BaseReq baseReq) {

    }


}
