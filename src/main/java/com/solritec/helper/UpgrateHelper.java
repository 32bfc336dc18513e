/*
 * Downloads an app update APK from a URL into the APK cache directory and then opens the system
 * installer for it. A call to upgrate picks the target file from the version name, sets the busy
 * flag and starts a background download through a lazily created RXHelper. The anonymous progress
 * listener forwards whole-percent changes to the OnUpdateProgress callback and to a single ongoing
 * notification. On completion it launches the install intent. The busy flag is cleared when the
 * download completes, fails or is cancelled.
 */
package com.solritec.helper;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.solritec.R;
import com.solritec.baselib.configs.FilePathConfig;
import com.solritec.baselib.configs.LibConfigs;
import com.solritec.baselib.event.EventBus;
import com.solritec.baselib.network.HttpHelper;
import com.solritec.baselib.network.RXHelper;
import com.solritec.baselib.network.progress.UIProgressResponseListener;
import com.solritec.baselib.utils.FileHelper;
import com.solritec.helper.event.DownloadProgress;

import io.reactivex.Observable;

import java.io.File;

public class UpgrateHelper {
    private Context mCxt;
    public static final String TAG = UpgrateHelper.class.getSimpleName();

    /**
     * One fixed ID, so each progress update replaces the same notification and cancelling removes
     * it.
     */
    private static final int UPGRATE_NOTIFI_ID = 1;
    private long downBytesRead = 0;
    /**
     * While true, upgrate returns at once, so only one download runs per helper.
     */
    private boolean isDownloading = false;
    private int appIconRes;       //应用图标
    private ActivityUIHelper activityUIHelper;
    private NotificationManager manager;
    private OnUpdateProgress onUpdateProgress;
    private RXHelper mSubscribeHelper;

    public UpgrateHelper(Context context, ActivityUIHelper activityUIHelper, int appIconRes, OnUpdateProgress onUpdateProgress) {
        this.activityUIHelper = activityUIHelper;
        this.onUpdateProgress = onUpdateProgress;
        // The application context avoids holding an Activity, which is why the install intent
        // needs FLAG_ACTIVITY_NEW_TASK.
        this.mCxt = context.getApplicationContext();
        manager = (NotificationManager) mCxt.getSystemService(Context.NOTIFICATION_SERVICE);
        this.appIconRes = appIconRes;
    }

    public UpgrateHelper upgrate(String versionName, String updateUrl, boolean isclearCache) {
        // Clearing happens before the URL check, so an empty URL still wipes the cache. It is
        // skipped during a download so the file being written is not deleted.
        if (isclearCache && !isDownloading) {
            FileHelper.deleteFile(FilePathConfig.getApkCacheDir(mCxt));
        }
        if (TextUtils.isEmpty(updateUrl))
            return this;
        if (isDownloading) {
            return this;
        }
        // Null only when external storage is not mounted.
        File file = getAppFile(versionName);
        if (file == null) {
            ActivityUIHelper.toast("没有存储权限或存储空间不足", mCxt);
            return this;
        }

        // Set before the download starts so that repeated calls during setup are turned away.
        isDownloading = true;
        startDownload(versionName, updateUrl, file);


        return this;
    }

    private void startDownload(String versionName, String updateUrl, File file) {
        Observable<String> bigDown = HttpHelper.downloadBig(updateUrl, file, true, new UIProgressResponseListener() {
            // Starts at 0, so 0% is never passed to updateProgress. Only changes of a whole
            // percent are forwarded, which limits callback and notification churn.
            int lastProgress;
            boolean isStart = false;

            @Override
            public void onUIResponseProgress(long currentBytes, long contentLength, boolean done) {
                downBytesRead = currentBytes;
                if (!isStart) {
                    isStart = true;
                    // Posted once per download, on the first progress callback only.
                    EventBus.getDefault().post(new DownloadProgress(updateUrl, 0, false));

                }
                if (done) {
                    // Cleared before the callbacks run, so a listener reacting to completion can
                    // start another upgrade.
                    isDownloading = false;
                    onUpdateProgress.updateDone();
                    showNotificationProgress(true, 100, versionName);
                } else {
                    // Example: 512 of 2048 bytes gives 25. The cast truncates, so 99.9% reports
                    // 99.
                    int progress = (int) (currentBytes / (double) contentLength * 100);
                    if (lastProgress != progress) {
                        onUpdateProgress.updateProgress(progress);
                        lastProgress = progress;
                        showNotificationProgress(false, progress, versionName);
                    }
                }
            }
        });
        // A null observable is reported as a file operation failure without subscribing.
        if (bigDown != null) {
            // The success consumer is empty because completion is already handled by the done
            // branch of the progress listener.
            getSubscribeHelper().executeBkgTask(bigDown, result -> {

            }, throwable -> {
                isDownloading = false;
                onUpdateProgress.error(throwable);
                // Removes the progress notification after a failure.
                cancelNotify();
                if (LibConfigs.isDebugLog()) {
                    throwable.printStackTrace();
                }
            });
        } else {
            isDownloading = false;
            onUpdateProgress.error(new Exception("文件操作失败了"));
        }
    }

