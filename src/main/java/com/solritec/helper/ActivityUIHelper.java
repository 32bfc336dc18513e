/*
 * Static methods turn a failure into a user-facing message and show it as a toast. Each instance
 * owns one progress dialog for its page; showProgress creates it lazily and reuses it, and
 * dismissProgress closes it.
 */
package com.solritec.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.solritec.baselib.network.httpbean.TaskException;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 页面的提示：toast、失败提示，以及页面共用的一个加载对话框
 */
public class ActivityUIHelper {

    private final Context mContext;
    private ProgressDialog mProgressDialog;

    /**
     * @param context 所在页面（对话框需要Activity）
     */
    public ActivityUIHelper(Context context) {
        this.mContext = context;
    }

    public static void toast(String msg, Context context) {
        // Null or empty text shows nothing, so callers can pass a message that may be absent.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 把失败原因提示给用户：业务失败显示服务端给出的描述，网络问题显示网络提示
     */
    public static void showFailure(Throwable e, Context context) {
        toast(getFailureMessage(e), context);
    }

    /**
     * The order of checks matters. SocketTimeoutException is a subclass of IOException, so it must
     * be tested first; otherwise timeouts would show the connection-failure text. HttpException
     * carries the status code, so a 500 gives 服务器异常(500). A null input falls through to the
     * generic text, so the result is never empty.
     */
    private static String getFailureMessage(Throwable e) {
        if (e instanceof TaskException) {
            String desc = ((TaskException) e).desc;
            return TextUtils.isEmpty(desc) ? "操作失败" : desc;
        } else if (e instanceof SocketTimeoutException) {
            return "网络连接超时，请稍后重试";
        } else if (e instanceof HttpException) {
            return "服务器异常(" + ((HttpException) e).code() + ")，请稍后重试";
        } else if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        } else if (e instanceof JsonParseException) {
            return "数据解析出错";
        } else if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return "操作失败";
    }

    /**
     * 显示加载对话框，已显示时只更新文字，始终只有一个
     */
    public void showProgress(String msg) {
        // setCanceledOnTouchOutside(false) stops taps outside the dialog from closing it; the back
        // key is not blocked here.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.setMessage(TextUtils.isEmpty(msg) ? "请稍候..." : msg);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 关闭加载对话框，没有显示时什么也不做
     */
    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
