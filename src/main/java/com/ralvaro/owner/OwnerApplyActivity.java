/*
 * Owner-verification form that collects name, phone, ID number, address, community, building
 * details, two ID-card photos and up to three house photos, then submits them through ownerApply.
 * The address comes from AdresDlg and must be chosen before the community, which is fetched for
 * that area and picked in CommonPickerDialog; choosing a new address clears the community.
 * showAddPhoto records in imageType which slot a photo is for, and takeSuccess reads it. ID-card
 * photos are uploaded at once and their URLs kept in cardFrontPic and cardBackPic. House photos
 * stay local in images until submit uploads them.
 */
package com.ralvaro.owner;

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

import com.bumptech.glide.Glide;
import com.solritec.adapter.PicAdapter;
import com.solritec.base.BaseActivity;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.baselib.utils.GsonFactory;
import com.solritec.dlg.ActionSheet;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.pickerwheel.wheel.CommonPickerDialog;
import com.solritec.ui.bean.CommunityBean;
import com.solritec.ui.bean.PicBean;
import com.solritec.views.CommonButton;
import com.ralvaro.R;
import com.ralvaro.bean.Area;
import com.ralvaro.bean.City;
import com.ralvaro.bean.Province;
import com.ralvaro.dlg.AdresDlg;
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

