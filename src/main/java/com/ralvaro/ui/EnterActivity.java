/*
 * Entry screen that offers account login, registration, WeChat login and an agreement toggle. For
 * WeChat login, a tap is checked against the stored agreement flag and the installed client, then
 * wxLogin marks a pending request and sends an auth request. The result comes back as a
 * WeixinLoginEvent, which the subscription made in onCreate turns into a server login. On success
 * it clears the activity stack, opens MainActivity and connects RongIM. The agreement flag lives
 * in BaseLibPrefrence, and the ring icon mirrors it in onResume and after each toggle.
 */
package com.ralvaro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.app.ActivityStackManager;
import com.solritec.base.BaseActivity;
import com.solritec.baselib.log.LibLogger;
import com.solritec.baselib.preference.BaseLibPrefrence;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.solritec.views.CommonButton;
import com.ralvaro.R;
import com.ralvaro.app.AppApplication;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.login.LoginActivity;
import com.ralvaro.login.LoginUtil;
import com.ralvaro.login.RegisterActivity;
import com.ralvaro.main.MainActivity;
import com.ralvaro.wxapi.event.WeixinLoginEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class EnterActivity extends BaseActivity {
    @BindView(R.id.goto_login)
    CommonButton gotoLogin;
    @BindView(R.id.goto_register)
    CommonButton gotoRegister;
    @BindView(R.id.wechat_login)
    ImageView wechatLogin;
    @BindView(R.id.qq_login)
    ImageView qqLogin;
    @BindView(R.id.enter_protocol_status)
    ImageView protocolStatus;
    /**
     * Created and registered in onCreate; later used for the install check and to send the auth
     * request.
     */
    IWXAPI mWxApi;
    /**
     * Set by wxLogin and cleared by the first login event that is handled, so only an event that
     * follows this screen's own auth request leads to a server login.
     */
    boolean isWeixinLoging = false;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EnterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        ButterKnife.bind(this);
        // The same app id goes to createWXAPI and registerApp; registering lets the WeChat client
        // route its response back to this app.
        mWxApi = WXAPIFactory.createWXAPI(this, "WEIXIN_APP_ID_PLACEHOLDER", false);
        mWxApi.registerApp("WEIXIN_APP_ID_PLACEHOLDER");
        // Subscribed once per onCreate; the event carries the authorization code in its code
        // field.
        subscribeEvent(WeixinLoginEvent.class, event -> {
            synchronized (this) {
                // The check and reset of the flag happen under the lock, so a duplicate event, or
                // one with no pending request, is ignored.
                if (isWeixinLoging) {
                    isWeixinLoging = false;
                    showProgress("");
                    // Only the code comes from the event; the other login arguments are fixed
                    // here.
                    sendRequest(AppSerFactory.getInstance().appService().login(event.code, null, 2, null), response -> {
                        dismissProgress();
                        // handLogin runs before rongConnect, which reads its token from
                        // CommonData.getLoginuser().
                        LoginUtil.handLogin(null, null, response.data);
                        // Every other activity in the stack is finished, and this one finishes
                        // itself after launching MainActivity.
                        ActivityStackManager.getInstance().finishAllActivityExclude(EnterActivity.class);
                        MainActivity.launch(EnterActivity.this);
                        rongConnect();
                        finish();
                    });
                }
            }
        });
    }

    @OnClick({R.id.goto_login, R.id.goto_register, R.id.wechat_login, R.id.qq_login, R.id.enter_login_lin,
            R.id.enter_protocol_lin, R.id.enter_protocol_user, R.id.enter_protocol_privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_login:
                LoginActivity.lunach(this);
                break;
            case R.id.goto_register:
                RegisterActivity.launch(this);
                break;
            case R.id.wechat_login:
            case R.id.enter_login_lin:
                // WeChat login is refused with a toast until the stored agreement flag is true,
                // and again if the WeChat client is not installed.
                if (!BaseLibPrefrence.getProtocolStatus(this)) {
                    ActivityUIHelper.toast("请先阅读并且同意APP相关协议", this);
                    return;
                }
                if (!mWxApi.isWXAppInstalled()) {
                    ActivityUIHelper.toast("您还未安装微信客户端", this);
                    return;
                }
                wxLogin();
                break;
            case R.id.enter_protocol_lin:
                // Flips the stored flag and redraws the ring icon. Only a change from false to
                // true also calls AppApplication.refreshProtocol.
                boolean oldStatus = BaseLibPrefrence.getProtocolStatus(this);
                BaseLibPrefrence.setProtocolStatus(this, !oldStatus);
                refreshProtocolStatus();
                if (!oldStatus) AppApplication.getInstance().refreshProtocol();
                break;
            // Both agreement links open the same menu screen.
            case R.id.enter_protocol_user:
            case R.id.enter_protocol_privacy:
                ProtocolMenuActivity.launch(this);
                break;
        }
    }

    /**
     * Only marks the request as pending and sends it. The result arrives later and on its own as
     * the WeixinLoginEvent handled in onCreate.
     */
    public void wxLogin() {
        isWeixinLoging = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_oauth_authorization_state_sd";
        mWxApi.sendReq(req);
    }

    /**
     * Outcomes are only logged, so a failed connection does not undo the move to MainActivity.
     */
    private void rongConnect() {
        RongIM.connect(CommonData.getLoginuser().getRongToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                LibLogger.de("融云连接", "融云连接Token不对");
            }

            @Override
            public void onSuccess(String userid) {
                LibLogger.di("融云连接", "融云connect成功");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LibLogger.de("融云连接", "onError errorcode:" + errorCode.getValue());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the flag again each time the screen comes back, so the ring icon matches the
        // stored value.
        refreshProtocolStatus();
    }

    private void refreshProtocolStatus() {
        boolean status = BaseLibPrefrence.getProtocolStatus(this);
        protocolStatus.setBackgroundResource(status ? R.drawable.ic_ring_true : R.drawable.ic_ring_false);
    }
}