    /**
     * Created on first use; cancel relies on this field being null when nothing was started.
     */
    protected RXHelper getSubscribeHelper() {
        if (mSubscribeHelper == null) {
            mSubscribeHelper = new RXHelper();
        }
        return mSubscribeHelper;
    }

    public void cancel() {
        if (mSubscribeHelper != null) {
            // Unsubscribing stops delivery of further progress and error callbacks for the running
            // download.
            mSubscribeHelper.unsubscribeEvent();
        }
        isDownloading = false;
    }

    /**
     * Each call rebuilds and reposts the notification with a 0–100 bar. When done is true it also
     * dismisses the progress dialog and starts the installer directly.
     */
    private void showNotificationProgress(boolean done, int progress, String versionName) {

        String text = "当前下载进度: "
                + progress + "%";
        Intent installApkIntent = null;

        if (done) {// 安装apk
            activityUIHelper.dismissProgress();
			mCxt.startActivity(getInstallApkIntent(versionName));
			if(manager!=null){
				manager.cancel(UPGRATE_NOTIFI_ID);
			}
			// A second install intent is built here for the notification's tap action.
			installApkIntent = getInstallApkIntent(versionName);
            text = "下载完毕，点击安装";
        }
        if (installApkIntent == null) {
            // While still downloading, the notification carries an empty Intent.
            installApkIntent = new Intent();
        }
        PendingIntent contentItent = PendingIntent.getActivity(mCxt, 0,
                installApkIntent, PendingIntent.FLAG_ONE_SHOT);

        Notification.Builder builder = new Notification.Builder(mCxt);
        builder.setTicker("显示于屏幕顶端状态栏的文本")
                .setSmallIcon(R.drawable.ic_launcher_notif)
                .setLargeIcon(BitmapFactory.decodeResource(mCxt.getResources(), appIconRes))
                .setContentTitle("App正在下载").setContentIntent(contentItent)
                .setWhen(System.currentTimeMillis()).setContentText(text)
                .setAutoCancel(false).setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true).setProgress(100, progress, false);

        Notification notif = builder.build();
        // Assignment replaces every flag the builder set with auto-cancel alone.
        notif.flags = Notification.FLAG_AUTO_CANCEL;
        manager.notify(UPGRATE_NOTIFI_ID, notif);
    }

    private void cancelNotify() {
        manager.cancel(UPGRATE_NOTIFI_ID);
    }

    /**
     * 安装apk
     */
    public Intent getInstallApkIntent(String versionName) {
        Intent installApkIntent = new Intent(Intent.ACTION_VIEW);
        File file = getAppFile(versionName);
        // From Android 7.0, file URIs may not be passed to other apps, so a FileProvider content
        // URI with a read grant is used. Its authority must equal the package name plus
        // ".fileprovider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0
            installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installApkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri contentUri = FileProvider.getUriForFile(mCxt, mCxt.getPackageName() + ".fileprovider", file);
            installApkIntent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            installApkIntent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return installApkIntent;
    }

    private File getAppFile(String versionName) {
        if (!isCanUseSD()) {
            return null;
        }
        File folder = new File(FilePathConfig.getApkCacheDir(mCxt));
        // Example: version "1.2.3" yields ralvaro_v1_2_3.apk, so each version gets its own file in
        // the cache directory.
        File downFile = new File(folder, "ralvaro_v" + versionName.replace(".", "_") + ".apk");
        System.out.println("文件路径==============" + downFile.getAbsolutePath());
        return downFile;
    }

    public boolean isCanUseSD() {
        // Any exception from the state query is treated as storage being unavailable.
        try {
            return Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
