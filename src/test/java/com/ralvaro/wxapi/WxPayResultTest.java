/*
 * Checks the pay result screen by delivering PayResp answers the way WeChat does, while a top-up
 * screen is open. Each answer starts WXPayEntryActivity, which must finish at once with a toast
 * for its error code; only success also finishes MemberPayActivity.
 */
package com.ralvaro.wxapi;

import android.os.Bundle;

import com.ralvaro.ui.HouseholdTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The WeChat pay result screen (app J30), reached the way WeChat answers a PayReq. */
public class WxPayResultTest extends HouseholdTest {

    /** Sends a pay result to the app through the SDK's own message channel, as the WeChat app does. */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        // The response goes into a bundle through the SDK's own toBundle, together with the token
        // key entry. The target must name WXPayEntryActivity in the app's package. send must
        // return true, or the test fails before looking for the screen.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.targetClassName = app().getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(app(), args));
        return next(WXPayEntryActivity.class);
    }

    @Test
    public void payResultShownAndSuccessClosesTopUp() {
        loginOwner("1001");
        MemberPayActivity pay = launch(MemberPayActivity.class);
        waitUntil("top-up loaded", () -> pay.findViewById(com.ralvaro.R.id.sure_btn).isShown());

        // Error codes -1 and -2 each give their own toast and leave the top-up screen open; only 0
        // closes it.
        assertTrue(weChatAnswers(-1).isFinishing());
        assertEquals("支付失败", lastToast());
        assertTrue(weChatAnswers(-2).isFinishing());
        assertEquals("取消支付", lastToast());
        assertFalse(pay.isFinishing());

        assertTrue(weChatAnswers(0).isFinishing());
        assertEquals("支付完成", lastToast());
        assertTrue(pay.isFinishing());
    }
}
