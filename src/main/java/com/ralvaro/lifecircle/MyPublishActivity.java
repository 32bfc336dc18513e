/*
 * Shows a paged list of posts from myPublishList, grouped under year header rows, beneath a
 * background image from lifecircleBg and a circle-cropped avatar from CommonData.getHeadUrl. The
 * base RefreshRecycleViewActivity drives paging. refresh resets the year set and reloads page 1,
 * while loadMore flattens each response into a mixed list of year Strings and post objects and
 * hands it back through obtainPageListDto and onLoadSuccess. PublishAdapter picks the row kind
 * from each item's runtime class, so the list may hold only String headers and MyLifeCircleDataVO
 * entries. The years field persists between loadMore calls, so a year already headed on an earlier
 * page gets no second header.
 */
package com.ralvaro.lifecircle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.ui.CommonData;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.lifecircle.bean.MyLifeCircleData;
import com.ralvaro.lifecircle.bean.MyLifeCircleDataVO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

/**
 * The element type is Object because the rows mix String year headers with post objects.
 */
public class MyPublishActivity extends RefreshRecycleViewActivity<Object> {


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.face_iv)
    ImageView faceIv;
    @BindView(R.id.lifeCircleIv)
    ImageView lifeCircleIv;
    @BindView(R.id.lifeCircleImageLayout)
    RelativeLayout lifeCircleImageLayout;
    /**
     * Years that already have a header row in the list. refresh clears it and loadMore appends to
     * it, so it must match exactly the pages loaded since the last refresh.
     */
    ArrayList<String> years = new ArrayList<>();
    @BindView(R.id.content_rv)
    EmptyRecyclerView contentRv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * The binding class routes both ids here, but only the back id is acted on, and it closes the
     * screen.
     */
    @OnClick({R.id.back, R.id.lifeCircleImageLayout})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_publish;
    }

    @Override
    protected void refresh(int pageSize) {
        // This is cleared before page 1 is requested so the first page gets its year headers
        // again; without it, a refresh would show no header for any year seen before.
        years.clear();
        // Page numbering starts at 1, so loadMore's page argument is 1-based.
        loadMore(1, pageSize);

        // The background request runs alongside the list request, and its image URL is read from
        // the response's msg field rather than from data.
        sendRequest(AppSerFactory.getInstance().appService().lifecircleBg(), new Consumer<TResponse>() {
            @Override
            public void accept(TResponse tResponse) throws Exception {
                Glide.with(MyPublishActivity.this).load(tResponse.msg)
                        .placeholder(R.drawable.image_default_big).
                        into(lifeCircleIv);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A failed background load only prints the trace; the list is unaffected and the
                // placeholder stays in place.
                throwable.printStackTrace();
            }
        });


    }

    @Override
    protected void loadMore(int page, int pageSize) {
        sendRequest(AppSerFactory.getInstance().appService().myPublishList(page, pageSize), new Consumer<TResponse<ArrayList<MyLifeCircleData>>>() {
            @Override
            public void accept(TResponse<ArrayList<MyLifeCircleData>> response) throws Exception {
                // If response.data is null or empty, dataList stays empty and an empty page is
                // still reported through onLoadSuccess.
                ArrayList<MyLifeCircleData> list = response.data;
                ArrayList<Object> dataList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    // Example: groups Y1 with posts p1 and p2, then Y2 with p3, produce [Y1, p1,
                    // p2, Y2, p3]. If the next page starts with another Y2 group, its posts follow
                    // with no new header because Y2 is already in years.
                    for (MyLifeCircleData data : list) {
                        // a year header is inserted only before the first entry of each year
                        boolean yearListed = false;
                        if (years != null && years.size() > 0) {
                            for (String y : years) {
                                // getYear must not return null here, since equals is called on its
                                // result.
                                if (data.getYear().equals(y)) {
                                    yearListed = true;
                                    break;
                                }
                            }
                        }
                        if (!yearListed) {
                            years.add(data.getYear());
                            dataList.add(data.getYear());
                        }
                        dataList.addAll(data.getList());
                    }
                }
                // The base class supplies the page container, and filling dataList and calling
                // onLoadSuccess is how these rows reach the adapter.
                PageListDto pageListDto = obtainPageListDto();
                pageListDto.dataList = dataList;
                onLoadSuccess(pageListDto);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors are passed to the base class's onLoadFailed rather than handled here.
                onLoadFailed(throwable);
            }
        });
    }


    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new PublishAdapter();
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        return linearLayoutManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The avatar is circle-cropped and falls back to face_default when the head URL fails to
        // load.
        Glide.with(this).load(CommonData.getHeadUrl()).error(R.drawable.face_default)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(faceIv);
    }

    /**
     * The row type comes from each item's runtime class: a String is a year header, and anything
     * else is cast to MyLifeCircleDataVO in VH.bind, so any other type would throw there.
     */
    class PublishAdapter extends PullToRefreshRecycleAdapter<Object> {
        final int yearType = 1;
        final int normalType = 2;
        @Override
        public int getItemViewType(int position) {

            if (getItem(position) instanceof String) {
                return yearType;
            } else {
                return normalType;
            }
        }


        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == yearType) {

                return new YearVH(LayoutInflater.from(MyPublishActivity.this).inflate(R.layout.item_my_publish_year, parent, false));
            } else {
                return new VH(LayoutInflater.from(MyPublishActivity.this).inflate(R.layout.item_my_publish, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatching on the holder class matches the view type chosen in onCreateViewHolder.
            if (holder instanceof YearVH) {
                ((YearVH) holder).bind(position);
            } else {
                ((VH) holder).bind(position);
            }

        }

        class YearVH extends RecyclerView.ViewHolder {

            TextView yearTv;

            public YearVH(View itemView) {
                super(itemView);
                yearTv = itemView.findViewById(R.id.yearTv);

            }

            public void bind(int position) {
                String year = (String) getItem(position);
                yearTv.setText(year);
            }
        }

        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView dayTv;
            TextView monthTv;
            TextView contentTv;
            ImageView imageIv;
            MyLifeCircleDataVO dataVO;

            public VH(View itemView) {
                super(itemView);
                dayTv = itemView.findViewById(R.id.dayTv);
                monthTv = itemView.findViewById(R.id.monthTv);
                contentTv = itemView.findViewById(R.id.contentTv);
                imageIv = itemView.findViewById(R.id.imageIv);


            }

            public void bind(int position) {
                // dataVO is kept so that onClick opens the post currently bound to this recycled
                // holder, not the one it showed first.
                dataVO = (MyLifeCircleDataVO) getItem(position);
                // Concatenating with an empty string turns the day into a String before setText.
                dayTv.setText(dataVO.getDay() + "");
                monthTv.setText(dataVO.getMonth());
                contentTv.setText(dataVO.getContent());
                Glide.with(MyPublishActivity.this).load(dataVO.getImgUrl()).placeholder(R.drawable.image_default_big).into(imageIv);
                this.itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Opens the detail screen using the id of the post bound last.
                LifeCircleDetailActivity.launch(MyPublishActivity.this, dataVO.getId());
            }
        }
    }

    /**
     * Starts this screen with an intent that carries no extras.
     */
    public static void lunach(@NonNull Context context) {
        Intent starter = new Intent(context, MyPublishActivity.class);
        context.startActivity(starter);
    }

}
