/*
 * Lists the user's payment records in a paged, pull-to-refresh list built on
 * RefreshRecycleViewActivity. The base class drives paging through refresh and loadMore. loadMore
 * fetches one page from the payment-record service and hands it back as a PageListDto, or reports
 * the failure. RecordAdapter turns each PayRecord into a row showing its remark, creation time and
 * money, and forItemDecoration draws a thin divider under each row.
 */
package com.ralvaro.pay;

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
import com.solritec.utils.DensityUtils;
import com.solritec.utils.StringUtil;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.ralvaro.http.AppSerFactory;
import com.ralvaro.pay.bean.PayRecord;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PayRecordListActivity extends RefreshRecycleViewActivity<PayRecord> {

  public static void launch(Context context) {
    Intent intent = new Intent(context,PayRecordListActivity.class);
    context.startActivity(intent);
  }

  @BindView(R.id.back_iv) ImageView backIv;
  @BindView(R.id.title_tv) TextView titleTv;
  @BindView(R.id.content_rv) EmptyRecyclerView contentRv;
  @BindView(R.id.empty) CommonEmptyView empty;
  @BindView(R.id.content_root) FrameLayout contentRoot;
  @BindView(R.id.smart_refresh_layout) SmartRefreshLayout smartRefreshLayout;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Binding runs after super.onCreate, and this class sets no content view, so the layout must
    // already be in place once super returns; otherwise the required lookups throw.
    ButterKnife.bind(this);
  }

  class RecordAdapter extends PullToRefreshRecycleAdapter<PayRecord>{

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Rows are inflated against the parent for layout params, with attachToRoot false, because
      // RecyclerView attaches them itself.
      return new ViewHolder(LayoutInflater.from(PayRecordListActivity.this).inflate(R.layout.item_pay_record_list,parent,false));
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bind(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.pay_title_tv) TextView payTitleTv;
      @BindView(R.id.time_tv) TextView timeTv;
      @BindView(R.id.money_tv) TextView moneyTv;

      ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this,view);
      }

      public void bind(int position) {
        // getItem belongs to the enclosing adapter, which is why ViewHolder is an inner class. The
        // money value passes through StringUtil.format2Decimal before it is shown.
        PayRecord record = getItem(position);
        payTitleTv.setText(record.getRemark());
        timeTv.setText(record.getCreateTime());
        moneyTv.setText(StringUtil.format2Decimal(record.getMoney()));
      }
    }

  }

  @Override protected PullToRefreshRecycleAdapter onCreateAdapter(Context context) {
    return new RecordAdapter();
  }

  @Override protected void refresh(int pageSize) {
    // A refresh is a fetch of page 1, so page numbers start at 1; for example, refresh(20) becomes
    // loadMore(1, 20).
    loadMore(1,pageSize);
  }

  @Override protected void loadMore(int pageNum, int pageSize) {
    sendRequest(AppSerFactory.getInstance().appService().payRecordList(pageNum,pageSize), response -> {
      // The response data goes into the PageListDto unchanged and is handed over through
      // onLoadSuccess; any request error goes to onLoadFailed instead.
      PageListDto result = obtainPageListDto();
      result.dataList = response.data;
      onLoadSuccess(result);
    }, throwable -> onLoadFailed(throwable));
  }

  @Override protected RecyclerView.LayoutManager forLayoutManager() {
    return new LinearLayoutManager(this);
  }

  @Override protected RecyclerView.ItemDecoration forItemDecoration() {
    return new UniversalItemDecoration() {

      @Override public Decoration getItemOffsets(int position) {
        // A decoration is built for each position, so every row, including the last, gets a bottom
        // divider 0.5dp tall, converted to pixels for the screen density.
        ColorDecoration decoration = new ColorDecoration();
        decoration.decorationColor = ContextCompat.getColor(PayRecordListActivity.this,R.color.common_divider_color);
        decoration.bottom = DensityUtils.dip2px(PayRecordListActivity.this,0.5f);
        return decoration;
      }
    };
  }

  @OnClick(R.id.back_iv)
  public void onViewClicked() {
    finish();
  }

  protected int getLayoutResId() {
    return R.layout.activity_pay_record_list;
  }
}
