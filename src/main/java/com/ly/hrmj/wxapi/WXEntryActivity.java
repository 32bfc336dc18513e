/*
 * Receives the WeChat SDK's login or share result and turns it into a login event or a toast, then
 * closes itself. onCreate builds the API object and passes the launching intent to handleIntent
 * with this activity as handler, so the SDK calls back into onReq or onResp. onResp picks a branch
 * by error code, then by response type, and calls finish() after the switch for every error code,
 * handled or not.
 */
package com.ly.hrmj.wxapi;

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

public class WXEntryActivity extends WXCallbackActivity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    /**
     * Compared with resp.getType(): 1 marks a login (SendAuth) response and 2 a share response;
     * any other type matches no inner case.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
    /**
     * Holds this activity and is used as the context for every toast.
     */
    private Context mContext;

    // 微信发送的请求将回调到onReq方法，微信处理结果将回调到onResp方法
    IWXAPI mWxApi;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // The third argument, false, is checkSignature; handleIntent must run after creation so
        // the response carried by the intent reaches onResp.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
        mWxApi.handleIntent(getIntent(), this);
    }

    /**
     * Requests sent from WeChat are ignored.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LibLogger.i(TAG, "onResp:------>");
        LibLogger.i(TAG, "error_code:---->" + resp.errCode);
        int returnType = resp.getType();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (returnType) {
                    case RETURN_MSG_TYPE_LOGIN:
                        // The cast is valid only because type 1 is the SendAuth response type.
                        String code = ((SendAuth.Resp) resp).code;
                        LibLogger.i(TAG, "code:------> received");
                        // 把微信返回的code发出去，由登录流程处理
                        EventBus.getDefault().post(new WeixinLoginEvent(code));
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ActivityUIHelper.toast("微信分享成功", mContext);
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // If the type is neither login nor share, cancelMsg stays empty and an empty toast
                // is still shown.
                String cancelMsg = "";
                switch (returnType) {
                    case RETURN_MSG_TYPE_LOGIN:
                        cancelMsg = "取消了微信登录";
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        cancelMsg = "取消了微信分享";
                        break;
                }
                ActivityUIHelper.toast(cancelMsg, mContext);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //如果用户拒绝授权，则返回该错误码给第三方。
                ActivityUIHelper.toast("拒绝授权微信登录", mContext);
                // Reuses cancelMsg declared in the cancel case, since all cases of one switch
                // share a scope; it is assigned here before use.
                cancelMsg = "";
                switch (returnType) {
                    case RETURN_MSG_TYPE_LOGIN:
                        cancelMsg = "取消了微信登录";
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        cancelMsg = "取消了微信分享";
                        break;
                }
                ActivityUIHelper.toast(cancelMsg, mContext);
                break;
        }
        // Runs for every error code, so the activity never stays on screen.
        finish();
    }
}
