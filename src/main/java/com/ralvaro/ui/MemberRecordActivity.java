/*
 * Paged list of member records built on RefreshRecycleViewActivity. The base class calls refresh
 * or loadMore, and both fetch a page from comedoorList and pass the result to onLoadSuccess or
 * onLoadFailed. RecordAdapter shows the records in a vertical LinearLayoutManager with a 10dp gap
 * under each row, and tapping a row opens SubMemberRecordActivity for that record.
 */
package com.ralvaro.ui;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewActivity;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.baselib.utils.DensityUtils;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.ui.bean.MemberRecord;

import java.util.ArrayList;

public class MemberRecordActivity extends RefreshRecycleViewActivity<MemberRecord> {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MemberRecordActivity.class));
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
        return new RecordAdapter();
    }

    @Override
    protected void refresh(int pageSize) {
        // A refresh is page 1 with the current page size, so both paths share one request; for
        // example, refresh(20) asks for page 1 with 20 items.
        loadMore(1, pageSize);
    }

    @Override
    protected void loadMore(int pageIndex, int pageSize) {
        sendRequest(AppSerFactory.getInstance().appService().comedoorList(pageIndex, pageSize), response -> {
            // obtainPageListDto supplies the base class's page container; response.data must be an
            // ArrayList for the cast to succeed.
            PageListDto listDto = obtainPageListDto();
            listDto.dataList = (ArrayList<MemberRecord>) response.data;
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
                // A fresh decoration is built for each position, and every row gets the same 10dp
                // bottom offset in no_color, about 30px on a density-3 screen.
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = DensityUtils.dip2px(MemberRecordActivity.this, 10);
                decoration.decorationColor = ContextCompat.getColor(MemberRecordActivity.this, R.color.no_color);
                return decoration;
            }
        };
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_member_record;
    }

    class RecordAdapter extends PullToRefreshRecycleAdapter<MemberRecord> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated against the parent with attachToRoot false, so the row takes its layout
            // params from the RecyclerView while the RecyclerView attaches it.
            return new VH(LayoutInflater.from(MemberRecordActivity.this).inflate(R.layout.item_member_record, viewGroup, false));
        }

        /**
         * Every holder comes from onCreateViewHolder, so the cast to VH holds, and binding is
         * handed to the holder.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ((VH) viewHolder).bind(i);
        }

        class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView faceIv;
            TextView nameTv;
            TextView phoneTv;
            /**
             * The record last bound to this holder; onClick reads it, so a recycled holder opens
             * the record it currently shows.
             */
            MemberRecord item;

            public VH(@NonNull View itemView) {
                super(itemView);
                faceIv = itemView.findViewById(R.id.face_iv);
                nameTv = itemView.findViewById(R.id.name_tv);
                phoneTv = itemView.findViewById(R.id.phone_tv);
            }

            public void bind(int position) {
                item = getItem(position);
                // The holder itself is the click listener, so setting it again on each bind simply
                // reuses the same object.
                itemView.setOnClickListener(this);
                // face_default is shown while the avatar loads and if loading fails, and the image
                // is cropped to a circle.
                Glide.with(MemberRecordActivity.this)
                        .load(item.getHeadUrl())
                        .error(R.drawable.face_default)
                        .placeholder(R.drawable.face_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(faceIv);
                nameTv.setText(item.getNickName());
                phoneTv.setText(item.getPhone());
            }

            @Override
            public void onClick(View v) {
                SubMemberRecordActivity.launch(MemberRecordActivity.this, item);
            }
        }
    }
}
