/*
 * Demonstrates the pull-to-refresh list base by faking a network load. Both refresh and loadMore
 * end in the same delayed task, which after two seconds either reports a failure or delivers a
 * page of five fixed strings. A call counter decides which outcome each call gets. TestAdapter
 * shows each string in a row and toasts the row's position when the row is tapped.
 */
package com.solritec.test;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solritec.R;
import com.solritec.base.CommonFragmentActivity;
import com.solritec.base.pullrefresh.Adapter.PullToRefreshRecycleAdapter;
import com.solritec.base.pullrefresh.RefreshRecycleViewFragment;
import com.solritec.base.pullrefresh.bean.PageListDto;
import com.solritec.baselib.network.httpbean.TaskException;
import com.solritec.helper.ActivityUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description:上拉下拉框架的示例代码
 */

public class TestPullUpDownRefreshFragment extends RefreshRecycleViewFragment {

    /**
     * Opens this fragment inside CommonFragmentActivity through its createIntent helper, passing
     * null for the two middle arguments.
     */
    public static void launch(Context cox) {
        cox.startActivity(CommonFragmentActivity.createIntent(cox, null, null, TestPullUpDownRefreshFragment.class));
    }

    @Override
    protected PullToRefreshRecycleAdapter onCreateAdapter(Context cox) {
        return new TestAdapter();
    }

    @Override
    protected void refresh(int pageindex) {
        // Refresh reuses the fake load with id 0, so pulling in either direction follows the same
        // success and failure sequence.
        loadMore(0, pageindex);
    }

    /**
     * Counts load calls. It starts at -1 so that the first call sees 0.
     */
    int index = -1; //这里自己模拟网络成功失败的情况
    @Override
    protected void loadMore(int id, int pageIndex) {

        // Incremented when the load starts but read inside the delayed task, so two loads started
        // within two seconds both see the later value.
        index ++;
        mSmartRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every successful load delivers the same five strings.
                PageListDto dto = obtainPageListDto(28);
                List<String> list = new ArrayList<>();
                list.add("dfsdf");

                list.add("高大哥大哥");
                list.add("干豆腐干豆腐");
                list.add("和规范化");
                list.add("返回");
                dto.dataList = list;

                // The checks run in order, so multiples of 7 take precedence over multiples of 4.
                // Calls 0 and 7 fail with TaskException, calls 4 and 8 fail with a plain
                // Exception, and calls 1, 2, 3, 5 and 6 succeed.
                if(index % 7 == 0){
                    onLoadFailed(new TaskException(1,"没有数据了"));
                    ActivityUIHelper.toast(index +"失败",getActivity());
                }else if(index %4 == 0){
                    onLoadFailed(new Exception());
                    ActivityUIHelper.toast(index +"失败",getActivity());
                }else{
                    onLoadSuccess(dto);
                    ActivityUIHelper.toast(index +"成功",getActivity());
                }

            }
        },2000);
    }

    @Override
    protected RecyclerView.LayoutManager forLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected RecyclerView.ItemDecoration forItemDecoration() {
        // Returns null, so no item decoration is supplied to the base class.
        return null;
    }

    private class TestAdapter extends PullToRefreshRecycleAdapter<String>{

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the row root's layout_ attributes are not applied.
            return new MyViewHolder(View.inflate(getActivity(),R.layout.test_item_refresh,null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            ((MyViewHolder)viewHolder).bind(i);
        }

        class  MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            int position;
            TextView textView;
            public MyViewHolder(View view) {
                super(view);
                // The listener is set once per holder; bind only updates position, which the click
                // handler reads.
                view.setOnClickListener(this);
                textView = view.findViewById(R.id.showtext);
            }

            /**
             * Takes the text from the base adapter's getItem, so row order follows the loaded
             * data.
             */
            public void bind(int i) {
                position = i;
                textView.setText(getItem(i));
            }


            @Override
            public void onClick(View v) {
                // Shows the position recorded at the holder's most recent bind.
                ActivityUIHelper.toast(""+position,getActivity());
            }
        }
    }

}
