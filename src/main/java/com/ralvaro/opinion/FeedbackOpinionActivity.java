/*
 * Screen for submitting a feedback message with a contact and optional photos, working as either
 * customer service or property feedback depending on the isService extra set by launch. Photos
 * chosen through the action sheet arrive in takeSuccess and are kept as local file paths in
 * images, which PicAdapter displays and lets the user delete. On submit the two text fields are
 * checked, any photos are uploaded first in one multipart request, and the list returned by that
 * upload is then sent with the feedback through requestFeedback, which closes the screen on
 * success.
 */
package com.ralvaro.opinion;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.adapter.PicAdapter;
import com.solritec.base.BaseActivity;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.baselib.utils.GsonFactory;
import com.solritec.dlg.ActionSheet;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.PicBean;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.ui.bean.ImageResult;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.model.TResult;

public class FeedbackOpinionActivity extends BaseActivity {//意见反馈
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.opinion_et)
    EditText opinionEt;
    @BindView(R.id.images_rv)
    RecyclerView imagesRv;
    @BindView(R.id.contact_et)
    EditText contactEt;
    @BindView(R.id.top_right_tv)
    TextView topRightTv;
    /**
     * Upper bound on photos; addPic passes the remaining room, so with 5 photos already picked the
     * picker is asked for at most 12 - 5 = 7.
     */
    int limit = 12;//图片数量限制
    PicAdapter mPicAdapter;
    /**
     * Read from the intent in onCreate; it picks the title and, in requestFeedback, the type code
     * sent to the server (2 when true, 1 when false).
     */
    boolean isService=false;
    /**
     * @param isService true 为客服服务，false 为物业反馈
     */
    public static void launch(Context context,boolean isService){
        // Stores isService under the same extra key that onCreate reads back; a missing extra
        // falls back to false there.
        Intent intent = new Intent(context,FeedbackOpinionActivity.class);
        intent.putExtra("isService",isService);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_opinion);
        ButterKnife.bind(this);
        isService=getIntent().getBooleanExtra("isService",false);
        if (isService){
            titleTv.setText("客服服务");
        }else {
            titleTv.setText("物业反馈");
        }
        // The adapter shares the images list, so every add or remove below must be followed by
        // notifyDataSetChanged to keep the grid in step.
        mPicAdapter = new PicAdapter(this, images, limit, new PicAdapter.AddListener() {
            @Override
            public void addPic() {
                showAddPhoto(limit - images.size());
            }
        }, new PicAdapter.DeleteListener() {
            @Override
            public void deleted(int position) {
                deleteImage(position, images, mPicAdapter);
            }
        });
        mPicAdapter.setRecycleView(imagesRv, 4);

    }

    /**
     * Initialised at construction, before onCreate runs, so the adapter built there receives a
     * non-null list that stays the same instance for the screen's life.
     */
    private ArrayList<PicBean> images = new ArrayList<>();

    /**
     * 删除图片
     */
    private void deleteImage(int position, ArrayList<PicBean> images, PicAdapter picAdapter) {
        // Removes by adapter position, so position must be a valid index into images.
        images.remove(position);
        picAdapter.notifyDataSetChanged();
    }

    /**
     * ActionSheet 添加图片
     */
    private void showAddPhoto(int maxSelected) {
        List list = new ArrayList();
        list.add("拍照");
        list.add("相册");
        // Option index 0 opens the camera and 1 opens the album with the remaining photo count;
        // any other index, including -1, does nothing.
        final ActionSheet actionSheet = new ActionSheet(this, null, list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case -1:
                        break;
                    case 0: //拍照
                        picByTake();
                        break;
                    case 1: //相册
                        picBySelect(maxSelected);

                        break;
                    default:
                        break;
                }
            }
        });
        actionSheet.show();
    }

    @Override
    protected boolean canTakePhoto() {
        return true;
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Appends each returned image's compressed path via executeUITask; a result whose image
        // list is null leaves the photos unchanged.
        executeUITask(Observable.just(result), new Consumer<TResult>() {
            @Override
            public void accept(TResult tResult) throws Exception {
                if (tResult.getImages() != null) {
                    for (int i = 0; i < tResult.getImages().size(); i++) {
                        PicBean picBean = new PicBean(tResult.getImages().get(i).getCompressPath());
                        images.add(picBean);
                    }
                    mPicAdapter.notifyDataSetChanged();
                }
            }
        }, null);
    }

    @OnClick({R.id.back_iv, R.id.top_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.top_right_tv:
                // Checks run in order and stop at the first failure with a toast: opinion text
                // first, then contact; photos are optional.
                if (TextUtils.isEmpty(opinionEt.getText().toString())){
                    ActivityUIHelper.toast("请输入意见反馈",this);
                    return;
                }
                if (TextUtils.isEmpty(contactEt.getText().toString())){
                    ActivityUIHelper.toast("请输入联系方式",this);
                    return;
                }
                if (images.size()>0){
                    // Each photo becomes a form part named file, carrying its local file name; all
                    // of them go in one upload, and the list it returns feeds the feedback
                    // request.
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                    for (int i=0;i<images.size();i++){
                        File file = new File(images.get(i).getImageUrl());
                        builder.addFormDataPart("file",file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"),file));
                    }
                    showProgress("正在上传...");
                    sendRequest(AppSerFactory.getInstance().appService().uploadImages("OPINION",builder.build()), new Consumer<TResponse<ImageResult>>() {
                        @Override
                        public void accept(TResponse<ImageResult> response) throws Exception {
                            dismissProgress();
                            // The upload's progress is dismissed here, and requestFeedback then
                            // opens its own.
                            requestFeedback(opinionEt.getText().toString(),contactEt.getText().toString(),response.data.getDataList());
                        }
                    });
                }else {
                    // With no photos the upload is skipped and a null list is passed.
                    requestFeedback(opinionEt.getText().toString(),contactEt.getText().toString(),null);
                }

                break;
        }
    }

    /**
     * Sends the community id, both texts, the image list serialised to a JSON array (or null when
     * absent) and the type code; on success it hides progress, shows a toast and closes the
     * screen.
     */
    private void requestFeedback(String opinion, String contact,List<String> imagePaths) {
        showProgress("");
        sendRequest(AppSerFactory.getInstance().appService().addOpinion(CommonData.getCommunityId(),
                opinion,
                contact,
                imagePaths!=null?GsonFactory.getDefault().toJson(imagePaths):null,isService?2:1), new Consumer<TResponse<Object>>() {
            @Override
            public void accept(TResponse<Object> tResponse) throws Exception {
                dismissProgress();
                ActivityUIHelper.toast("保存成功",FeedbackOpinionActivity.this);
                finish();
            }
        });
    }
}
