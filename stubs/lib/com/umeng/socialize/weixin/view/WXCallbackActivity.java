// Stand-in for Umeng Share's com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng is not
// served here): a plain Activity; the subclasses handle the WeChat callbacks themselves.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
