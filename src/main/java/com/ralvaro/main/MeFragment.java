/*
 * Runs the profile tab as a pull-to-refresh fragment. It fills the avatar, name and phone from
 * CommonData's login user when the view is created and again on each LoginUserUpdateEvent, and
 * shows the app version. One click handler sends each menu row to an activity, the update check or
 * a share sheet. Sharing sends a webpage message through the IWXAPI that onViewCreated creates, so
 * it only works after the view exists. The update check sends the current version name to the
 * server and, when data comes back, opens a dialog whose download, resume and install buttons
 * share the mUpgrateHelper field.
 */
package com.ralvaro.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.base.pullrefresh.PullToRefreshBaseFragment;
import com.solritec.baselib.utils.DeviceUtil;
import com.solritec.dlg.ActionSheet;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.helper.OnUpdateProgress;
import com.solritec.helper.UpgrateHelper;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;
import com.solritec.utils.AndPermissionUtil;
import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.ralvaro.app.Util;
import com.ralvaro.auth.AuthListActivity;
import com.ralvaro.event.LoginUserUpdateEvent;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.lifecircle.MyPublishActivity;
import com.ralvaro.main.bean.NewVersionInfo;
import com.ralvaro.opinion.FeedbackOpinionActivity;
import com.ralvaro.ui.AboutUsActivity;
import com.ralvaro.ui.BindIcActivity;
import com.ralvaro.ui.ProtocolMenuActivity;
import com.ralvaro.user.AccountManagerActivity;
import com.ralvaro.user.AccountSecurityActivity;
import com.ralvaro.wallet.WalletListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.Action;

import java.util.List;

public class MeFragment extends PullToRefreshBaseFragment<Object> {


