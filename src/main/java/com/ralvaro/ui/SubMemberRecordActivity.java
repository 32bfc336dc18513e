/*
 * Shows one family member's door-entry records as a paged list. launch puts a MemberRecord into
 * the intent, and onCreate reads it back before the base class starts. That record's community id
 * and friend id drive every comedoorDetailList request. refresh reloads from page 1 and loadMore
 * fetches any page; both wrap response.data in the base class's PageListDto for onLoadSuccess and
 * send errors to onLoadFailed. RecordAdapter shows each entry's gate name and time, with a thin
 * divider under each row.
 */
package com.ralvaro.ui;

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
import android.widget.TextView;

import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.utils.DensityUtils;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.ui.bean.MemberRecord;
import com.ralvaro.ui.bean.SubMemberRecord;

/**
 * Paged door-entry records of one family member: which gate and when.
 */
public class SubMemberRecordActivity extends RefreshRecycleViewActivity<SubMemberRecord> {

    public static void launch(Context context, MemberRecord memberRecord) {
        Intent intent = new Intent(context, SubMemberRecordActivity.class);
        // Read back with getSerializableExtra under the same key, so the record travels as a
        // Serializable extra.
        intent.putExtra("memberRecord", memberRecord);
        context.startActivity(intent);
    }

    /**
     * Must be filled in through launch, because both the title and every request read from it.
     */
    MemberRecord memberRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, which may already start the first load.
        memberRecord = (MemberRecord) getIntent().getSerializableExtra("memberRecord");
        super.onCreate(savedInstanceState);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_tv)).setText(memberRecord.getNickName() + "的进门记录");
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new RecordAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // Paging is 1-based, so a refresh is simply a load of page 1 through the same loadMore
        // that serves the later pages.
        loadMore(1, pageSize);
    }

    @Override
    protected void loadMore(int pageIndex, int pageSize) {
        sendRequest(AppSerFactory.getInstance().appService().comedoorDetailList(memberRecord.getCommunityId(), memberRecord.getFriendId(), pageIndex, pageSize), response -> {
            // obtainPageListDto comes from the base class; only dataList is filled in here, with
            // the records of this page.
            PageListDto listDto = obtainPageListDto();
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
                // 0.5 dp converted to pixels gives a hairline gap under each row, painted in the
                // divider color. Every row gets it, the last one included.
                decoration.bottom = DensityUtils.dip2px(SubMemberRecordActivity.this, 0.5f);
                decoration.decorationColor = ContextCompat.getColor(SubMemberRecordActivity.this, R.color.common_divider_color);
                return decoration;
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_sub_member_record;
    }

    /**
     * The base adapter holds the list, and getItem(i) returns the record shown at row i.
     */
    class RecordAdapter extends PullToRefreshRecycleAdapter<SubMemberRecord> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflates with attachToRoot set to false, because RecyclerView attaches the row
            // itself.
            return new VH(LayoutInflater.from(SubMemberRecordActivity.this).inflate(R.layout.item_sub_member_record, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ((VH) viewHolder).bind(i);
        }

        class VH extends RecyclerView.ViewHolder {
            TextView gateNameTv;
            TextView entryTimeTv;

            VH(@NonNull View itemView) {
                super(itemView);
                gateNameTv = itemView.findViewById(R.id.gate_name_tv);
                entryTimeTv = itemView.findViewById(R.id.entry_time_tv);
            }

            void bind(int position) {
                // Both strings are shown exactly as the server sent them, with no formatting.
                SubMemberRecord record = getItem(position);
                gateNameTv.setText(record.getDoorGateName());
                entryTimeTv.setText(record.getEntryTime());
            }
        }
    }
}
