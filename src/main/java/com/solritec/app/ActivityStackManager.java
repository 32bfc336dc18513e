/*
 * Keeps a list of live activities, adding each one in onActivityCreated and removing it in
 * onActivityDestroyed, and can finish all of them except one class. Only activities created after
 * the instance is registered are tracked. The other lifecycle callbacks do nothing.
 */
package com.solritec.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录所有存活的页面（由{@link CommonApplication}注册为生命周期回调），可一次关闭除某类页面外的所有页面
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final ActivityStackManager sInstance = new ActivityStackManager();

    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    /**
     * 关闭除cls类之外的所有页面
     */
    public void finishAllActivityExclude(Class<?> cls) {
        // Loops over a copy, so the list can change while the loop runs without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // The class must match exactly, so subclasses of cls are finished as well; activities
            // already finishing are skipped.
            if (activity.getClass() != cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 关闭除类名为className（简单类名或完整类名）之外的所有页面
     */
    public void finishAllActivityExclude(String className) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            Class<?> cls = activity.getClass();
            // For a class a.b.Foo, both "Foo" and "a.b.Foo" spare it, so a simple name also spares
            // same-named classes from other packages.
            if (!className.equals(cls.getSimpleName()) && !className.equals(cls.getName()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // An activity that is not in the list is simply ignored.
        mActivities.remove(activity);
    }
}
