/*
 * Shows the signed-in user's account page and lets the user edit it. onCreate binds the views,
 * fills them from CommonData's login user through initView, and subscribes to
 * LoginUserUpdateEvent. Any later post of that event re-runs initView, such as the one
 * ChangeNicknameActivity sends after a save or the one takeSuccess sends here. Taps are dispatched
 * by view id in onViewClicked, which opens sub-screens, offers a camera-or-album choice for the
 * avatar, or logs out. A chosen picture comes back through takeSuccess, which uploads it and then
 * makes it the server-side head portrait before updating local state.
 */
package com.ralvaro.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.app.ActivityStackManager;
import com.solritec.base.BaseActivity;
import com.solritec.baselib.event.EventBus;
import com.solritec.dlg.ActionSheet;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.LoginUser;
import com.solritec.views.CommonButton;
import com.ralvaro.R;
import com.ralvaro.event.LoginUserUpdateEvent;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.login.LoginUtil;
import com.ralvaro.ui.EnterActivity;
import com.ralvaro.ui.bean.ImageResult;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.model.TResult;

public class AccountManagerActivity extends BaseActivity {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.nickname_container)
    LinearLayout nicknameContainer;
    @BindView(R.id.id_num_tv)
    TextView idNumTv;
    @BindView(R.id.idcard_container)
    LinearLayout idcardContainer;
    @BindView(R.id.qr_container)
    LinearLayout qrContainer;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.change_phone_container)
    LinearLayout changePhoneContainer;
    @BindView(R.id.logout_btn)
    CommonButton logoutBtn;
    @BindView(R.id.face_iv)
    ImageView faceIv;

    /**
     * Needs no extras, because every field this screen shows is read from CommonData.
     */
    public static void lunach(Context context) {
        context.startActivity(new Intent(context, AccountManagerActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manager);
        ButterKnife.bind(this);
        initView();
        // Keeps this screen in step with edits made elsewhere: each LoginUserUpdateEvent re-reads
        // CommonData and repaints every field, including the avatar.
        subscribeEvent(LoginUserUpdateEvent.class, liveUpdateEvent -> initView());
    }

    private void initView() {
        //用户登录获取用户信息
        LoginUser loginUser = CommonData.getLoginuser();
        // With no login user, every view keeps whatever content the layout gave it.
        if (loginUser != null) {
            // The name row shows the ID number with an "ID:" prefix, so 1024 becomes "ID:1024".
            // The ID-card row below gets getIdCard instead.
            nameTv.setText("ID:" +loginUser.getIdNumber());
            // The default face image is shown both while loading and when the head URL fails, and
            // the loaded result is circle-cropped.
            Glide.with(this).load(loginUser.getHeadUrl()).error(R.drawable.face_default)
                    .placeholder(R.drawable.face_default).apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(faceIv);
            nicknameTv.setText(loginUser.getNickName());
            idNumTv.setText(loginUser.getIdCard());
            phoneTv.setText(loginUser.getPhone());
        }
    }

    @OnClick({R.id.back_iv, R.id.nickname_container, R.id.idcard_container, R.id.qr_container, R.id.change_phone_container, R.id.logout_btn, R.id.face_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.nickname_container:
                // The current nickname is passed as the "nickname" extra so the edit box starts
                // filled.
                ChangeNicknameActivity.lunach(this, CommonData.getNickname());
                break;
            case R.id.idcard_container:
                break;
            case R.id.qr_container:
                MyQrActivity.lunach(this);
                break;
            case R.id.change_phone_container:
                ChangePhoneActivity.lunach(this);
                break;
            case R.id.face_iv:
                //选择图片
                List<String> actionSheets = new ArrayList<>();
                actionSheets.add("拍照");
                actionSheets.add("相册");
                // Positions follow the list order above, so 0 is the first entry and 1 the second.
                // -1 arrives when the sheet is dismissed without a choice.
                ActionSheet dlg = new ActionSheet(this,  null,  actionSheets, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                picByTake();//拍照
                                break;
                            case 1:
                                picBySelect(1);
                                break;
                            case -1:
                                //取消
                                break;
                        }
                    }
                });
                dlg.show();
                break;
            case R.id.logout_btn:
                // Login state is cleared before EnterActivity starts. Every open screen then
                // finishes, so Back cannot return to a logged-in screen.
                LoginUtil.handLogout();
                EnterActivity.launch(this);
                ActivityStackManager.getInstance().finishAllActivityExclude(EnterActivity.class);
                break;
        }
    }

    /**
     * Overrides the base activity's answer with a constant true for this screen, which picks
     * photos for its avatar.
     */
    @Override
    protected boolean canTakePhoto() {
        return true;
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
        // The message is wrapped in a one-item Observable and handed to executeUITask, whose
        // consumer shows the toast. No error handler is given.
        this.executeUITask(Observable.just(""), o -> {
            getActivityHelper().toast("您取消了操作", this);
        }, null);
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // Same pattern as takeCancel, but the toast shows the failure message that was passed in.
        this.executeUITask(Observable.just(msg), s -> {
            getActivityHelper().toast(s, this);
        }, null);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first image's compressed file is uploaded, as a form part named "file" with a
        // generic binary content type.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File image = new File(result.getImages().get(0).getCompressPath());//得到compressPath
        builder.addFormDataPart("file", image.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), image));
        showProgress("正在上传...");
        // Two requests run in sequence. The upload returns the stored file's URLs, and
        // changeFaceLogo is sent with the file URL only after the upload succeeds. The progress
        // dialog is dismissed and then reopened with empty text between the two requests.
        sendRequest(AppSerFactory.getInstance().appService().uploadFile("USER_HEAD_PORTRAIT", builder.build()), t -> {
            dismissProgress();
            ImageResult uploaded = t.data;
            showProgress("");
            sendRequest(AppSerFactory.getInstance().appService().changeFaceLogo(uploaded.getFileUrl()), t1 -> {
                dismissProgress();
                // The avatar is drawn from the local compressed file rather than downloaded again
                // from the new URL.
                Glide.with(this).load(result.getImages().get(0).getCompressPath())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(faceIv);
                // The stored head URL joins the two parts with nothing between them, so bucket
                // "cdn/" and file "a.jpg" give "cdn/a.jpg". Posting the event then makes initView
                // here, and any other subscriber, reload from that URL.
                CommonData.updateHeadUrl(uploaded.getBucketUrl() + uploaded.getFileUrl());
                EventBus.getDefault().post(new LoginUserUpdateEvent());
            });
        });
    }
}
