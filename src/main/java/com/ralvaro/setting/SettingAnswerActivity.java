/*
 * Shows a housing's members in two five-column grids, one for members already given an answer
 * order and one for the rest. The user can drag to reorder, tap a row's mark to move a member to
 * the other grid, and save the order. refresh fetches the members for CommonData's housing id,
 * sorts them by order and splits them by isSet into settingList and settingNotList. Each adapter
 * holds one of those lists by reference, so every change made through the adapters edits the lists
 * that save reads. Save sends only the set list, with each member's index as its new order.
 */
package com.ralvaro.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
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
import com.solritec.base.pullrefresh.PullToRefreshBaseActivity;
import com.solritec.baselib.utils.GsonFactory;
import com.solritec.helper.ActivityUIHelper;
import com.solritec.ui.CommonData;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.ralvaro.adapter.ItemTouchHelperAdapter;
import com.ralvaro.adapter.SimpleItemTouchHelperCallback;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.setting.bean.OwnerMember;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SettingAnswerActivity extends PullToRefreshBaseActivity<Object> {

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.setting_rv)
    EmptyRecyclerView settingRv;

    @BindView(R.id.setting_not_rv)
    EmptyRecyclerView settingNotRv;

    @BindView(R.id.empty)
    CommonEmptyView empty;
    @BindView(R.id.content_root)
    FrameLayout contentRoot;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    final String settingStr = "已设置成员";
    final String settingNotStr = "未设置成员";

    /**
     * These list objects are only cleared and refilled, never replaced, because the adapters keep
     * references to them.
     */
    List<OwnerMember> settingList = new ArrayList<>();
    List<OwnerMember> settingNotList = new ArrayList<>();
    OwnerMemberAdapter settingAdapter;
    OwnerMemberAdapter settingNotAdapter;

    /**
     * Starts the screen with no extras; the housing it shows comes from CommonData when refresh
     * runs.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, SettingAnswerActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting_answer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        settingAdapter = new OwnerMemberAdapter(settingList);
        settingNotAdapter = new OwnerMemberAdapter(settingNotList);
        settingRv.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        settingNotRv.setLayoutManager(new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false));
        settingRv.setNestedScrollingEnabled(false);
        settingRv.setAdapter(settingAdapter);
        settingNotRv.setNestedScrollingEnabled(false);
        settingNotRv.setAdapter(settingNotAdapter);
        // Each grid gets its own touch helper, whose callback receives that grid's adapter as its
        // ItemTouchHelperAdapter, so a drag only reorders within the grid it started in.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(settingAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(settingRv);
        ItemTouchHelper.Callback settingNotCallback = new SimpleItemTouchHelperCallback(settingNotAdapter);
        ItemTouchHelper settingNotHelper = new ItemTouchHelper(settingNotCallback);
        settingNotHelper.attachToRecyclerView(settingNotRv);
    }

    @Override
    protected void refresh() {
        sendRequest(AppSerFactory.getInstance().appService().ownerOrderList(CommonData.getHousingId()), tResponse -> {
            // Both lists are emptied before refilling, so a repeated load never duplicates
            // members; on null or empty data they stay empty and both grids show nothing.
            settingList.clear();
            settingNotList.clear();
            ArrayList<OwnerMember> data = tResponse.data;
            if (data != null && data.size() > 0) {
                // order members by their saved position
                Collections.sort(data, new Comparator<OwnerMember>() {
                    @Override
                    public int compare(OwnerMember o1, OwnerMember o2) {
                        // Compares rather than subtracting, so extreme order values cannot
                        // overflow. Ties return 0, and because Collections.sort is stable they
                        // keep the server's relative order. Example: orders 3, 1, 2 end up as 1,
                        // 2, 3.
                        if (o1.getOrder() < o2.getOrder()) return -1;
                        if (o1.getOrder() > o2.getOrder()) return 1;
                        return 0;
                    }
                });
                for (OwnerMember ownerMember : data) {
                    if (ownerMember.isSet()) {
                        settingList.add(ownerMember);
                    } else {
                        settingNotList.add(ownerMember);
                    }
                }
            }
            settingAdapter.notifyDataSetChanged();
            settingNotAdapter.notifyDataSetChanged();
            // Reports success to the base class, then turns pull-to-refresh off; with it off, a
            // pull cannot clear and rebuild the lists and drop unsaved edits.
            onLoadSuccess(null);
            mSmartRefreshLayout.setEnableRefresh(false);
        }, throwable -> {
            // Failures go to the base class; the lists are untouched on this path because clearing
            // only happens on success.
            onLoadFailed(throwable);
        });

    }

    @OnClick({R.id.back_iv, R.id.save_tv, R.id.setting_ic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_tv:
                // Order values are list indices, so the first member shown gets 0. Example: A, B,
                // C on screen send (A,0), (B,1), (C,2). Not-set members are left out, and with an
                // empty set list the request still goes out carrying an empty array.
                List<OwnerMemberOrderSet> set=new ArrayList<>();
                if (settingList.size() > 0) {
                    for (int i = 0; i < settingList.size(); i++) {
                        OwnerMember ownerMember = settingList.get(i);
                        set.add(new OwnerMemberOrderSet(ownerMember.getFriendId(),i));
                    }
                }
                String housingId = CommonData.getHousingId();
                sendRequest(AppSerFactory.getInstance().appService().saveOwnerOrder(housingId, GsonFactory.getDefault().toJson(set)), tResponse -> {
                    ActivityUIHelper.toast("保存成功", this);
                });
                break;
            case R.id.setting_ic:
                EditICListActivity.launch(this);
                break;
        }
    }

    /**
     * Payload row for save. Gson reads these private fields by reflection, so their names and
     * types shape the JSON that is sent, and renaming them changes the request.
     */
    class OwnerMemberOrderSet{
        private String friendId;
        private int order;

        public OwnerMemberOrderSet(String friendId, int order) {
            this.friendId = friendId;
            this.order = order;
        }
    }

    /**
     * Serves one of the two member lists. The same class backs both grids, and the mark click uses
     * the member's isSet flag to decide which outer list and adapter receive the member.
     */
    class OwnerMemberAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements ItemTouchHelperAdapter {
        List<OwnerMember> datas;

        public OwnerMemberAdapter(List<OwnerMember> datas) {
            this.datas = datas;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(SettingAnswerActivity.this).inflate(R.layout.item_setting_answer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            VH vh = (VH) holder;
            vh.bind(position);
        }

        @Override
        public int getItemCount() {
            return datas != null ? datas.size() : 0;
        }

        @Override
        public void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            // Each move step moves one item, as notifyItemMoved does on screen, keeping the list
            // in the order shown; that order is what save sends.
            int fromPosition = source.getAdapterPosition();
            int toPosition = target.getAdapterPosition();
            // Guards against a position past the end, then removes and reinserts at the target.
            // Example: moving [A, B, C] from 0 to 2 removes A to give [B, C], then inserts at 2 to
            // give [B, C, A].
            if (fromPosition < datas.size() && toPosition < datas.size()) {
                datas.add(toPosition, datas.remove(fromPosition));
                notifyItemMoved(fromPosition, toPosition);
            }
        }

        @Override
        public void onItemDissmiss(RecyclerView.ViewHolder viewHolder) {
            int adapterPosition = viewHolder.getAdapterPosition();
            datas.remove(adapterPosition);
            notifyItemRemoved(adapterPosition);
        }

        @Override
        public void onItemSelect(RecyclerView.ViewHolder source) {
            // Enlarges the picked-up row by 20% while it is dragged; onItemClear puts it back to
            // normal size.
            source.itemView.setScaleX(1.2f);
            source.itemView.setScaleY(1.2f);
        }

        @Override
        public void onItemClear(RecyclerView.ViewHolder source) {
            source.itemView.setScaleX(1.0f);
            source.itemView.setScaleY(1.0f);
        }

        class VH extends RecyclerView.ViewHolder {
            @BindView(R.id.face_iv)
            ImageView faceIv;
            @BindView(R.id.name_tv)
            TextView nameTv;
            @BindView(R.id.mark_iv)
            ImageView markIv;
            /**
             * The position captured at bind time. Drags move rows without rebinding, so the click
             * listener reads the holder's current adapter position instead.
             */
            int position;

            VH(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Reads the member at the given position from this adapter's list and fills the row:
             * the nickname, a circular avatar from the head URL with face_default on load error,
             * and a red delete mark for set members or a blue add mark otherwise.
             */
            void bind(int position) {
                this.position = position;
                OwnerMember ownerMember = datas.get(position);
                nameTv.setText(ownerMember.getNickName());
                Glide.with(SettingAnswerActivity.this).load(ownerMember.getHeadUrl()).error(R.drawable.face_default).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(faceIv);
                markIv.setImageResource(ownerMember.isSet() ? R.drawable.delete_red : R.drawable.ic_add_blue);
                // move the member between the "set" and "not set" lists
                markIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ownerMember is captured at bind time, so removal goes by object rather
                        // than by a stale index; the current adapter position is only used to
                        // notify the view.
                        int position = getAdapterPosition();
                        if (ownerMember.isSet()) {
                            ownerMember.setSet(false);
                            datas.remove(ownerMember);
                            notifyItemRemoved(position);
                            // Rows after the gap are rebound so their captured positions match the
                            // list again. Example: with five members, a click at 1 gives
                            // notifyItemRemoved(1), then rebinds rows 1 to 3 of the remaining
                            // four.
                            notifyItemRangeChanged(position, datas.size() - position);
                            settingNotList.add(ownerMember);
                            // The member is appended, so it lands last in the other grid, and that
                            // grid is then fully rebound.
                            settingNotAdapter.notifyItemInserted(settingNotAdapter.getItemCount() - 1);
                            settingNotAdapter.notifyItemRangeChanged(0, settingNotAdapter.getItemCount());
                        } else {
                            ownerMember.setSet(true);
                            datas.remove(ownerMember);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, datas.size() - position);
                            settingList.add(ownerMember);
                            // Same steps in the other direction: the member becomes set, goes to
                            // the end of the set list, and so takes the last order on the next
                            // save.
                            settingAdapter.notifyItemInserted(settingAdapter.getItemCount() - 1);
                            settingAdapter.notifyItemRangeChanged(0, settingAdapter.getItemCount());
                        }
                    }
                });
            }
        }
    }
}
