/*
 * Shows a splash screen for two seconds, then opens the main screen for a logged-in user or the
 * entry screen otherwise. A CountDownTimer started in onCreate calls showFirstApp when it ends. On
 * a first run that shows a protocol dialog whose dismissal calls jump; otherwise jump runs at
 * once. For a logged-in user, jump starts a RongIM connection before opening MainActivity, and it
 * finishes the splash in both branches. checkUpdate asks the app service for a newer version and
 * drives a download dialog through the UpgrateHelper kept in mUpgrateHelper.
 */
package com.ralvaro.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solritec.base.BaseActivity;
import com.solritec.baselib.log.LibLogger;
import com.solritec.baselib.preference.BaseLibPrefrence;
import com.solritec.baselib.utils.DeviceUtil;
import com.solritec.helper.OnUpdateProgress;
import com.solritec.helper.UpgrateHelper;
import com.solritec.ui.CommonData;
import com.solritec.utils.AndPermissionUtil;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.main.MainActivity;
import com.ralvaro.main.bean.NewVersionInfo;
import com.ralvaro.ui.EnterActivity;
import com.ralvaro.ui.dialog.ProtocolDialog;

import com.solritec.helper.ActivityUIHelper;
import com.yanzhenjie.permission.Action;

import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class SplashActivity extends BaseActivity {

    /**
     * Splash length in milliseconds. The one-second ticks do nothing, so only onFinish has an
     * effect.
     */
    public static final long SPLASH_TIME = 2*1000L;//进入时间长度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mCountDownTimer = new CountDownTimer(SPLASH_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                showFirstApp();


            }
        };
        mCountDownTimer.start();
    }



    private void showFirstApp() {
        // On a first run the first-run preference is written before the dialog shows, and jump
        // waits for the dialog's dismiss callback; later runs go straight to jump.
        if(BaseLibPrefrence.isFirstApp(this)){

            BaseLibPrefrence.initFirstApp(this,true);

            ProtocolDialog mDialog=new ProtocolDialog();
            mDialog.setDisCallback(() -> jump());
            mDialog.show(getSupportFragmentManager(),"protocol");

        }else{
            jump();
        }


    }

    private void jump() {
        //登录
        if (CommonData.isLogin()) {
            // The connection is started without waiting for its result, so MainActivity opens
            // while it is still in progress.
            rongConnect();
            MainActivity.launch(this);
        } else {
            EnterActivity.launch(this);
        }

        // Finishing in both branches removes the splash from the back stack, so Back from the next
        // screen does not return here.
        finish();
    }

    /**
     * Assigned in onCreate before the timer starts, so onDestroy always finds it set when it
     * cancels it.
     */
    CountDownTimer mCountDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left before the two seconds end opens nothing later.
        mCountDownTimer.cancel();
    }

    private void rongConnect() {

        // The token comes from the stored login user. The three callbacks only log, so a failed
        // connection neither stops nor reroutes the user.
        String token = CommonData.getLoginuser().getRongToken();
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            /**
             * Token 错误
             */
            @Override
            public void onTokenIncorrect() {
                LibLogger.de("融云连接","融云连接Token不对");
            }

            /**
             * 连接融云成功
             */
            @Override
            public void onSuccess(String userid) {
                LibLogger.di("融云连接","融云connect成功");
            }

            /**
             * 连接融云失败
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

                LibLogger.de("融云连接","onError errorcode:" + errorCode.getValue());

            }
        });
    }

    /**
     * 检测升级
     */
   UpgrateHelper mUpgrateHelper;

    private void checkUpdate() {
        // Sends the installed version name; when the response data is null, nothing is shown.
        sendRequest(AppSerFactory.getInstance().appService().updateApk(DeviceUtil.getVersionName(this)),
                response->{

                    NewVersionInfo info = response.data;
                    if(info!=null){

                        Dialog dialog = new Dialog(this, R.style.DialogTransparentStyle);
                        View view = LayoutInflater.from(this).inflate(R.layout.dialog_update_layout_1, null, false);
                        dialog.setContentView(view);
                        TextView titleTv= view.findViewById(R.id.titleTv);
                        TextView versionTv= view.findViewById(R.id.version_tv);

                        TextView updateInfoTv= view.findViewById(R.id.updateInfo_tv);
                        final ProgressBar progressBar = view.findViewById(R.id.update_ProgressBar);
                        final TextView updateBtn = view.findViewById(R.id.update_tv);
                        final TextView goonTv = view.findViewById(R.id.goon_tv);
                        final TextView installTv = view.findViewById(R.id.install_tv);

                        final View cancelTv = view.findViewById(R.id.cancelTv);
                        if(!TextUtils.isEmpty(info.getTitle())){
                            titleTv.setText(info.getTitle());
                        }

                        updateInfoTv.setText(info.getContext());
                        versionTv.setText("-新版本V"+info.getVersion()+"-");

                        // A flag of 0 shows a cancel control that just closes the dialog. Any
                        // other flag hides it, and since the dialog also ignores Back and outside
                        // touches, it offers no way to close itself.
                        if(info.getFlag()==0){
                            cancelTv.setVisibility(View.VISIBLE);
                            cancelTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                        }else{

                            cancelTv.setVisibility(View.GONE);
                        }

                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.getWindow().setLayout(calculateDialogWidth(this),LinearLayout.LayoutParams.WRAP_CONTENT);

                        updateBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The download starts only once the storage write permission is
                                // granted; the progress bar then takes the place of the update and
                                // install controls.
                                AndPermissionUtil.requestPermission(SplashActivity.this, "\n 无法继续更新功能", new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {

                                        progressBar.setVisibility(View.VISIBLE);
                                        updateBtn.setVisibility(View.GONE);
                                        installTv.setVisibility(View.GONE);
                                        // Each granted press creates a new helper and replaces the
                                        // old one in mUpgrateHelper. The trailing true is passed
                                        // on this first attempt, and false on retries from goonTv.
                                        mUpgrateHelper = new UpgrateHelper(SplashActivity.this, getActivityHelper(), R.mipmap.common_ic_launcher, new OnUpdateProgress() {
                                            @Override
                                            public void updateProgress(float progress) {
                                                // Progress is truncated to an int for the bar, and
                                                // any progress report hides the retry control again.
                                                progressBar.setProgress((int) (progress));
                                                goonTv.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void updateDone() {
                                                // On completion the bar is set to 100 and the
                                                // install control appears.
                                                progressBar.setProgress(100);
                                                installTv.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void error(Throwable throwable) {
                                                ActivityUIHelper.showFailure(throwable, SplashActivity.this);
                                                // A failed download shows the error and reveals the
                                                // retry control, which calls upgrate again on the
                                                // same helper.
                                                goonTv.setVisibility(View.VISIBLE);
                                            }
                                        }).upgrate(info.getVersion(), info.getFileUrl(), true);
                                    }
                                }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});


                            }
                        });



                        goonTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry and install do nothing while mUpgrateHelper is null, which
                                // is the case until a press of the update button has led to a
                                // granted download.
                                if (mUpgrateHelper != null) {
                                    mUpgrateHelper.upgrate(info.getVersion(), info.getFileUrl(), false);
                                }
                            }
                        });
                        installTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mUpgrateHelper != null) {
                                    // The install intent comes from the helper and is built for
                                    // the offered version.
                                    startActivity(mUpgrateHelper.getInstallApkIntent(info.getVersion()));
                                }
                            }
                        });

                        dialog.show();
                    }

                }, throwable -> {
                    // On a failed request the progress is hidden, the stack trace is printed and
                    // no dialog is shown.
                    dismissProgress();
                    throwable.printStackTrace();
                });

    }

    /**
     * Takes 75% of the screen width, rounded to the nearest pixel, and caps it at the
     * common_dialog_max_width dimension. A 1080 px screen gives 810, 1081 px gives 810.75 + 0.5 =
     * 811, and a smaller dimension wins.
     */
    public int calculateDialogWidth(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(metrics);
        return Math.min((int) (metrics.widthPixels * 0.75f + 0.5f),
                context.getResources().getDimensionPixelSize(R.dimen.common_dialog_max_width));
    }

}
