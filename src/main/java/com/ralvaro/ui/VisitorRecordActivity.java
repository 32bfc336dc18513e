/*
 * Shows the visitor call log as a paged list inside the base pull-to-refresh frame. refresh
 * reloads page 1 and loadMore fetches any page of visitList; each result is wrapped in the base
 * class's PageListDto for onLoadSuccess, and errors go to onLoadFailed. For each row,
 * VisitorAdapter shows the first screenshot, the dialled room number, the time and a state text,
 * with a 10 dp gap between rows. The views are bound with Butter Knife, and the back icon closes
 * the screen through onViewClicked.
 */
package com.ralvaro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.utils.DensityUtils;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.ui.bean.Visitor;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Paged list of the visitors who called the user's home from a door unit: the door picture, the
 * number dialled, when, and whether the call was answered or a message was left.
 */
public class VisitorRecordActivity extends RefreshRecycleViewActivity<Visitor> {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, VisitorRecordActivity.class));
    }

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_rv)
    EmptyRecyclerView contentRv;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it needs the layout that the base class sets from
        // getLayoutResId; until then the @BindView fields are null.
        ButterKnife.bind(this);
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new VisitorAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // Pages start at 1, so a refresh is a load of the first page.
        loadMore(1, pageSize);
    }

    @Override
    protected void loadMore(int pageIndex, int pageSize) {
        sendRequest(AppSerFactory.getInstance().appService().visitList(pageIndex, pageSize), response -> {
            PageListDto listDto = obtainPageListDto();
            // response.data is the list of visitors on this page.
            listDto.dataList = response.data;
            onLoadSuccess(listDto);
        }, e -> onLoadFailed(e));
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        return new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                // Adds 10 dp under every row, the last one included, to space the rows apart.
                decoration.bottom = DensityUtils.dip2px(VisitorRecordActivity.this, 10);
                decoration.decorationColor = ContextCompat.getColor(VisitorRecordActivity.this, R.color.no_color);
                return decoration;
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_visitor_record;
    }

    /**
     * Butter Knife routes back_iv taps here once bind has run in onCreate.
     */
    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }

    class VisitorAdapter extends PullToRefreshRecycleAdapter<Visitor> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates with attachToRoot set to false, because RecyclerView attaches the row
            // itself.
            return new VH(LayoutInflater.from(VisitorRecordActivity.this).inflate(R.layout.item_visitor_record, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ((VH) viewHolder).bind(i);
        }

        class VH extends RecyclerView.ViewHolder {
            ImageView picIv;
            TextView dialNumberTv;
            TextView timeTv;
            TextView stateTv;

            VH(@NonNull View itemView) {
                super(itemView);
                picIv = itemView.findViewById(R.id.pic_iv);
                dialNumberTv = itemView.findViewById(R.id.dial_number_tv);
                timeTv = itemView.findViewById(R.id.time_tv);
                stateTv = itemView.findViewById(R.id.state_tv);
            }

            /**
             * Resets all four views on each call, so a recycled row keeps nothing from the visitor
             * it showed before.
             */
            void bind(int position) {
                Visitor visitor = getItem(position);
                // Only the first screenshot is shown, and a null or empty list gives a null
                // source. Because placeholder and error are both face_default, that image shows
                // whenever the picture is missing, still loading or fails to load.
                String pic = visitor.getScreenshotPic() != null && !visitor.getScreenshotPic().isEmpty() ? visitor.getScreenshotPic().get(0) : null;
                Glide.with(VisitorRecordActivity.this)
                        .load(pic)
                        .error(R.drawable.face_default)
                        .placeholder(R.drawable.face_default)
                        .into(picIv);
                dialNumberTv.setText("呼叫房号：" + visitor.getDialNumber());
                timeTv.setText(visitor.getCreateTime());
                // State 1 is an answered call; otherwise the visitor left a message.
                if (visitor.getState() == 1) {
                    stateTv.setText("已接听");
                } else if (TextUtils.isEmpty(visitor.getLeaveMessage())) {
                    // Reached for any state other than 1 when leaveMessage is null or empty. For
                    // example, state 0 with "" shows 未接听, while state 0 with "hi" falls to the
                    // next branch and shows 留言：hi.
                    stateTv.setText("未接听");
                } else {
                    stateTv.setText("留言：" + visitor.getLeaveMessage());
                }
            }
        }
    }
}
