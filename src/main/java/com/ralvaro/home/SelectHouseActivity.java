/*
 * Lists the login user's houses page by page and makes a tapped one the current house. Paging runs
 * through refresh and loadMore, which request houses for the stored user id and hand each page to
 * onLoadSuccess. The adapter binds each row and marks the current house. select stores the house,
 * posts a HouseChangeEvent carrying its community and closes, so subscribers such as the home tab
 * reload.
 */
package com.ralvaro.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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

import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.baselib.event.EventBus;
import com.solritec.ui.CommonData;
import com.solritec.ui.bean.CommunityBean;
import com.solritec.ui.bean.HouseBean;
import com.solritec.utils.DensityUtils;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.ralvaro.home.event.HouseChangeEvent;
import com.ralvaro.http.AppSerFactory;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The login user's houses. Picking one stores it as the current house, tells the other screens
 * through HouseChangeEvent and closes.
 */
public class SelectHouseActivity extends RefreshRecycleViewActivity<HouseBean> {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SelectHouseActivity.class));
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
        ButterKnife.bind(this);
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new HouseAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // A refresh is simply a load of the first page, and page indexes start at 1 here, not 0.
        loadMore(1, pageSize);
    }

    @Override
    protected void loadMore(int pageIndex, int pageSize) {
        sendRequest(AppSerFactory.getInstance().appService().houseList(CommonData.getUserid(), pageIndex, pageSize), response -> {
            PageListDto listDto = obtainPageListDto();
            // response.data becomes the page's rows in the holder from obtainPageListDto, which
            // onLoadSuccess then consumes.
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
        // Every row gets the same 0.5 dp bottom divider in the common divider colour. dip2px
        // converts that to pixels, for example 1.5 px before rounding at density 3.
        return new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = DensityUtils.dip2px(SelectHouseActivity.this, 0.5f);
                decoration.decorationColor = ContextCompat.getColor(SelectHouseActivity.this, R.color.common_divider_color);
                return decoration;
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_house;
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }

    private void select(HouseBean house) {
        // Stores the whole house as the current one. The event then gets a CommunityBean built
        // from only the house's community id and name, since HouseChangeEvent carries a community.
        CommonData.saveHouseBean(house);
        CommunityBean community = new CommunityBean();
        community.setCommunityId(house.getCommunityId());
        community.setCommunityName(house.getCommunityName());
        // Posted after saving, so subscribers that react to it find the new house already stored.
        EventBus.getDefault().post(new HouseChangeEvent(community));
        finish();
    }

    class HouseAdapter extends PullToRefreshRecycleAdapter<HouseBean> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new VH(LayoutInflater.from(SelectHouseActivity.this).inflate(R.layout.item_select_house, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ((VH) viewHolder).bind(i);
        }

        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView communityNameTv;
            ImageView checkIv;
            /**
             * The house last bound to this holder. The click handler reports it, and holders are
             * reused, so bind overwrites it each time.
             */
            HouseBean item;

            VH(@NonNull View itemView) {
                super(itemView);
                communityNameTv = itemView.findViewById(R.id.community_name_tv);
                checkIv = itemView.findViewById(R.id.check_iv);
                itemView.setOnClickListener(this);
            }

            /**
             * Reads the row's house from the adapter by position and keeps it for clicks. A house
             * with a null id never gets the check mark, and a null current housing id just
             * compares unequal.
             */
            void bind(int position) {
                item = getItem(position);
                communityNameTv.setText(item.getCommunityName());
                // The current house carries a check mark.
                checkIv.setVisibility(item.getId() != null && item.getId().equals(CommonData.getHousingId()) ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onClick(View v) {
                select(item);
            }
        }
    }
}
