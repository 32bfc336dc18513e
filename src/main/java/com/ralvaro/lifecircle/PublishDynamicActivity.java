/*
 * Lets the user write text and attach images, then posts them as a life-circle entry. Photos come
 * from the camera or gallery through the base activity and land in images, which PicAdapter
 * displays and edits through its add and delete callbacks. Sending first uploads any images as a
 * multipart form, then passes the returned URLs with the text to publish; with no images it calls
 * publish directly. On success a RefreshLifeCircleEvent is posted and the screen closes.
 */
package com.ralvaro.lifecircle;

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
import com.solritec.baselib.event.EventBus;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.baselib.utils.GsonFactory;
import com.solritec.dlg.ActionSheet;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.PicBean;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.lifecircle.event.RefreshLifeCircleEvent;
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

public class PublishDynamicActivity extends BaseActivity {


    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.top_right_tv)
    TextView topRightTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.opinion_et)
    EditText opinionEt;
    @BindView(R.id.images_rv)
    RecyclerView imagesRv;
    /**
     * This list is handed to PicAdapter, so changes made here show only after
     * notifyDataSetChanged.
     */
    private ArrayList<PicBean> images = new ArrayList<>();
    PicAdapter mPicAdapter;
    /**
     * The image cap. addPic asks the picker for limit minus the images already chosen, for example
     * 8 − 3 = 5.
     */
    int limit = 8;

    public static void launch(Context context){
        Intent starter = new Intent(context, PublishDynamicActivity.class);

        context.startActivity(starter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        ButterKnife.bind(this);
        mPicAdapter = new PicAdapter(this, images, limit, new PicAdapter.AddListener() {
            @Override
            public void addPic() {
                showAddPhoto(limit - images.size());
            }
        }, new PicAdapter.DeleteListener() {
            @Override
            public void deleted(int index) {
                // The adapter reports an index into images, which is removed here before the grid
                // is redrawn.
                deleteImage(index, images, mPicAdapter);
            }
        });
        mPicAdapter.setRecycleView(imagesRv, 4);
    }

    @Override
    protected boolean canTakePhoto() {
        // Returning true opts in to the base activity's photo taking, whose results come back
        // through takeSuccess below.
        return true;
    }

    private void deleteImage(int index, ArrayList<PicBean> images, PicAdapter picAdapter) {
        images.remove(index);
        picAdapter.notifyDataSetChanged();
    }

    private void showAddPhoto(int num) {
        List<String> choiceArrayName = new ArrayList<>();
        choiceArrayName.add("拍照");
        choiceArrayName.add("相册");
        ActionSheet actionSheet = new ActionSheet(this, null, choiceArrayName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into choiceArrayName: 0 calls picByTake, and 1 calls
                // picBySelect with num as the most images to choose.
                switch (which) {
                    case 0:
                        picByTake();
                        break;
                    case 1:
                        picBySelect(num);
                        break;
                    default:
                }
            }
        });
        actionSheet.show();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Wrapping the result in Observable.just runs the list and adapter update inside the base
        // class's executeUITask.
        executeUITask(Observable.just(result), new Consumer<TResult>() {
            @Override
            public void accept(TResult tResult) throws Exception {
                if (tResult.getImages() != null) {
                    for (int i = 0; i < tResult.getImages().size(); i++) {
                        // The compressed path is stored, so the upload later sends the compressed
                        // file rather than the original.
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
                // Sending needs either non-empty text or at least one image; with neither, a toast
                // asks for content instead.
                if (!TextUtils.isEmpty(opinionEt.getText().toString()) || images.size() > 0) {
                    if (images.size() > 0) {
                        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                        for (int i = 0; i < images.size(); i++) {
                            File file = new File(images.get(i).getImageUrl());
                            // Every image is added under the same form field name, file, so the
                            // request carries one repeated part per image.
                            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
                        }
                        showProgress("正在上传...");
                        sendRequest(AppSerFactory.getInstance().appService().uploadImages("LIFE_CIRCLE", builder.build()), new Consumer<TResponse<ImageResult>>() {
                            @Override
                            public void accept(TResponse<ImageResult> imageResultTResponse) throws Exception {
                                // The URLs returned by the upload, not the local paths, are what
                                // get published with the text.
                                publish(opinionEt.getText().toString(), imageResultTResponse.data.getDataList());
                            }
                        });
                    }else {
                        publish(opinionEt.getText().toString(),null);
                    }
                } else {
                    ActivityUIHelper.toast("请输入想发表的内容或选择发表的图片", this);
                }
                break;
            default:
        }
    }

    private void publish(String text, List<String> images) {
        showProgress("");
        // The image list is sent as a JSON string together with the community id from CommonData.
        sendRequest(AppSerFactory.getInstance().appService().publishDynamic(CommonData.getCommunityId(), text, GsonFactory.getDefault().toJson(images)), new Consumer<TResponse>() {
            @Override
            public void accept(TResponse tResponse) throws Exception {
                dismissProgress();
                // The event is posted before finish so that listening screens can reload their
                // lists.
                EventBus.getDefault().post(new RefreshLifeCircleEvent());

                finish();
            }
        });
    }
}
