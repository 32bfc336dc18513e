/*
 * Shows the user's IC cards in a paged, pull-to-refresh list and opens the alias editor when a row
 * is tapped. The base activity drives paging: refresh asks loadMore for page 1, and loadMore
 * fetches one page from the service, wraps it in a page DTO and reports success or failure back to
 * the base. A ChangeIccardEvent subscription made in onCreate patches the alias of the matching
 * card already held by the adapter, so an edit shows without reloading the list.
 */
package com.ralvaro.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.baselib.network.httpbean.TResponse;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.setting.bean.UserIcCard;
import com.ralvaro.setting.event.ChangeIccardEvent;

import java.util.ArrayList;

public class EditICListActivity extends RefreshRecycleViewActivity<UserIcCard> {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EditICListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the back-button click to onViewClicked.
        ButterKnife.bind(this);
        subscribeEvent(ChangeIccardEvent.class ,event -> {
            // Cards are matched by id with equals, so getId must be non-null for listed cards;
            // only the first match is updated, and an event for a card not currently loaded
            // changes nothing.
            for(UserIcCard card : mAdapter.getData()){
                if(card.getId().equals(event.getUserIcCard().getId())){
                    card.setAlias(event.getUserIcCard().getAlias());
                    // indexOf finds the card's position again so only that row is redrawn.
                    mAdapter.notifyItemChanged(mAdapter.getData().indexOf(card));
                    break;
                }
            }
        });
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new IcAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // A refresh is just a load of page 1 with the same page size.
        loadMore( 1, pageSize);
    }

    @Override
    protected void loadMore( int pageNo, int pageSize) {
        sendRequest(AppSerFactory.getInstance().appService().iccardList(
                pageNo,
                pageSize),
                ( TResponse<ArrayList<UserIcCard>> response) -> {//成功回调
                    // Only dataList is filled from the response; the other DTO fields keep what
                    // obtainPageListDto supplies.
                    PageListDto<UserIcCard> listDto =obtainPageListDto();
                    listDto.dataList = response.data;
                    onLoadSuccess(listDto);
                }, error -> {//失败回调
                    onLoadFailed( error);
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_ic_list;
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        return null;
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        finish();
    }

    /**
     * Adapts the cards held by the base adapter; each row shows a 1-based label and the card's
     * alias.
     */
    class IcAdapter extends PullToRefreshRecycleAdapter<UserIcCard>{
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(EditICListActivity.this)
                    .inflate(R.layout.item_edit_ic_list, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ViewHolder)holder).bind(position);
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.index_tv)
            TextView indexTv;
            @BindView(R.id.name_tv)
            TextView nameTv;

            UserIcCard card;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            public void bind(int position) {
                card = getItem(position);

                // The label counts from 1: position 0 shows 卡1, position 2 shows 卡3.
                indexTv.setText("卡"+ (position + 1));
                nameTv.setText(card.getAlias());
                // The same holder is set as listener on each bind, and card is replaced each time,
                // so a recycled row opens the card it currently shows.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Edits made in the editor come back to this list through the ChangeIccardEvent
                // handled in onCreate.
                EditIcActvity.launch(EditICListActivity.this , card);
            }
        }
    }
}
