/*
 * Builds and starts one AndPermission runtime request per call. The caller's granted action is
 * passed straight through, and a denial shows a toast.
 */
package com.solritec.utils;

import android.content.Context;

import com.solritec.helper.ActivityUIHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 运行时权限申请
 */
public class AndPermissionUtil {

    /**
     * 申请权限，全部同意时执行granted，被拒绝时提示"权限被拒绝"+deniedHint
     */
    public static void requestPermission(final Context context, final String deniedHint,
                                         Action<List<String>> granted, String... permissions) {
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(granted)
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // The hint is appended exactly as given, so 需要相机 produces 权限被拒绝需要相机;
                        // callers that want a separator must include it in the hint.
                        ActivityUIHelper.toast("权限被拒绝" + deniedHint, context);
                    }
                })
                .start();
    }
}
