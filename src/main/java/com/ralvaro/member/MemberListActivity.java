/*
 * Shows the current community's members as a paged, pull-to-refresh list and lets the user add or
 * delete members. The base class drives paging: refresh asks loadMore for page 1, and loadMore
 * fetches one page by community id and passes the result to onLoadSuccess or onLoadFailed. Adding
 * happens on AddMemberAcitivity, whose RefreshMemberListEvent this screen turns into a refresh.
 * Deleting starts from a row's delete icon, and on success that row is removed from the adapter's
 * data in place.
 */
package com.ralvaro.member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.solritec.utils.DensityUtils;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.member.bean.MemberBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

public class MemberListActivity extends RefreshRecycleViewActivity<MemberBean> {
    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.add_tv)
    TextView addTv;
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

    public static void lunach(Context context) {
        context.startActivity(new Intent(context, MemberListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Lets a successful add on the other screen reload this list without the user having to
        // pull to refresh.
        subscribeEvent(RefreshMemberListEvent.class, event -> {
            triggerRefresh();
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_memberlist;
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context ctx) {
        return new MemberAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // A refresh is simply a load of the first page, so page numbers start at 1.
        loadMore(1, pageSize);
    }

    @Override
    protected void loadMore(int pageNo, int pageSize) {
        // The community id is read each time a page is requested, so every page uses whatever
        // CommonData holds at that moment.
        sendRequest(AppSerFactory.getInstance().appService().memberListg(CommonData.getCommunityId(), pageNo, pageSize), response -> {
            PageListDto dto = obtainPageListDto();
            // The page's items are taken directly from response.data, which is expected to be an
            // ArrayList of MemberBean.
            dto.dataList = (ArrayList<MemberBean>) response.data;
            onLoadSuccess(dto);
        }, e -> {
            onLoadFailed(e);
        });
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        // Every item gets the same transparent bottom offset whatever its position, so rows are
        // separated by empty space rather than a drawn line.
        return new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.decorationColor = Color.TRANSPARENT;
                // Converts 10 dp to pixels for the screen density; for example, at a density of 3
                // this gives 30 px.
                decoration.bottom = DensityUtils.dip2px(MemberListActivity.this, 10);
                return decoration;
            }
        };
    }

    @OnClick({R.id.back_iv, R.id.add_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.add_tv:
                AddMemberAcitivity.lunach(this);
                break;
        }
    }

    /**
     * Inner, non-static class, so its holders can reach the activity's sendRequest, progress and
     * toast helpers as well as the adapter's own data list.
     */
    class MemberAdapter extends PullToRefreshRecycleAdapter<MemberBean> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false so that the row takes its layout params from the RecyclerView
            // while the RecyclerView does the attaching itself.
            return new ViewHolder(LayoutInflater.from(MemberListActivity.this).inflate(R.layout.item_member_manager, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder) holder).bind(position);
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            @BindView(R.id.face_iv)
            ImageView faceIv;
            @BindView(R.id.name_tv)
            TextView nameTv;
            @BindView(R.id.des_tv)
            TextView desTv;
            @BindView(R.id.delete_iv)
            ImageView deleteIv;
            /**
             * The member most recently bound to this holder; holders are reused, so it changes on
             * each bind.
             */
            MemberBean bean;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            public void onClick(View view) {
                // A click on a visible delete icon sends the request at once, with no confirmation
                // step.
                showProgress("");
                sendRequest(AppSerFactory.getInstance().appService().deleteMember(bean.getId()), objectTResponse -> {
                    dismissProgress();
                    ActivityUIHelper.toast("删除", MemberListActivity.this);
                    int index = getData().indexOf(bean);
                    // A refresh meanwhile may have replaced the list's items; then nothing is removed here.
                    if (index < 0) {
                        return;
                    }
                    // The item is removed from the backing list before the adapter is notified, so
                    // the adapter's count matches what the RecyclerView is told.
                    getData().remove(index);
                    notifyItemRemoved(index);
                    // Rows after the removed one move up one position and have to be rebound,
                    // because bind decides on the delete icon by layout position. For example,
                    // with 5 items, removing index 2 leaves 4 and rebinds 4 - 2 = 2 rows, at
                    // positions 2 and 3.
                    notifyItemRangeChanged(index, getData().size() - index);
                });
            }

            private void bind(int position) {
                bean = getItem(position);
                // Glide crops the head image to a circle and shows the default face drawable if
                // loading fails.
                Glide.with(MemberListActivity.this).load(bean.getHeadUrl()).error(R.drawable.face_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(faceIv);
                nameTv.setText(bean.getNickName());
                desTv.setText(bean.getPhone());
                // the first member in the list has no delete button
                if (getLayoutPosition() == 0) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the row lines up with
                    // the others; an invisible view receives no clicks, so a listener left over
                    // from an earlier bind cannot fire.
                    deleteIv.setVisibility(View.INVISIBLE);
                } else {
                    deleteIv.setVisibility(View.VISIBLE);
                    deleteIv.setOnClickListener(this);
                }
            }
        }
    }
}
