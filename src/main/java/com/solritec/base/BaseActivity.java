/*
 * Base activity that owns three kinds of background work: requests and event subscriptions through
 * a lazily made RXHelper, and other Observables kept in a CompositeDisposable, all delivered on
 * the main thread. In onDestroy the disposable set is disposed and RXHelper.unsubscribeEvent is
 * called. It also wraps a lazily made ActivityUIHelper for the progress dialog, and a TakePhoto
 * instance that receives the activity's create, save-state and result callbacks.
 * dispatchTouchEvent intercepts a rightward swipe that starts near the left edge and finishes the
 * activity.
 */
package com.solritec.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;

import com.solritec.baselib.configs.FilePathConfig;
import com.solritec.baselib.event.Event;
import com.solritec.baselib.log.LibLogger;
import com.solritec.baselib.network.RXHelper;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.helper.ActivityUIHelper;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 所有页面的基类
 * 1.请求{@link #sendRequest}、事件订阅{@link #subscribeEvent}、界面任务{@link #executeUITask}，页面销毁时全部取消
 * 2.进度框{@link #showProgress(String)} {@link #dismissProgress()}
 * 3.拍照{@link #picByTake()}、相册选图{@link #picBySelect(int)}，结果回调takeSuccess/takeFail/takeCancel
 * 4.左边缘右滑返回，子类可通过{@link #canSwipeBack()}关闭
 * 子类自行setContentView和ButterKnife.bind
 */
public class BaseActivity extends AppCompatActivity implements TakePhoto.TakeResultListener {
    private static final String BASE_TAG = "BaseActivity";
    /**
     * 右滑返回：起点距左边缘的最大距离(dp)
     */
    private static final int SWIPE_EDGE_DP = 24;

    private ActivityUIHelper mActivityHelper;
    private RXHelper mRXHelper;
    private final CompositeDisposable mUITasks = new CompositeDisposable();
    private TakePhoto mTakePhoto;

    /**
     * State of the current gesture: set on DOWN, cleared on UP or CANCEL, or when a swipe closes
     * the screen.
     */
    private boolean mSwipeTracking;
    private float mSwipeDownX;
    private float mSwipeDownY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBar();
        // Only subclasses returning true from canTakePhoto have TakePhoto created and given the
        // saved state here.
        if (canTakePhoto()) {
            getTakePhoto().onCreate(savedInstanceState);
        }
    }

    /**
     * 设置状态栏，子类可重写；默认使用主题的状态栏
     */
    public void setStatusBar() {
    }

    /**
     * @return 是否可以从左边缘右滑返回
     */
    protected boolean canSwipeBack() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked on every event, so a subclass can switch it at runtime; once a swipe fires, the
        // event is consumed and never reaches the views.
        if (canSwipeBack() && handleSwipeBack(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 从左边缘开始、横向滑过三分之一屏宽时关闭页面
     */
    private boolean handleSwipeBack(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float edge = SWIPE_EDGE_DP * getResources().getDisplayMetrics().density;
                // Only a DOWN inside the edge band starts tracking; at density 2 that band is 48
                // px.
                mSwipeTracking = ev.getX() <= edge;
                mSwipeDownX = ev.getX();
                mSwipeDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mSwipeTracking) {
                    float dx = ev.getX() - mSwipeDownX;
                    float dy = Math.abs(ev.getY() - mSwipeDownY);
                    // Both must hold: moved right by more than a third of the window width, and by
                    // more than twice the vertical drift. With a 1080 px window and dx=400, dy=150
                    // gives 400 > 300 and closes; dy=250 gives 400 < 500 and does not.
                    if (dx > getWindow().getDecorView().getWidth() / 3f && dx > dy * 2) {
                        mSwipeTracking = false;
                        // A CANCEL copy goes to the views so a pressed button or a scrolling list
                        // ends its gesture before the screen closes; recycle hands the copy back
                        // to the pool.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        finish();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSwipeTracking = false;
                break;
        }
        return false;
    }

    /**
     * Created on first use; dismissProgress never creates one, so dismissing before any show does
     * nothing.
     */
    public ActivityUIHelper getActivityHelper() {
        if (mActivityHelper == null) {
            mActivityHelper = new ActivityUIHelper(this);
        }
        return mActivityHelper;
    }

    /**
     * 显示进度框，已显示时只更新文字
     */
    public void showProgress(String msg) {
        getActivityHelper().showProgress(msg);
    }

    public void dismissProgress() {
        if (mActivityHelper != null) {
            mActivityHelper.dismissProgress();
        }
    }

    private RXHelper getRXHelper() {
        if (mRXHelper == null) {
            mRXHelper = new RXHelper();
        }
        return mRXHelper;
    }

    /**
     * 发送请求，失败时关闭进度框并提示错误
     */
    public <T> void sendRequest(Observable<TResponse<T>> observable, Consumer<? super TResponse<T>> onNext) {
        // The progress dialog is dismissed before the error is shown; on success the caller must
        // dismiss it, as the onNext callbacks in ChangePhoneActivity do.
        sendRequest(observable, onNext, e -> {
            dismissProgress();
            ActivityUIHelper.showFailure(e, this);
        });
    }

    /**
     * 发送请求，在主线程回调；页面销毁时取消
     */
    public <T> void sendRequest(Observable<TResponse<T>> observable, Consumer<? super TResponse<T>> onNext, Consumer<? super Throwable> onError) {
        getRXHelper().execute(observable, onNext, onError);
    }

    /**
     * 订阅事件，在主线程回调；页面销毁时取消
     */
    public <E extends Event> Disposable subscribeEvent(Class<E> eClass, Consumer<? super E> consumer) {
        return getRXHelper().observeEvent(eClass, consumer, AndroidSchedulers.mainThread());
    }

    /**
     * 在主线程处理observable的结果
     *
     * @param onError 可为null
     */
    public <T> void executeUITask(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // RxJava's subscribe rejects a null error consumer, so null is replaced by one that logs a
        // warning.
        Consumer<? super Throwable> errorConsumer = onError != null ? onError : e -> LibLogger.w(BASE_TAG, "executeUITask", e);
        // Only delivery is moved to the main thread; where the work itself runs is set by the
        // caller's observable.
        mUITasks.add(observable.observeOn(AndroidSchedulers.mainThread()).subscribe(onNext, errorConsumer));
    }

    /**
     * @return 是否使用拍照/相册选图
     */
    protected boolean canTakePhoto() {
        return false;
    }

    protected TakePhoto getTakePhoto() {
        if (mTakePhoto == null) {
            mTakePhoto = new TakePhotoImpl(this, this);
        }
        return mTakePhoto;
    }

    /**
     * 拍照
     */
    public void picByTake() {
        // Named by the current milliseconds in the take-photo folder, so each capture writes a new
        // file.
        File file = new File(FilePathConfig.getTakephotoFile(this), System.currentTimeMillis() + ".jpg");
        getTakePhoto().onPickFromCapture(Uri.fromFile(file));
    }

    /**
     * 从相册选图
     *
     * @param maxCount 最多张数
     */
    public void picBySelect(int maxCount) {
        // The picked images arrive through takeSuccess, takeFail or takeCancel.
        getTakePhoto().onPickMultiple(maxCount);
    }

    @Override
    public void takeSuccess(TResult result) {
        // The default only logs the image count; subclasses override it to use the images.
        LibLogger.i(BASE_TAG, "takeSuccess: " + result.getImages().size());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LibLogger.i(BASE_TAG, "takeFail: " + msg);
    }

    @Override
    public void takeCancel() {
        LibLogger.i(BASE_TAG, "takeCancel");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded only when an instance exists, so screens that never used TakePhoto skip it.
        if (mTakePhoto != null) {
            mTakePhoto.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTakePhoto != null) {
            mTakePhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps pending UI tasks from reaching this destroyed activity, and
        // dismissProgress closes any dialog still open so its window is not leaked.
        mUITasks.dispose();
        if (mRXHelper != null) {
            mRXHelper.unsubscribeEvent();
        }
        dismissProgress();
        super.onDestroy();
    }
}