    /**
     * ButterKnife.bind in onCreateView injects these views, and onDestroyView releases them, so
     * they are only usable between those two calls.
     */
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.face_logo_iv)
    ImageView faceLogoIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.user_info_container)
    LinearLayout userInfoContainer;
    @BindView(R.id.wallet_jf_tv)
    TextView walletJfTv;
    @BindView(R.id.wallet_tip_iv)
    ImageView walletTipIv;
    @BindView(R.id.wallet_container)
    LinearLayout walletContainer;
    @BindView(R.id.ic_container)
    LinearLayout icContainer;
    @BindView(R.id.gran_list_container)
    LinearLayout granListContainer;
    @BindView(R.id.release_container)
    LinearLayout releaseContainer;
    @BindView(R.id.account_security_container)
    LinearLayout accountSecurityContainer;
    @BindView(R.id.customer_service_container)
    LinearLayout customerServiceContainer;
    @BindView(R.id.clear_cache_container)
    LinearLayout clearCacheContainer;
    @BindView(R.id.check_updates_container)
    LinearLayout checkUpdatesContainer;
    @BindView(R.id.about_us_container)
    LinearLayout aboutUsContainer;
    @BindView(R.id.share_app_container)
    LinearLayout shareAppContainer;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.version_tv)
    TextView versionTv;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;


    /**
     * Holds the binding from onCreateView so that onDestroyView can release the same one.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void refresh() {
        // Passes null to onLoadSuccess without sending any request, so a pull reloads nothing on
        // this screen and initLoginInfo is not run again.
        onLoadSuccess(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow super.onCreateView because it needs the view that call returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the header once here, and the subscription below refills it whenever the login
        // user changes.
        initLoginInfo();
        // Prefixes the device's version name, so "1.2.0" shows as "V1.2.0".
        versionTv.setText("V" + DeviceUtil.getVersionName(getActivity()));

        subscribeEvent(LoginUserUpdateEvent.class, event -> {
            initLoginInfo();
        });

        // Assigns the shared api field that shareApp relies on.
        api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID" );
    }

    private void initLoginInfo() {
        LoginUser loginUser = CommonData.getLoginuser();
        // With no login user the header views keep whatever the layout gives them.
        if (loginUser != null) {
            nameTv.setText(loginUser.getRealName());
            // Glide.with(this) ties the request to this fragment. The default face is shown while
            // loading and on error, and the image is cropped to a circle.
            Glide.with(this)
                    .load(loginUser.getHeadUrl())
                    .error(R.drawable.face_default)
                    .placeholder(R.drawable.face_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(faceLogoIv);
            nameTv.setText(loginUser.getNickName());
            phoneTv.setText(loginUser.getPhone());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * All the listed rows share this handler and the switch picks the target by view id.
     * about_us_protocol is bound here but has no field above.
     */
    @OnClick({R.id.user_info_container, R.id.wallet_container, R.id.ic_container,
            R.id.gran_list_container, R.id.release_container, R.id.customer_service_container,
            R.id.about_us_container, R.id.about_us_protocol, R.id.check_updates_container,
            R.id.account_security_container, R.id.share_app_container, R.id.clear_cache_container
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_info_container:
                AccountManagerActivity.lunach(getActivity());
                break;
            case R.id.wallet_container:
                WalletListActivity.launch(getActivity());
                break;
            case R.id.ic_container:
                // With an empty or missing community id the click does nothing, so the bind screen
                // only opens once a community is set.
                if (!TextUtils.isEmpty(CommonData.getCommunityId(getActivity()))) {
                    BindIcActivity.launch(getActivity());
                }
                break;
            case R.id.gran_list_container:
                AuthListActivity.launch(getActivity());
                break;
            case R.id.release_container:
                MyPublishActivity.lunach(getActivity());
                break;
            case R.id.account_security_container:
                AccountSecurityActivity.lunach(getActivity());
                break;
            case R.id.customer_service_container:
                FeedbackOpinionActivity.launch(getActivity(), true);
                break;

            case R.id.about_us_container:
                AboutUsActivity.launch(getActivity());
                break;
            case R.id.about_us_protocol:
                ProtocolMenuActivity.launch(getContext());
                break;
            case R.id.check_updates_container:
                checkUpdate();
                break;
            case R.id.share_app_container:
                // Entry 0 (Moments) calls shareApp(false), which posts to the timeline. Entry 1
                // (WeChat friend) calls shareApp(true), which sends to a chat session. Any other
                // index is ignored.
                new ActionSheet(getActivity(), "分享App", new String[]{"朋友圈",
                        "微信好友"}, (dialog, which) -> {
                    if (which == 0) {
                        shareApp(false);
                    } else if (which == 1) {
                        shareApp(true);
                    }
                }).show();

                break;
        }
    }


    /**
     * Null until onViewCreated runs; shareApp calls sendReq on it without a check.
     */
    private IWXAPI api;
    private void shareApp(boolean toFriend) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        String url = "https://sj.qq.com/myapp/detail.htm?apkName=com.ly.hrmj";
        webpageObject.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = "米钥就是钥匙 ";
        msg.description = "米钥全移动可视楼宇对讲，一键开门，触手可得！";
        // Uses the launcher icon as the message thumbnail and turns it into bytes for thumbData.
        Bitmap thumb = BitmapFactory.decodeResource(MeFragment.this.getResources(),R.mipmap.ic_launcher);
        msg.thumbData = Util.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Builds a transaction id from the "webpage" prefix and the current time.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Picks the target by the flag: true sends to a chat session and false posts to the
        // timeline.
        req.scene = toFriend ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    private String buildTransaction(String type) {
        // With a null type the id is only the millisecond clock. Otherwise the type is put in
        // front, so "webpage" at 12345 ms gives "webpage12345". Two calls in the same millisecond
        // give the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type+ System.currentTimeMillis();
    }

    /**
     * 检查更新
     */
    UpgrateHelper mUpgrateHelper;

    /**
     * Shows a progress indicator, sends the installed version name to the update service and
     * builds the dialog only when the response has data. Both the success path and the error path
     * dismiss the progress first.
     */
    private void checkUpdate() {
        showProgress("");
        sendRequest(AppSerFactory.getInstance().appService().updateApk(DeviceUtil.getVersionName(getActivity())), response -> {
            dismissProgress();
            NewVersionInfo newVer = response.data;
            // A null data field ends the check quietly, with no dialog and no message.
            if (newVer != null) {
                final Dialog dialog = new Dialog(getActivity(), R.style.DialogTransparentStyle);
                View contentView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.dialog_update_layout_1, null, false);
                dialog.setContentView(contentView);
                // These views are looked up in the dialog's own layout. The local titleTv and
                // versionTv hide the fragment fields of the same names.
                TextView titleTv = contentView.findViewById(R.id.titleTv);
                final TextView versionTv = contentView.findViewById(R.id.version_tv);
                TextView updateInfoTv = contentView.findViewById(R.id.updateInfo_tv);
                final ProgressBar progressBar = contentView.findViewById(R.id.update_ProgressBar);
                final TextView updateTv = contentView.findViewById(R.id.update_tv);
                final TextView goonTv = contentView.findViewById(R.id.goon_tv);
                final TextView installTv = contentView.findViewById(R.id.install_tv);
                final View cancelTv = contentView.findViewById(R.id.cancelTv);

                // An empty title keeps the layout's default heading. The content and version text
                // are always set.
                if (!TextUtils.isEmpty(newVer.getTitle())) {
                    titleTv.setText(newVer.getTitle());
                }
                updateInfoTv.setText(newVer.getContext());
                versionTv.setText("-新版本V" + newVer.getVersion() + "-");

                // Flag 0 means the update is optional and shows a cancel button. Any other flag
                // hides it, and because the dialog cannot be cancelled by back or an outside
                // touch, there is then no way to close it.
                if (newVer.getFlag() == 0) { // 不强制更新
                    cancelTv.setVisibility(View.VISIBLE);
                    cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    cancelTv.setVisibility(View.GONE);
                }
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                // Must run after setContentView. Width comes from calculateDialogWidth and height
                // wraps the content.
                dialog.getWindow().setLayout(calculateDialogWidth(getActivity()),
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                updateTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Downloading only starts after storage write permission is granted. The
                        // message string is passed to the permission helper for the denied case.
                        AndPermissionUtil.requestPermission(getActivity(), "\n 无法继续更新功能", new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> permissions) {
                                // Swaps the buttons for the progress bar before the helper starts,
                                // so the download cannot be started twice from this button.
                                progressBar.setVisibility(View.VISIBLE);
                                updateTv.setVisibility(View.GONE);
                                installTv.setVisibility(View.GONE);
                                // Keeps the helper in the field so the resume and install buttons
                                // can reach it. A later update dialog replaces it.
                                mUpgrateHelper = new UpgrateHelper(getActivity(),
                                        getActivityHelper(), R.mipmap.common_ic_launcher,
                                        new OnUpdateProgress() {
                                            @Override
                                            public void updateProgress(float progress) {
                                                // The float progress is cut to an int, so 42.7 shows
                                                // as 42. Each progress tick hides the resume button
                                                // again.
                                                progressBar.setProgress((int) progress);
                                                goonTv.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void updateDone() {
                                                progressBar.setProgress(100);
                                                // On completion the bar is set to full and the
                                                // install button appears.
                                                installTv.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void error(Throwable throwable) {
                                                ActivityUIHelper.showFailure(throwable, getActivity());
                                                // On failure the error is shown and the resume
                                                // button appears, and that button calls upgrate
                                                // again on the same helper.
                                                goonTv.setVisibility(View.VISIBLE);
                                            }
                                        }).upgrate(newVer.getVersion(), newVer.getFileUrl(), true);
                            }
                        },Manifest.permission.WRITE_EXTERNAL_STORAGE );
                    }
                });

                goonTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The null check covers a click before any download has made a helper.
                        // This call passes false where the first download passed true.
                        if (mUpgrateHelper != null)
                            mUpgrateHelper.upgrate(newVer.getVersion(), newVer.getFileUrl(), false);
                    }
                });

                installTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mUpgrateHelper != null) {
                            // Starts the install intent the helper builds for this version.
                            // Nothing happens if no download has made a helper.
                            startActivity(mUpgrateHelper.getInstallApkIntent(newVer.getVersion()));
                        }
                    }
                });

                dialog.show();
            }
        }, e -> {
            dismissProgress();
            ActivityUIHelper.showFailure(e, getActivity());
             });
    }

    /**
     * Sizes dialogs to 75% of the screen width, rounded to the nearest pixel and capped at the
     * common_dialog_max_width dimension.
     */
    public int calculateDialogWidth(Context ctx) {
        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);

        // Adding 0.5 before the cast rounds instead of cutting: 1081 px gives 810.75 + 0.5 =
        // 811.25, which becomes 811.
        final int widthP = (int) (metrics.widthPixels * 0.75f + 0.5f);

        final int max = ctx.getResources().getDimensionPixelSize(
                R.dimen.common_dialog_max_width);

        // If the dimension is 600 px, a 1080 px screen gets 600 instead of 810. Narrow screens
        // keep their 75% width.
        return Math.min(widthP, max);

    }


}
