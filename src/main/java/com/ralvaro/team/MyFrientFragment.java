/*
 * Shows the user's friends as a pull-to-refresh list, with headers keyed by each entry's first
 * character and a side letter index. loadMore fetches a page from the friend list service,
 * converts the friends into CNPinyin entries and passes the page to the base class, which fills
 * the PersonAdapter. Touching a letter in the index scrolls to the first row starting with that
 * character. Tapping a row opens a private chat with that friend.
 */
package com.ralvaro.team;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewFragment;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.baselib.network.httpbean.TResponse;
import com.solritec.views.CharIndexView;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.ralvaro.cn.CNPinyin;
import com.ralvaro.cn.CNPinyinFactory;
import com.ralvaro.cn.stickyheader.StickyHeaderAdapter;
import com.ralvaro.cn.stickyheader.StickyHeaderDecoration;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.team.bean.UserGoodFriend;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

public class MyFrientFragment extends RefreshRecycleViewFragment<CNPinyin<UserGoodFriend>> {

    @BindView(R.id.content_rv)
    EmptyRecyclerView contentRv;
    @BindView(R.id.iv_main)
    CharIndexView ivMain;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the bindings made in onCreateView so that onDestroyView can release them.
     */
    Unbinder unbinder;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_frient;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the root view that the base class returns; the fields are
        // usable from here until onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set up in onActivityCreated, after binding, so ivMain, tvIndex and contentRv are
        // non-null here.
        ivMain.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {
            @Override
            public void onCharIndexChanged(char ch) {
                // Scans the rows for the first one whose first character equals the touched
                // letter. For example, if rows 0 to 2 start with A, touching B moves row 3 to the
                // top. If no row matches, the list does not move. The cast to LinearLayoutManager
                // holds because forLayoutManager supplies one.
                if (mAdapter != null && mAdapter.getData() != null) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).getFirstChar() == ch) {
                            ((LinearLayoutManager) contentRv.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onCharIndexSelected(String text) {
                // A null text hides the overlay letter; any other text is shown in it.
                if (text == null) {
                    tvIndex.setVisibility(View.INVISIBLE);
                } else {
                    tvIndex.setVisibility(View.VISIBLE);
                    tvIndex.setText(text);
                }
            }
        });
        // The cast holds because onCreateAdapter returns a PersonAdapter, and the decoration reads
        // header ids and header views from that adapter.
        contentRv.addItemDecoration(new StickyHeaderDecoration((PersonAdapter) mAdapter));

    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        // No divider decoration; the header decoration is added separately in onActivityCreated.
        return null;
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new PersonAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // A refresh is a load of page 1 with the same page size.
        loadMore(1, pageSize);
    }

    @Override
    protected void loadMore(int pageNo, int pageSize) {
        // Connects the request to the base class's paging: a success reaches onLoadSuccess and any
        // exception reaches onLoadFailed.
        sendRequest(AppSerFactory.getInstance().appService().friendList(pageNo, pageSize), new Succeed<TResponse<ArrayList<UserGoodFriend>>>() {
            @Override
            public void succeed(TResponse<ArrayList<UserGoodFriend>> response) {
                ArrayList<UserGoodFriend> dataList = response.data;
                PageListDto pageListDto = obtainPageListDto();
                // A null or empty result leaves dataList as obtainPageListDto created it, and
                // onLoadSuccess is still called, so the load ends either way.
                if (dataList != null && !dataList.isEmpty()) {
                    pageListDto.dataList = CNPinyinFactory.createCNPinyinList(dataList);
                }
                onLoadSuccess(pageListDto);
            }
        }, new Failed() {
            @Override
            public void failed(Exception exception) {
                onLoadFailed(exception);
            }
        });

    }


    /**
     * Serves both the friend rows and their headers; rows with the same first character get the
     * same header id.
     */
    class PersonAdapter extends PullToRefreshRecycleAdapter<CNPinyin<UserGoodFriend>> implements StickyHeaderAdapter<PersonAdapter.HeaderHolder> {

        @Override
        public long getHeaderId(int position) {
            // The char widens to a long, so the header id is its code value: 'A' gives 65.
            return getData().get(position).getFirstChar();
        }

        @Override
        public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
            // The header text is the same character that serves as the header id.
            viewholder.tv_header.setText(String.valueOf(getData().get(position).getFirstChar()));
        }

        @Override
        public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
            return new HeaderHolder(view);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_person, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ItemHolder) holder).bind(position);
        }

        class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView iv, selectIv;
            TextView nameTv, desTv;

            /**
             * The friend this row currently shows, kept for the click handler.
             */
            UserGoodFriend friend;

            public ItemHolder(View itemView) {
                super(itemView);
                iv = itemView.findViewById(R.id.face);
                nameTv = itemView.findViewById(R.id.name_tv);
                desTv = itemView.findViewById(R.id.des_tv);
                selectIv = itemView.findViewById(R.id.select_mark_iv);
            }

            public void bind(int position) {
                // Each bind replaces friend, so a recycled holder chats with the row it now shows.
                friend = getItem(position).data;
                // The avatar is cropped to a circle and falls back to the default face when
                // loading fails; the request is tied to the activity.
                Glide.with(getActivity())
                        .load(friend.getHeadUrl())
                        .error(R.drawable.face_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv);
                nameTv.setText(friend.getNickName());
                desTv.setText(friend.getHouse());
                itemView.setOnClickListener(this);
                // The row layout's selection mark is hidden, because this list has no selection.
                selectIv.setVisibility(View.GONE);
            }

            @Override
            public void onClick(View v) {
                // Opens a private chat addressed by the friend's Rong id and titled with the
                // nickname.
                if (v.getId() != R.id.select_mark_iv) {
                    RongIM.getInstance().startConversation(getActivity(), Conversation.ConversationType.PRIVATE, friend.getGoodFriendRongId(), friend.getNickName());
                }

            }
        }

        class HeaderHolder extends RecyclerView.ViewHolder {
            public final TextView tv_header;
            public HeaderHolder(View itemView) {
                super(itemView);
                tv_header = itemView.findViewById(R.id.tv_header);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base teardown; unbinding a second time throws.
        unbinder.unbind();
    }
}
