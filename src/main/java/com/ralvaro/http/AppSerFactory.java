/*
 * A lazily created singleton that returns the AppService client from the shared ServiceFactory. It
 * calls forService only when getService returns null.
 */
package com.ralvaro.http;

import com.solritec.baselib.network.service.ServiceFactory;

public class AppSerFactory {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile AppSerFactory sInstance;

    private AppSerFactory() {
    }

    public static AppSerFactory getInstance() {
        if (sInstance == null) {
            synchronized (AppSerFactory.class) {
                if (sInstance == null) {
                    sInstance = new AppSerFactory();
                }
            }
        }
        return sInstance;
    }

    public AppService appService() {
        AppService service = ServiceFactory.getInstance().getService(AppService.class);
        if (service == null) {
            service = ServiceFactory.getInstance().forService(AppService.class);
        }
        return service;
    }
}
