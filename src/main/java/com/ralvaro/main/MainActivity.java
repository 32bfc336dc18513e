/*
 * The main tabbed screen: it hosts four fragment tabs and keeps a cached house from CommonData,
 * refreshed whenever a HouseChangeEvent arrives. On creation it asks the server for a newer app
 * version and, if one exists, shows a dialog that drives the download, resume and install steps
 * through a shared UpgrateHelper. MainTabChangeEvent switches tabs from elsewhere, and
 * handlePageSelected adjusts the status bar and refuses tab 1 while no house is cached.
 */
package com.ralvaro.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solritec.base.TabFragmentActivity;
import com.solritec.base.tab.TabInfo;
import com.solritec.baselib.utils.DeviceUtil;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.helper.OnUpdateProgress;
import com.solritec.helper.UpgrateHelper;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.HouseBean;
import com.solritec.utils.AndPermissionUtil;
import com.solritec.utils.StatusBarUtil;
import com.ralvaro.R;
import com.ralvaro.home.event.HouseChangeEvent;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.main.bean.NewVersionInfo;
import com.ralvaro.main.event.MainTabChangeEvent;
import com.yanzhenjie.permission.Action;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends TabFragmentActivity {

    /**
     * No extras are passed, so the screen takes all its state from CommonData.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    //更新工具

    UpgrateHelper mUpgrateHelper;


    /**
     * Null means no house is set; handlePageSelected checks this before allowing tab 1.
     */
    HouseBean mHouseBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once before subscribing so the field holds a value from the start; the subscription
        // below replaces it on each change event.
        mHouseBean = CommonData.getHouseBean();

        subscribeEvent(HouseChangeEvent.class, it -> {
            mHouseBean = CommonData.getHouseBean();
        });

        // Runs on every onCreate, so a recreated activity checks again.
        checkUpdate();
    }

    /**
     * 检测更新
     */
    private void checkUpdate() {
        // Sends the installed version name; a non-null result.data is treated as a newer version,
        // and null shows nothing.
        sendRequest(AppSerFactory.getInstance().appService().updateApk(DeviceUtil.getVersionName(MainActivity.this)), result -> {
            //有新版本
            NewVersionInfo newVersionInfo = result.data;
            if (newVersionInfo != null) {
                //弹出更新弹窗
                final Dialog localDialog = new Dialog(MainActivity.this, R.style.DialogTransparentStyle);
                View contentView = LayoutInflater.from(MainActivity.this).inflate(R.layout.dialog_update_layout_1, null, false);
                localDialog.setContentView(contentView);
                TextView titleTv = contentView.findViewById(R.id.titleTv);
                TextView version_tv = contentView.findViewById(R.id.version_tv);
                TextView updateInfo_tv = contentView.findViewById(R.id.updateInfo_tv);
                ProgressBar update_ProgressBar = contentView.findViewById(R.id.update_ProgressBar);
                TextView update_tv = contentView.findViewById(R.id.update_tv);
                TextView goon_tv = contentView.findViewById(R.id.goon_tv);
                TextView install_tv = contentView.findViewById(R.id.install_tv);


                View cancelTv = contentView.findViewById(R.id.cancelTv);
                if (!TextUtils.isEmpty(newVersionInfo.getTitle())) {
                    titleTv.setText(newVersionInfo.getTitle());
                }
                updateInfo_tv.setText(newVersionInfo.getContext());
                version_tv.setText("-新版本V" + newVersionInfo.getVersion() + "-");
                //是否强制升级
                if (newVersionInfo.getFlag() == 0) {
                    //非强制更新，显示取消按钮
                    cancelTv.setVisibility(View.VISIBLE);
                    cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            localDialog.dismiss();
                        }
                    });
                } else {
                    //强制更新，隐藏取消按钮
                    cancelTv.setVisibility(View.GONE);
                }

                // Back and outside touches are both disabled, so with a forced update (flag not 0,
                // cancel hidden) the dialog cannot be closed.
                localDialog.setCanceledOnTouchOutside(false);
                localDialog.setCancelable(false);
                // The width is set on the window after the content view and is capped by
                // calculateDialogWidth, while the height wraps the content.
                localDialog.getWindow().setLayout(calculateDialogWidth(MainActivity.this), ViewGroup.LayoutParams.WRAP_CONTENT);

                //点击更新
                update_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The download starts only inside the Action callback, after storage
                        // permission is granted.
                        AndPermissionUtil.requestPermission(MainActivity.this, "\n 无法继续更新功能", new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // The progress bar takes the update button's place, and install
                                // stays hidden until updateDone.
                                update_ProgressBar.setVisibility(View.VISIBLE);
                                update_tv.setVisibility(View.GONE);
                                install_tv.setVisibility(View.GONE);
                                // Each grant creates a new helper and stores it in the field, so
                                // the resume and install handlers always use the latest one.
                                mUpgrateHelper = new UpgrateHelper(MainActivity.this, getActivityHelper(), R.mipmap.common_ic_launcher, new OnUpdateProgress() {
                                    @Override
                                    public void updateProgress(float progress) {
                                        // The float progress is truncated, for example 42.9
                                        // becomes 42. Hiding the resume button clears it after a
                                        // successful resume.
                                        update_ProgressBar.setProgress((int) progress);
                                        goon_tv.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void updateDone() {
                                        // The bar is forced to 100 in case the last progress value
                                        // was truncated below it.
                                        update_ProgressBar.setProgress(100);
                                        install_tv.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void error(Throwable error) {
                                        ActivityUIHelper.showFailure(error, MainActivity.this);
                                        // Showing the resume button after an error lets the user
                                        // call upgrate again with false instead of the initial
                                        // true.
                                        goon_tv.setVisibility(View.VISIBLE);
                                    }
                                }).upgrate(newVersionInfo.getVersion(), newVersionInfo.getFileUrl(), true);
                            }


                        }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});


                    }
                });

                //继续更新
                goon_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Skipped until a download has been started, because the helper only
                        // exists after permission is granted.
                        if (mUpgrateHelper != null) {
                            mUpgrateHelper.upgrate(newVersionInfo.getVersion(), newVersionInfo.getFileUrl(), false);
                        }
                    }
                });

                //安装
                install_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUpgrateHelper != null) {
                            // The same version string passed to upgrate is used to find the
                            // downloaded package.
                            Intent intent = mUpgrateHelper.getInstallApkIntent(newVersionInfo.getVersion());
                            startActivity(intent);
                        }
                    }
                });


                localDialog.show();
            }
        }, throwable -> {
            // A failed check only dismisses the progress and logs the error; no dialog appears.
            dismissProgress();
            throwable.printStackTrace();
        });
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.transparencyBar(this, true);
    }


    @Override
    protected void onPrepareTabInfoData(ArrayList<TabInfo> tabInfos) {
        // The tab indices 0 to 3 are the positions that handlePageSelected and MainTabChangeEvent
        // refer to.
        tabInfos.add(new TabInfo(0, "首页", R.drawable.tab_one, HomeFragment.class));
        tabInfos.add(new TabInfo(1, "服务", R.drawable.tab_two, ServiceFragment.class));
        tabInfos.add(new TabInfo(2, "社区", R.drawable.tab_three, LifeCircleFragment.class));
        tabInfos.add(new TabInfo(3, "我的", R.drawable.tab_four, MeFragment.class));
    }

    @Override
    protected void initData() {
        // External code switches tabs by posting MainTabChangeEvent with a tab index.
        subscribeEvent(MainTabChangeEvent.class, this::tabChange);
    }

    private void tabChange(MainTabChangeEvent event) {
        // Passing false jumps to the page without the ViewPager scroll animation.
        mAppViewPager.setCurrentItem(event.getTabIndex(), false);
    }

    @Override
    protected boolean canSwipeBack() {
        return false;
    }

    @Override
    protected boolean handlePageSelected(int position) {
        // Tab 3 gets transparencyBar with false, and every other tab gets true, matching
        // setStatusBar.
        if (position == 3) {
            StatusBarUtil.transparencyBar(this, false);
        } else {
            StatusBarUtil.transparencyBar(this, true);
        }
        // With no cached house, selecting tab 1 shows the hint toast and returns true instead of
        // false.
        if (position == 1 && mHouseBean == null) {
            ActivityUIHelper.toast(CommonData.getNullCommunityidHint(), this);
            return true;
        }
        return false;
    }

    /**
     * 根据界面分辨率计算对话框的宽度
     */
    public int calculateDialogWidth(Context context) {
        // The width is 75% of the screen width, rounded, then capped by a dimension. For example,
        // 1080 px gives 1080 × 0.75 + 0.5 = 810.5, which becomes 810, and the result is the
        // smaller of 810 and common_dialog_max_width.
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);
        // 计算dialog的宽度
        int dialogWidth = (int) (metrics.widthPixels * 0.75f + 0.5f);
        int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.common_dialog_max_width);
        return Math.min(dialogWidth, maxWidth);
    }

    @Override
    protected int getMainViewResId() {
        // The layout comes from the base tab activity and is expected to hold mAppViewPager, which
        // tabChange uses.
        return R.layout.activity_tab_fragment;
    }
}
