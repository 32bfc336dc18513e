/*
 * Sets up the app process. onCreate stores the instance in a static field, subscribes
 * handleRequestError to RequestErrorEvent on the main thread, then runs refreshProtocol.
 * refreshProtocol starts the push, IM and other SDKs only once the stored protocol status is true.
 * Event subscriptions and request retries share one lazily created RXHelper. An error event either
 * logs the user out and returns to EnterActivity, or stores a new token and resubmits the failed
 * request with its original callbacks.
 */
package com.ralvaro.app;

import android.content.Intent;

import com.solritec.app.ActivityStackManager;
import com.solritec.app.CommonApplication;
import com.solritec.baselib.event.Event;
import com.solritec.baselib.log.LibLogger;
import com.solritec.baselib.network.RXHelper;
import com.solritec.baselib.network.RequestErrorEvent;
import com.solritec.baselib.preference.BaseLibPrefrence;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.ralvaro.im.listener.MyConversationListBehaviorListener;
import com.ralvaro.im.listener.RYUserGroupInfoProvider;
import com.ralvaro.login.LoginUtil;
import com.ralvaro.ui.EnterActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.push.RongPushClient;
import io.rong.push.pushconfig.PushConfig;

public class AppApplication extends CommonApplication {

    /**
     * Null until onCreate runs; getInstance returns it as is.
     */
    public static AppApplication mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;

        subscribeEvent(RequestErrorEvent.class, this::handleRequestError);//所有后台请求错误 统一处理
        refreshProtocol();
    }

    /**
     * Public so it can run again after the protocol status changes; each call with a true status
     * runs all three init steps again.
     */
    public void refreshProtocol() {
        if (BaseLibPrefrence.getProtocolStatus(this)) {
            initUmeng();
            initRYIM();
            initBugly();
        }
    }

    public static AppApplication getInstance() {
        return mContext;
    }
    public void initRYIM() {
        PushConfig config = new PushConfig
                .Builder()
                .enableMiPush("YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY")
                .enableHWPush(true)
                .enableOppoPush("YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET")
                .enableVivoPush(true)
                .build();
        RongPushClient.setPushConfig(config);

        RongIM.init(this);
        RongIM.getInstance();
        RongIM.setConversationListBehaviorListener(new MyConversationListBehaviorListener());
        RYUserGroupInfoProvider provider = new RYUserGroupInfoProvider();
        // The same provider instance serves both user and group info lookups.
        RongIM.setUserInfoProvider(provider, true);
        RongIM.setGroupInfoProvider(provider, true);
    }

    private RXHelper mSubscribeHelper;

    /**
     * Created on first use and then reused, so subscriptions and retries go through the same
     * helper.
     */
    private RXHelper getSubscribeHelper() {
        if (null == mSubscribeHelper) {
            mSubscribeHelper = new RXHelper();
        }
        return mSubscribeHelper;
    }

    @Override
    protected <E extends Event> Disposable subscribeEvent(Class<E> eClass, Consumer<? super E> consumer) {
        // Every subscription made through this override delivers events on the Android main
        // thread, which lets handleRequestError show toasts and start activities.
        return getSubscribeHelper().observeEvent(eClass, consumer, AndroidSchedulers.mainThread());
    }

    protected <T> void handleRequestError(RequestErrorEvent event) {
        LibLogger.di("处理异常码", "异常码" + event.getErrorCode() + "  msg=" + event.getMsg());

        Observable observable = event.getObservable();
        Consumer onNext = event.getOnNext();
        Consumer onError = event.getOnError();
        // Codes not listed fall through with only the log line above.
        switch (event.getErrorCode()) {
            case 2:
            case 4:
            case 4006:
                ActivityUIHelper.toast(event.getMsg(), this);
                LoginUtil.handLogout();
                Intent intent = new Intent(this, EnterActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the Application
                // context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // Closes the activity stack except the one named "LoginActivity", after the new
                // screen has been started.
                ActivityStackManager.getInstance().finishAllActivityExclude("LoginActivity");
                break;
            case 3://令牌过期
                // The event message is stored as the new token, then the original observable runs
                // again with the same onNext and onError, so each such event resends the request
                // once.
                CommonData.setToken(event.getMsg());
                getSubscribeHelper().execute(observable, onNext, onError);
                break;
        }
    }

}
