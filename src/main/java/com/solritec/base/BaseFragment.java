/*
 * Base fragment that shares its host activity's progress and failure UI, runs network requests and
 * event subscriptions through one lazily created RXHelper, and forwards the photo-picking
 * library's lifecycle calls. getActivityHelper chooses the UI helper. sendRequest and
 * subscribeEvent both go through getRXHelper, and that helper's unsubscribeEvent is called in
 * onDestroyView and again in onDestroy. For photos, a subclass returns true from canTakePhoto so
 * the TakePhoto instance gets onCreate. It then calls picByTake or picBySelect and overrides the
 * take callbacks. Saved state and activity results reach the instance only once it exists.
 */
package com.solritec.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.solritec.baselib.configs.FilePathConfig;
import com.solritec.baselib.event.Event;
import com.solritec.baselib.log.LibLogger;
import com.solritec.baselib.network.RXHelper;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.views.AppTitleBar;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.TResult;

import java.io.File;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 所有Fragment的基类
 * 请求与事件订阅在视图销毁时取消；进度框使用所在页面的；拍照/相册选图同{@link BaseActivity}
 */
public class BaseFragment extends Fragment implements TakePhoto.TakeResultListener {
    private static final String BASE_TAG = "BaseFragment";

    /**
     * This fragment's own UI helper, built only when the host activity is not a BaseActivity.
     */
    private ActivityUIHelper mActivityHelper;
    private RXHelper mRXHelper;
    private TakePhoto mTakePhoto;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (canTakePhoto()) {
            getTakePhoto().onCreate(savedInstanceState);
        }
    }

    /**
     * 按键先交给Fragment处理
     *
     * @return true表示已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * @return 所在{@link TitleBarFragmentActivity}的标题栏，其他页面为null
     */
    public AppTitleBar getTitleBar() {
        Activity activity = getActivity();
        if (activity instanceof TitleBarFragmentActivity) {
            return ((TitleBarFragmentActivity) activity).getTitleBar();
        }
        return null;
    }

    /**
     * A BaseActivity host lends its own helper, so this fragment and the activity call
     * showProgress and dismissProgress on the same object. Any other host gets a helper that is
     * created once for this fragment and kept in mActivityHelper.
     */
    public ActivityUIHelper getActivityHelper() {
        if (getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity()).getActivityHelper();
        }
        if (mActivityHelper == null) {
            mActivityHelper = new ActivityUIHelper(getActivity());
        }
        return mActivityHelper;
    }

    public void showProgress(String msg) {
        getActivityHelper().showProgress(msg);
    }

    /**
     * 显示等待进度框
     */
    public void showWaitingProgress() {
        showProgress("");
    }

    public void dismissProgress() {
        getActivityHelper().dismissProgress();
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
        // The default error path dismisses progress first, so a request started after
        // showWaitingProgress does not leave the progress box up when it fails.
        sendRequest(observable, onNext, e -> {
            dismissProgress();
            ActivityUIHelper.showFailure(e, getActivity());
        });
    }

    /**
     * 发送请求，在主线程回调；视图销毁时取消
     */
    public <T> void sendRequest(Observable<TResponse<T>> observable, Consumer<? super TResponse<T>> onNext, Consumer<? super Throwable> onError) {
        getRXHelper().execute(observable, onNext, onError);
    }

    /**
     * 订阅事件，在主线程回调；视图销毁时取消
     */
    public <E extends Event> Disposable subscribeEvent(Class<E> eClass, Consumer<? super E> consumer) {
        return getRXHelper().observeEvent(eClass, consumer, AndroidSchedulers.mainThread());
    }

    /**
     * @return 是否使用拍照/相册选图
     */
    protected boolean canTakePhoto() {
        return false;
    }

    /**
     * Created on first use with this fragment as both host and result listener, so results come
     * back to takeSuccess, takeFail and takeCancel. onCreate reaches it only when canTakePhoto
     * returned true during this fragment's onCreate.
     */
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
        // Each capture gets a new file in the photo directory, named by the current time in
        // milliseconds plus ".jpg", so successive shots get distinct names.
        File file = new File(FilePathConfig.getTakephotoFile(getActivity()), System.currentTimeMillis() + ".jpg");
        getTakePhoto().onPickFromCapture(Uri.fromFile(file));
    }

    /**
     * 从相册选图
     *
     * @param maxCount 最多张数
     */
    public void picBySelect(int maxCount) {
        getTakePhoto().onPickMultiple(maxCount);
    }

    /**
     * The three result callbacks only log; subclasses override them to use the images, the failure
     * message or the cancel.
     */
    @Override
    public void takeSuccess(TResult result) {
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

    /**
     * Forwarded only when the TakePhoto instance was already created, so a fragment that never
     * used it adds nothing to the saved state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mTakePhoto != null) {
            mTakePhoto.onSaveInstanceState(outState);
        }
    }

    /**
     * Results from the capture or gallery screen reach the library here; with no instance there is
     * nothing to pass them to.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTakePhoto != null) {
            mTakePhoto.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only a helper that was actually created is told to unsubscribe, and this happens before
     * super so the view still exists while it runs.
     */
    @Override
    public void onDestroyView() {
        if (mRXHelper != null) {
            mRXHelper.unsubscribeEvent();
        }
        super.onDestroyView();
    }

    /**
     * Called again at destroy so that a helper created after onDestroyView, or in a fragment that
     * never had a view, is handled as well.
     */
    @Override
    public void onDestroy() {
        if (mRXHelper != null) {
            mRXHelper.unsubscribeEvent();
        }
        super.onDestroy();
    }
}
