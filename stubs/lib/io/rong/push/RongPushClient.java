// Stand-in for RongCloud Push's io.rong.push.RongPushClient (the RongCloud SDK is not served here):
// keeps and logs the push channel configuration; no push channel is opened.
package io.rong.push;

import android.util.Log;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {

    private static PushConfig sPushConfig;

    public static void setPushConfig(PushConfig pushConfig) {
        sPushConfig = pushConfig;
        Log.i("RongPushClient", "push config " + pushConfig);
    }
}
