/*
 * Shows the current community's life-circle feed as a paged pull-to-refresh list, topped by a
 * cover image the user can replace by camera or gallery. A refresh reloads page 1 and the cover,
 * and loadMore hands each page to the base class through a PageListDto. Each row can toggle a
 * praise, open the post's details, or open a shared comment box. The comment box, the keyboard
 * listener and dispatchTouchEvent share commentY, the box's top on screen. It is recomputed
 * whenever the box appears or the keyboard moves, and a touch above it closes the box.
 */
package com.ralvaro.lifecircle;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.adapter.PicAdapter;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.dlg.ActionSheet;
import com.solritec.ui.CommonData;
import com.solritec.utils.ActivityUtils;
import com.solritec.utils.DensityUtils;
import com.solritec.utils.SoftHideKeyBoardUtil;
import com.solritec.utils.SoftKeyBoardListener;
import com.solritec.views.CommonButton;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.lifecircle.bean.DynamicBean;
import com.ralvaro.lifecircle.event.RefreshLifeCircleEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

/**
 * 生活圈
 */

public class LifeCircleActivity extends RefreshRecycleViewActivity<DynamicBean> {

    /**
     * Starts this screen from any context with a plain intent that carries no extras.
     */
    public static void lunach(Context context) {
        context.startActivity(new Intent(context, LifeCircleActivity.class));
    }

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.content_rv)
    EmptyRecyclerView contentRv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new LifeCircleAdapter();
    }

    /**
     * A refresh restarts the list at page 1 and also fetches the cover again; the cover request is
     * not tied to the result of the list request.
     */
    @Override
    protected void refresh(int pageSize) {
        loadMore(1, pageSize);
        // The cover URL is read from the response's msg field, not from data, and a placeholder
        // shows until it loads.
        sendRequest(AppSerFactory.getInstance().appService().lifecircleBg(), (TResponse<ArrayList<DynamicBean>> response) -> {
            Glide.with(LifeCircleActivity.this).load(response.msg)
                    .placeholder(R.drawable.image_default_big).into(lifeCircleIv);
        }, e -> e.printStackTrace());
    }

    @Override
    protected void loadMore(int page, int pageSize) {
        // Pages start at 1, as refresh passes; the posts for the current community go to the base
        // class through onLoadSuccess, and any error goes to onLoadFailed.
        sendRequest(AppSerFactory.getInstance().appService().lifecircleList(CommonData.getCommunityId(), page, pageSize), (TResponse<ArrayList<DynamicBean>> response) -> {
            PageListDto<DynamicBean> pageListDto = obtainPageListDto();
            pageListDto.dataList = response.data;
            onLoadSuccess(pageListDto);
        }, e -> onLoadFailed(e));
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        return linearLayoutManager;
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        // Every position gets the same decoration, a 0.5dp light-gray bottom divider converted to
        // pixels on each call, so rows are split by a thin line.
        return new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration colorDecoration = new ColorDecoration();
                colorDecoration.bottom = DensityUtils.dip2px(LifeCircleActivity.this, 0.5f);
                colorDecoration.decorationColor = Color.parseColor("#FFD4D4D4");
                return colorDecoration;
            }
        };
    }

    /**
     * The back button closes the screen, the add button opens the publish screen, and a tap on the
     * cover area offers to replace the cover.
     */
    @OnClick({R.id.back, R.id.add, R.id.lifeCircleImageLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.add:
                PublishDynamicActivity.launch(this);
                break;
            case R.id.lifeCircleImageLayout:
                showActionSheet();
                break;
        }
    }

    @BindView(R.id.commentEt)
    EditText commentEt;
    @BindView(R.id.sendCommentBtn)
    CommonButton sendCommentBtn;
    @BindView(R.id.commentLayout)
    LinearLayout commentLayout;
    @BindView(R.id.lifeCircleIv)
    ImageView lifeCircleIv;
    @BindView(R.id.lifeCircleImageLayout)
    RelativeLayout lifeCircleImageLayout;
    @BindView(R.id.face_iv)
    ImageView faceIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before any of the annotated views below are used.
        ButterKnife.bind(this);
        // With a fixed size, RecyclerView does not re-measure itself when the adapter's contents
        // change.
        contentRv.setHasFixedSize(true);
        contentRv.setNestedScrollingEnabled(false);
        // Any posted RefreshLifeCircleEvent reloads the feed.
        subscribeEvent(RefreshLifeCircleEvent.class, event -> triggerRefresh());
        // The user's own avatar is cropped to a circle, with a default face if it fails to load.
        Glide.with(this).load(CommonData.getHeadUrl()).error(R.drawable.face_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(faceIv);


        // Showing or hiding the keyboard moves the comment box, so both callbacks recompute
        // commentY to keep the tap-outside test correct.
        SoftHideKeyBoardUtil.assistActivity(this);
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                calculateCommentY();
            }

            @Override
            public void keyBoardHide(int height) {
                calculateCommentY();
            }
        });

    }

    protected boolean canTakePhoto() {
        return true;
    }

    protected int getLayoutResId() {
        return R.layout.activity_liftcircle;
    }

    /**
     * Sheet index 0 takes a new photo, and index 1 picks an existing image through picBySelect(1).
     */
    private void showActionSheet() {
        List<String> menu = new ArrayList();
        menu.add("拍照");
        menu.add("相册");
        ActionSheet actionSheet = new ActionSheet(this, "更换相册封面", menu, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        LifeCircleActivity.this.picByTake();
                        break;
                    case 1:
                        LifeCircleActivity.this.picBySelect(1);
                    case -1:
                }

            }
        });
        actionSheet.show();
    }

    /**
     * Uploads the first chosen image, then saves its returned URL as the feed cover, in two
     * requests one after the other; the result must hold at least one image, since index 0 is read
     * directly.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        MultipartBody.Builder mulBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        File file = new File(result.getImages().get(0).getCompressPath());
        // The compressed file is sent as a multipart form part named file, with a generic binary
        // content type.
        mulBuilder.addFormDataPart("file",file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));

        showProgress("正在上传...");
        // The save request starts only after the upload succeeds, because it needs the server's
        // fileUrl, and its progress dialog replaces the upload's.
        sendRequest(AppSerFactory.getInstance().appService().uploadFile("OPINION", mulBuilder.build()), response -> {
            dismissProgress();
            showProgress("");
            sendRequest(AppSerFactory.getInstance().appService().saveLifecircleBg(response.data.getFileUrl()),saveresponse -> {
                dismissProgress();
                // On success the cover shows the local compressed file rather than the uploaded
                // URL, so nothing has to be downloaded.
                Glide.with(this).load(result.getImages().get(0).getCompressPath()).into(lifeCircleIv);
            });
        });


    }

    /**
     * Screen y of the comment box's top edge, set by calculateCommentY; while it is still 0, no
     * on-screen touch lies above it, so the box is never closed before the first measurement.
     */
    float commentY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        // A touch above the visible comment box closes it and is consumed, so it never reaches the
        // list: with commentY 1500, a tap at y 800 closes the box, while a tap at y 1600 takes the
        // normal dispatch.
        if (ev.getY() < commentY && commentLayout.getVisibility() == View.VISIBLE) {
            hideCommentLayout();
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * One comment box serves all posts: the hint names the post's author, and the send listener is
     * replaced on each call so that it captures this bean's id.
     */
    private void showCommentLayout(DynamicBean bean) {
        commentLayout.setVisibility(View.VISIBLE);
        commentEt.setHint("回复：" + bean.getNickName());
        sendCommentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input sends nothing; any other text is sent as typed,
                // untrimmed, and the box closes once the request succeeds.
                if (TextUtils.isEmpty(commentEt.getText().toString().trim())) return;
                showProgress("");
                sendRequest(AppSerFactory.getInstance().appService().commentDynamic(commentEt.getText().toString(), bean.getId()), response -> {
                    dismissProgress();
                    hideCommentLayout();
                });
            }
        });
        // The box has just become visible, so its position is measured again.
        calculateCommentY();
    }

    private void calculateCommentY() {
        // Posting the measurement delays it until after the pending layout pass, when
        // getLocationOnScreen reports the box's new place.
        commentLayout.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                commentLayout.getLocationOnScreen(location);
                commentY = (float) location[1];
                // A reading of 0 gives no usable position, so the box is assumed to sit 50dp above
                // the screen bottom, e.g. 1920 - 150 = 1770 on a 1920px screen at density 3.
                if (commentY == 0) {
                    commentY = (float) (DensityUtils.getScreenHeight(LifeCircleActivity.this) - DensityUtils.dip2px(LifeCircleActivity.this, 50));
                }
            }
        });
    }

    /**
     * 隐藏评论输入框
     */
    private void hideCommentLayout() {
        // The soft keyboard is hidden before the box is removed from the layout.
        ActivityUtils.hideKeyBoard(LifeCircleActivity.this);
        commentLayout.setVisibility(View.GONE);
    }


    /**
     * Adapter for the feed rows; it only ever creates VH holders, so the cast in onBindViewHolder
     * always holds.
     */
    class LifeCircleAdapter extends PullToRefreshRecycleAdapter<DynamicBean> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(LifeCircleActivity.this).inflate(R.layout.item_liftcircle, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VH vh = (VH) holder;
            vh.bind(position);
        }

        /**
         * Holds one row's views and the DynamicBean bound to it. item is replaced on every bind,
         * so the click handlers act on the row currently shown. picAdapter is created once per
         * holder and refilled through setData when the holder is reused.
         */
        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView faceIv;
            TextView userNameTv;
            TextView desTv;
            RecyclerView imageRv;
            TextView timeTv;
            TextView praiseTv;
            TextView commentTv;
            DynamicBean item;
            PicAdapter picAdapter;

            public VH(View rootView) {
                super(rootView);
                faceIv = rootView.findViewById(R.id.faceIv);
                userNameTv = rootView.findViewById(R.id.userNameTv);
                desTv = rootView.findViewById(R.id.desTv);
                timeTv = rootView.findViewById(R.id.timeTv);
                praiseTv = rootView.findViewById(R.id.praiseTv);
                commentTv = rootView.findViewById(R.id.commentTv);
                imageRv = rootView.findViewById(R.id.imageRv);
                rootView.setOnClickListener(this);
            }

            public void bind(int position) {
                item = getItem(position);
                Glide.with(LifeCircleActivity.this).load(item.getHeadUrl()).error(R.drawable.face_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(faceIv);
                userNameTv.setText(item.getNickName());
                // A post without text hides the description entirely instead of leaving an empty
                // line.
                if (TextUtils.isEmpty(item.getContent())) {
                    desTv.setVisibility(View.GONE);
                } else {
                    desTv.setVisibility(View.VISIBLE);
                    desTv.setText(item.getContent());
                }
                if (item.getPicList() != null && item.getPicList().size() > 0) {
                    imageRv.setVisibility(View.VISIBLE);
                    if (picAdapter == null) {
                        picAdapter = new PicAdapter(LifeCircleActivity.this, item.getPicList());
                        picAdapter.setRecycleView(imageRv,3);
                    } else {
                        picAdapter.setData(item.getPicList());
                    }

                } else {
                    imageRv.setVisibility(View.GONE);
                }
                timeTv.setText(item.getCreateTime());
                if (item.isIsPraise()) {
                    praiseTv.setSelected(true);
                } else {
                    praiseTv.setSelected(false);
                }
                // Counts are turned into strings first, because TextView.setText(int) would treat
                // the number as a string resource id.
                praiseTv.setText("" + item.getPraiseCount());
                commentTv.setText("" + item.getCommentCount());
                // The counters and the row itself share this holder as their click listener, and
                // onClick tells them apart by view id.
                commentTv.setOnClickListener(this);
                praiseTv.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The same request turns praise on and off, and only after it succeeds is the
                // local state flipped: an unpraised post with 5 praises becomes praised with 6,
                // and a second tap brings it back to 5.
                if (v.getId() == R.id.praiseTv) {
                    showProgress("");
                    sendRequest(AppSerFactory.getInstance().appService().lieftCirclePraise(item.getId()), response -> {
                        dismissProgress();
                        if (item.isIsPraise()) {
                            item.setIsPraise(false);
                            item.setPraiseCount(item.getPraiseCount() - 1);
                        } else {
                            item.setIsPraise(true);
                            item.setPraiseCount(item.getPraiseCount() + 1);
                        }
                        praiseTv.setText("" + item.getPraiseCount());
                        praiseTv.setSelected(item.isIsPraise());
                    });
                } else if (v.getId() == R.id.commentTv) {
                    showCommentLayout(item);
                } else {
                    // Any other click comes from the row's root view and opens the post's detail
                    // screen by its id.
                    LifeCircleDetailActivity.launch(LifeCircleActivity.this, item.getId());
                }
            }
        }
    }

}
