/*
 * Shows one friend's profile loaded from the server and lets the user delete that friend. `launch`
 * puts the friend id into the intent, and `onCreate` reads it back into `frientId`. The
 * pull-to-refresh base calls `refresh`, which requests the profile, fills the bound views and
 * reports the outcome back to the base. A tap on the delete button sends a delete request for the
 * same id and closes the screen once it succeeds.
 */
package com.ralvaro.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.views.CommonButton;
import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.team.bean.FrientInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PersonInfoActivity extends PullToRefreshBaseActivity<Object> {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.face_iv)
    ImageView faceIv;
    @BindView(R.id.name_tv)
    TextView nameTv;
    @BindView(R.id.id_num_tv)
    TextView idNumTv;
    @BindView(R.id.phone_tv)
    TextView phoneTv;
    @BindView(R.id.loc_tv)
    TextView locTv;
    @BindView(R.id.delete_btn)
    CommonButton deleteBtn;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_person_info;
    }

    /**
     * Stores the id under "friend_id", the same key `onCreate` reads, so the two strings must stay
     * identical.
     */
    public static void launch(Context context, String friendId) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("friend_id", friendId);
        context.startActivity(intent);
    }

    /**
     * Latest profile from the server; it stays null until the first successful `refresh`.
     */
    FrientInfo frientInfo;

    String frientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the `@BindView` fields; before this call they are all null, so no view can be
        // touched earlier.
        ButterKnife.bind(this);
        frientId = getIntent().getStringExtra("friend_id");
    }

    @Override
    protected void refresh() {
        // The success callback keeps the response data, loads the avatar as a circle with a
        // default face on error, and writes the text fields. It then calls `onLoadSuccess(null)`,
        // because this screen has no list to hand over. Errors go to `onLoadFailed` so the base
        // can show its failure state.
        sendRequest(AppSerFactory.getInstance().appService().frientInfo(frientId), tResponse -> {
            frientInfo = tResponse.data;
            Glide.with(PersonInfoActivity.this).load(frientInfo.getHeadUrl())
                    .error(R.drawable.face_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(faceIv);
            nameTv.setText(frientInfo.getNickName());
            // Concatenating with an empty string turns the id value into text before `setText`
            // receives it.
            idNumTv.setText(frientInfo.getIdNumber() + "");
            phoneTv.setText(frientInfo.getPhone());
            locTv.setText(frientInfo.getAddr());
            onLoadSuccess(null);
        }, error -> onLoadFailed(error));
    }

    @OnClick({R.id.back_iv, R.id.delete_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.delete_btn:
                // A progress dialog stays up while the delete request runs. It is dismissed only
                // in the success callback, just before the toast and `finish`.
                showProgress("");
                sendRequest(AppSerFactory.getInstance().appService().deleteFrient(frientId), tResponse -> {
                    dismissProgress();
                    ActivityUIHelper.toast("删除成功", PersonInfoActivity.this);
                    finish();
                });
                break;
        }
    }

}
