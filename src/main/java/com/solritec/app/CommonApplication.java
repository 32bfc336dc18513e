/*
 * Application base that on start stores itself as a static instance, registers
 * ActivityStackManager for lifecycle callbacks, hands itself to RequestSignInterceptor and opens
 * the DAO database whose session getDaoSession serves. A static block sets the pull-refresh header
 * for every SmartRefreshLayout before any layout is created. subscribeEvent delivers events on the
 * main thread through a lazily made RXHelper.
 */
package com.solritec.app;

import android.app.Application;

import com.gen.DaoMaster;
import com.gen.DaoSession;
import com.solritec.base.pullrefresh.header.DefaultClassicsHeader;
import com.solritec.baselib.event.Event;
import com.solritec.baselib.log.LibLogger;
import com.solritec.baselib.network.RXHelper;
import com.solritec.baselib.network.interceptor.RequestSignInterceptor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 应用基类：全局实例、数据库、请求拦截器的上下文、页面栈记录
 */
public class CommonApplication extends Application {
    private static final String TAG = "CommonApplication";
    private static final String DB_NAME = "ralvaro.db";

    private static CommonApplication sInstance;

    static {
        //所有下拉刷新使用经典下拉头
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new DefaultClassicsHeader(context));
    }

    private DaoSession mDaoSession;
    private RXHelper mRXHelper;

    public static CommonApplication getInstances() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other steps; until onCreate runs, getInstances() returns null.
        sInstance = this;
        // Only activities created after this call are tracked by the stack manager.
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
        //请求拦截器从这里取设备号和登录令牌
        RequestSignInterceptor.mConx = this;
        // The database is opened on the main thread during start; getDaoSession returns null until
        // this has run.
        initDatabase();
    }

    private void initDatabase() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, DB_NAME);
        // getWritableDb opens the file, or creates it on first launch, before the session is
        // built.
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }

    /**
     * 订阅事件，在主线程回调
     */
    protected <E extends Event> Disposable subscribeEvent(Class<E> eClass, Consumer<? super E> consumer) {
        // The RXHelper is made on the first subscription and shared by all later ones.
        if (mRXHelper == null) {
            mRXHelper = new RXHelper();
        }
        return mRXHelper.observeEvent(eClass, consumer, AndroidSchedulers.mainThread());
    }

    /**
     * 友盟统计/分享：本构建不含友盟SDK，只记录日志
     */
    protected void initUmeng() {
        LibLogger.i(TAG, "initUmeng: Umeng SDK is not part of this build");
    }

    /**
     * Bugly崩溃上报：本构建不含Bugly SDK，只记录日志
     */
    protected void initBugly() {
        LibLogger.i(TAG, "initBugly: Bugly SDK is not part of this build");
    }
}