public class OwnerApplyActivity extends BaseActivity {//业主认证
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.nameEt)
    EditText nameEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.adressTv)
    TextView adressTv;
    @BindView(R.id.villageTv)
    TextView villageTv;
    @BindView(R.id.buildingEt)
    EditText buildingEt;
    @BindView(R.id.unitEt)
    EditText unitEt;
    @BindView(R.id.floorEt)
    EditText floorEt;
    @BindView(R.id.roomNumEt)
    EditText roomNumEt;
    @BindView(R.id.areaEt)
    EditText areaEt;
    @BindView(R.id.idEt)
    EditText idEt;

    @BindView(R.id.imageRv)
    RecyclerView imageRv;
    /**
     * Cap on house photos; with 1 already picked, addPic asks the picker for at most 3 - 1 = 2
     * more.
     */
    int limit = 3;//图片数量限制
    PicAdapter mPicAdapter;
    @BindView(R.id.apply_btn)
    CommonButton applyBtn;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, OwnerApplyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_apply);
        ButterKnife.bind(this);
        mPicAdapter = new PicAdapter(this, images, limit, new PicAdapter.AddListener() {
            @Override
            public void addPic() {
                // Type 3 makes takeSuccess add the results to the house photo list instead of an
                // ID-card slot.
                showAddPhoto(limit - images.size(), 3);
            }
        }, new PicAdapter.DeleteListener() {
            @Override
            public void deleted(int position) {
                deleteImage(position, images, mPicAdapter);
            }
        });
        mPicAdapter.setMust(false);
        mPicAdapter.setRecycleView(imageRv, 4);
    }

    /**
     * 删除图片
     */
    private void deleteImage(int position, ArrayList<PicBean> images, PicAdapter mPicAdapter) {
        images.remove(position);
        mPicAdapter.notifyDataSetChanged();
    }


    /**
     * Set only by the community picker and cleared whenever a new address is chosen, so it always
     * belongs to the current address.
     */
    CommunityBean communityBean;//小区
    /**
     * province, city and area are set together by the AdresDlg callback; province being null means
     * no address has been chosen yet.
     */
    Province province;
    City city;
    Area area;
    private List<String> housePicList = new ArrayList<>();//房屋图片列表
    /**
     * Server URLs filled by takeSuccess after upload; they stay null until then and are passed to
     * ownerApply as they are.
     */
    private String cardFrontPic;//身份证图片
    private String cardBackPic;

    /**
     * Validates in order and stops at the first empty field with a toast: name, phone, ID number,
     * address, community, building, unit, floor, room. Only the name is trimmed, and area and
     * photos are optional.
     */
    @OnClick(R.id.apply_btn)
    public void onViewClicked() {
        String name = nameEt.getText().toString().trim();
        String phone = phoneEt.getText().toString();
        String idNum = idEt.getText().toString();
        String building = buildingEt.getText().toString();
        String unit = unitEt.getText().toString();
        String floor = floorEt.getText().toString();
        String roomNum = roomNumEt.getText().toString();
        String area = areaEt.getText().toString();
        String address = adressTv.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ActivityUIHelper.toast("请输入姓名", this);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ActivityUIHelper.toast("请输入手机号", this);
            return;
        }
        if (TextUtils.isEmpty(idNum)) {
            ActivityUIHelper.toast("请输入身份证号", this);
            return;
        }
        // The address text also counts as unset while it still shows the 请选择 placeholder.
        if (TextUtils.isEmpty(address) || "请选择".equals(address)) {
            ActivityUIHelper.toast("选择房屋地址", this);
            return;
        }
        if (communityBean == null) {
            ActivityUIHelper.toast("请选择小区", this);
            return;
        }
        // Read only after the null check above, so communityBean is present here.
        final String communityId = communityBean.getCommunityId();
        if (TextUtils.isEmpty(building)) {
            ActivityUIHelper.toast("请输入座栋", this);
            return;
        }
        if (TextUtils.isEmpty(unit)) {
            ActivityUIHelper.toast("请输入单元", this);
            return;
        }
        if (TextUtils.isEmpty(floor)) {
            ActivityUIHelper.toast("请输入楼层", this);
            return;
        }
        if (TextUtils.isEmpty(roomNum)) {
            ActivityUIHelper.toast("请输入房间号", this);
            return;
        }
        if (images != null && images.size() != 0) {
            // Every house photo becomes a form part named file in one upload; the returned list is
            // serialised to a JSON array and passed as the house picture argument.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < images.size(); i++) {
                File file = new File(images.get(i).getImageUrl());
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
            showProgress("正在上传...");
            sendRequest(AppSerFactory.getInstance().appService().uploadImages("OPINION", builder.build()), response -> {
                dismissProgress();
                ImageResult imageResult = response.data;
                requestData(address,
                        building,
                        communityId,
                        floor,
                        roomNum,
                        area,
                        idNum,
                        phone,
                        unit,
                        name,
                        GsonFactory.getDefault().toJson(imageResult.getDataList()));

            });
        } else {
            // Progress is shown here because requestData does not open its own, though its success
            // callback dismisses it.
            showProgress("");
            requestData(address, building, communityId, floor, roomNum, area, idNum, phone, unit, name, null);
        }
    }

    /**
     * Passes the form values to ownerApply in that call's own argument order, adding the two
     * ID-card URLs from the fields; housePic is null when no house photos were picked.
     */
    private void requestData(String address, String building,
                             String communityId, String floor,
                             String roomNum, String area,
                             String idNum, String phone,
                             String unit, String name,
                             String housePic) {
        sendRequest(AppSerFactory.getInstance().appService().ownerApply(address,
                building,
                cardBackPic,
                cardFrontPic,
                communityId,
                floor,
                roomNum,
                housePic,
                area,
                idNum,
                phone,
                unit,
                name), new Consumer<TResponse<Object>>() {
            @Override
            public void accept(TResponse<Object> response) throws Exception {

                dismissProgress();
                // Shows the server's message from the response before closing the screen.
                ActivityUIHelper.toast(response.msg, OwnerApplyActivity.this);
                finish();
            }
        });
    }

    /**
     * ActionSheet 添加图片
     *
     * @param maxSelected 最多可选图片数
     * @param type        1身份证正面 2 身份证反面 3 房产证
     */
    private void showAddPhoto(int maxSelected, int type) {
        // The slot type is stored in imageType once an option is chosen, so takeSuccess knows
        // where the photo goes; index -1 leaves imageType unchanged.
        List list = new ArrayList();
        list.add("拍照");
        list.add("相册");

        final ActionSheet actionSheet = new ActionSheet(this, null, list, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case -1:
                        break;
                    case 0: //拍照
                        imageType = type;
                        picByTake();
                        break;
                    case 1: //相册
                        imageType = type;
                        picBySelect(maxSelected);

                        break;
                    default:
                        imageType = type;
                        break;
                }
            }
        });
        actionSheet.show();
    }

    @OnClick({R.id.back_iv, R.id.adressTv, R.id.villageTv, R.id.idFrontLayout, R.id.idBackLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.adressTv:
                new AdresDlg(this, new AdresDlg.CallBack() {
                    @Override
                    public void result(Province province, City city, Area area) {
                        communityBean = null;
                        villageTv.setText("");
                        // The shown address is the province, city and area names joined with no
                        // separator.
                        adressTv.setText(province.getProvinceName() + city.getCityName() + area.getAreaName());
                        OwnerApplyActivity.this.province = province;
                        OwnerApplyActivity.this.city = city;
                        OwnerApplyActivity.this.area = area;
                    }
                }).show();

                break;
            case R.id.villageTv:
                // Checks province alone, as all three parts of the address are set together.
                if (province == null) {
                    ActivityUIHelper.toast("请先选择地址", OwnerApplyActivity.this);
                    return;
                }
                showProgress("");
                // Queries communities for the chosen area, city and province, passing an empty
                // string as the first argument.
                sendRequest(AppSerFactory.getInstance().appService().communityList("", area.getAreaId(), city.getCityId(), province.getProvinceId()), new Consumer<TResponse<ArrayList<CommunityBean>>>() {
                    @Override
                    public void accept(TResponse<ArrayList<CommunityBean>> response) throws Exception {
                        dismissProgress();
                        ArrayList<CommunityBean> res = response.data;
                        CommonPickerDialog dialog = CommonPickerDialog.build(OwnerApplyActivity.this);
                        dialog.setDataSource(res);
                        dialog.setOnPickerResultListener(new CommonPickerDialog.OnPickerResultListener() {
                            @Override
                            public void onPickerResult(List datas) {
                                // Takes the first item of the picker result as the chosen
                                // community.
                                communityBean = (CommunityBean) datas.get(0);
                                villageTv.setText(communityBean.getCommunityName());
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case R.id.idFrontLayout:
                // ID-card slots allow one photo each: type 1 is the front, type 2 the back.
                showAddPhoto(1, 1);
                break;
            case R.id.idBackLayout:
                showAddPhoto(1, 2);
                break;
        }
    }

    private ArrayList<PicBean> images = new ArrayList<>();
    /**
     * Written by showAddPhoto and read by takeSuccess: 1 and 2 send the photo to an ID-card slot,
     * and any other value adds it to the house photos.
     */
    int imageType = 1;

    @Override
    protected boolean canTakePhoto() {
        return true;
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // For an ID-card slot only the first returned image is used; it is uploaded on its own and
        // its file URL is stored in the matching card field.
        if (imageType == 1 || imageType == 2) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            File file = new File(result.getImages().get(0).getCompressPath());
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            showProgress("正在上传...");
            // The target ImageView is chosen before the request, so the callback loads the local
            // compressed file into the slot that was active when the upload began.
            final ImageView imageView = imageType == 1 ? idFrontIv : idBackIv;
            sendRequest(AppSerFactory.getInstance().appService().uploadFile("USER_HEAD_PORTRAIT", builder.build()), new Consumer<TResponse<ImageResult>>() {
                @Override
                public void accept(TResponse<ImageResult> response) throws Exception {
                    dismissProgress();
                    ImageResult res = response.data;
                    if (imageType == 1) {
                        cardFrontPic = res.getFileUrl();
                    } else {
                        cardBackPic = res.getFileUrl();
                    }
                    Glide.with(OwnerApplyActivity.this).load(result.getImages().get(0).getCompressPath()).into(imageView);
                }
            });
        } else {
            // House photos are appended as local compressed paths through executeUITask, and the
            // grid is refreshed; a null image list adds nothing.
            executeUITask(Observable.just(result), new Consumer<TResult>() {
                @Override
                public void accept(TResult image) throws Exception {
                    if (image.getImages() != null) {
                        for (int i = 0; i < image.getImages().size(); i++) {
                            PicBean picBean = new PicBean(image.getImages().get(i).getCompressPath());
                            images.add(picBean);
                        }
                        mPicAdapter.notifyDataSetChanged();
                    }
                }
            }, null);
        }
    }

    /**
     * The two ID-card preview views are bound here and filled by takeSuccess once an upload
     * succeeds.
     */
    @BindView(R.id.idFrontIv)
    ImageView idFrontIv;
    @BindView(R.id.idBackIv)
    ImageView idBackIv;
}
