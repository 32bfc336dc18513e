/*
 * Shows a non-focusable popup holding a vertical list of OperationAction rows and reports the
 * tapped row through CallBack. The Context constructor inflates the popup layout, then initView
 * looks up the four arrow images and the RecyclerView and attaches the inner ConditionAdapter. The
 * list-and-callback constructor then fills the adapter and stores the listener. show() places the
 * window through PopupUtil and, once layout has run, slides the up arrow so it sits under the
 * anchor's centre. Each row's ViewHolder keeps its position and bean, so a tap hands both back to
 * the callback held by the popup.
 */
package com.solritec.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solritec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选条目
 */
public class OperationActionPopup extends PopupWindow {

    /**
     * Root view of the popup, taken from getContentView() in initView; every child lookup goes
     * through it.
     */
    View mContentView;
    ImageView arrowUp;
    ImageView arrowDown;
    ImageView arrowLeft;
    ImageView arrowRight;
    RecyclerView contentRv;
    /**
     * Created in initView; every data change reaches the list through its setDataList.
     */
    ConditionAdapter mAdapter;

    /**
     * May stay null, in which case row taps are ignored.
     */
    CallBack mcallBack;
    /**
     * Used for the list's layout manager, for inflating rows and by PopupUtil when showing. It is
     * set before initView runs because initView needs it.
     */
    Context mcox;

    public interface CallBack {
        void result(int postion, OperationAction bean);
    }

    /**
     * The focusable argument is not passed on: the window is always created non-focusable.
     */
    public OperationActionPopup(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, false);
    }

    /**
     * Data is set after the delegated constructor has run initView, so the adapter already exists
     * when setDataSource uses it.
     */
    public OperationActionPopup(Context cox, ArrayList<? super OperationAction> dateSource, CallBack callBack) {
        this(cox, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setDataSource(dateSource);
        setCallBack(callBack);
    }

    public OperationActionPopup(Context cox, int width, int height) {
        // Inflating with a null parent means the layout root's layout_ attributes are not applied;
        // the window size comes from width and height instead.
        this(LayoutInflater.from(cox).inflate(R.layout.popup_operation_action, null, false),
                width, height, false);
        mcox = cox;
        // A transparent background together with outside-touchable lets a tap outside the window
        // close it, while the layout's own drawing shows through.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);
        initView();
    }

    protected void initView() {
        mContentView = getContentView();
        arrowUp = mContentView.findViewById(R.id.arrow_up_iv);
        arrowDown = mContentView.findViewById(R.id.arrow_down_iv);
        arrowLeft = mContentView.findViewById(R.id.arrow_left_iv);
        arrowRight = mContentView.findViewById(R.id.arrow_right_iv);
        contentRv = mContentView.findViewById(R.id.action_rv);
        mAdapter = new ConditionAdapter();
        contentRv.setLayoutManager(new LinearLayoutManager(mcox));
        contentRv.setAdapter(mAdapter);
    }

    public void setCallBack(CallBack mcallBack) {
        this.mcallBack = mcallBack;
    }

    /**
     * A null or empty list is ignored rather than clearing the adapter, so the rows shown before
     * stay in place.
     */
    public void setDataSource(List<? super OperationAction> dateSource) {
        if (null != dateSource && !dateSource.isEmpty()) {
            mAdapter.setDataList(dateSource);
        }
    }

    /**
     * The anchor's screen position is read before showing, so the posted step can compare it with
     * the arrow's position once the window is laid out.
     */
    public void show(final View anchor, boolean arrowInverse, int xoff, int yoff) {
        final int[] anchorPosition = new int[2];
        anchor.getLocationOnScreen(anchorPosition);
        arrowUp.setVisibility(View.VISIBLE);
        PopupUtil.showPopup(mcox, this, anchor, xoff, yoff);
        // Posting defers the measurement until after the shown window has been laid out; before
        // that, the arrow's width and screen location are not yet known.
        mContentView.post(new Runnable() {
            @Override
            public void run() {
                // Center the arrow horizontally under the anchor
                int[] arrowPosition = new int[2];
                arrowUp.getLocationOnScreen(arrowPosition);
                // Example: an anchor at x 100 that is 80 wide has its centre at 140. A 20-wide
                // arrow must then start at 130, and if it now starts at 30 the translation is 100.
                int offsetX = anchorPosition[0] + anchor.getWidth() / 2 - arrowUp.getWidth() / 2 - arrowPosition[0];
                arrowUp.setTranslationX(offsetX);

            }
        });
    }

    /**
     * Keeps its own list and copies the elements into it, so later changes to the caller's list do
     * not show until setDataList is called again.
     */
    class ConditionAdapter extends RecyclerView.Adapter<ConditionAdapter.ViewHolder> {
        List<? super OperationAction> beans = new ArrayList();

        /**
         * Clears first, so the new list replaces the old rows rather than appending. Each element
         * is cast to OperationAction, so a list holding any other type fails with
         * ClassCastException. A null or empty list leaves the adapter empty.
         */
        public void setDataList(List<? super OperationAction> dateList) {
            this.beans.clear();
            if (null != dateList && !dateList.isEmpty()) {
                for (int i = 0; i < dateList.size(); i++) {
                    this.beans.add((OperationAction) dateList.get(i));
                }
            }
            // Refreshes every row, which also redraws the divider of the row that was last before
            // the change.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(mcox).inflate(R.layout.item_popup_operation_action, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.bind(i);
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            View itemView;
            TextView conditionTv;
            ImageView icon;
            View line;
            /**
             * Bean and position of the row last bound, read back by onClick.
             */
            OperationAction bean;
            int postion;


            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                conditionTv = itemView.findViewById(R.id.text);
                icon = itemView.findViewById(R.id.icon);
                line = itemView.findViewById(R.id.line);
            }

            public void bind(int postion) {
                this.postion = postion;
                bean = (OperationAction) beans.get(postion);
                // An icon id of -1 marks a row without an icon. The view is hidden rather than
                // cleared, and it is shown again when a recycled holder gets a row that has an
                // icon.
                if(bean.getIconResId() == -1){
                    icon.setVisibility(View.GONE);
                }else{
                    icon.setImageResource(bean.getIconResId());
                    icon.setVisibility(View.VISIBLE);
                }
                conditionTv.setText(bean.getText());

                itemView.setOnClickListener(this);

                // The divider is dropped only under the final row. For example, with three rows,
                // positions 0 and 1 show it and position 2 hides it.
                if (postion == getItemCount() - 1) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onClick(View v) {
                // Tapping only reports the row; nothing here dismisses the popup.
                if (null != mcallBack) {
                    mcallBack.result(postion, bean);
                }
            }
        }
    }
}
