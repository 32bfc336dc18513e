/*
 * Shows a list of condition entries as a four-column grid in a popup and reports the entry the
 * user taps. The caller's list is first scanned so that one entry is left selected, defaulting to
 * the first non-group entry, and is then copied into the adapter. Group entries take a full row as
 * headers, and children fill rows of four. Tapping a child makes it the only selected entry,
 * passes it to the CallBack and dismisses the popup shortly after. Tapping the blank view
 * dismisses without a result.
 */
package com.solritec.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solritec.Itemdecoration.UniversalItemDecoration;
import com.solritec.R;
import com.solritec.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class ConditionGridPopup extends PopupWindow {
    View mContentView;//布局view
    RecyclerView contentRv;
    ConditionAdapter mAdapter;
    Context mcox;
    CallBack mcallBack;


    public interface CallBack {
        public void result(ConditionBean condition);
    }

    /**
     * The popup fills the window in both directions. The data source and callback are set only
     * after the delegated constructor has run initView, because setDataSource needs the adapter
     * that initView creates.
     */
    public ConditionGridPopup(Context context, ArrayList<? super ConditionBean> list, CallBack callBack) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setDataSource(list);
        setCallBack(callBack);
    }

    public ConditionGridPopup(Context cox, int w, int h) {
        this(LayoutInflater.from(cox).inflate(R.layout.popup_single_condition, null, false), w, h, false);
        // mcox must be assigned before initView, which uses it for the layout manager, the offsets
        // and the color lookup.
        mcox = cox;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setTouchable(true);
        initView();
    }


    // focusable is ignored; the popup is always created non-focusable
    public ConditionGridPopup(View contentView, int w, int h, boolean focusable) {
        super(contentView, w, h, false);
    }


    protected void initView() {
        mContentView = getContentView();
        contentRv = mContentView.findViewById(R.id.condition_rv);
        mAdapter = new ConditionAdapter();
        final GridLayoutManager manager = new GridLayoutManager(mcox, 4, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A header spans all four columns, so every group starts on a new row; a child
                // takes one column.
                return mAdapter.getItemViewType(position) == ConditionAdapter.TYPE_GROUP ? manager.getSpanCount() : 1;
            }
        });
        contentRv.setLayoutManager(manager);
        contentRv.setAdapter(mAdapter);
        contentRv.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public Decoration getItemOffsets(int position) {

                // Header rows return null instead of a decoration.
                if (mAdapter.beans.get(position) instanceof ConditionGroupBean) return null;
                ColorDecoration decoration = new ColorDecoration();
                decoration.bottom = DensityUtils.dip2px(mcox, 10);
                decoration.decorationColor = ContextCompat.getColor(mcox,R.color.no_color);
                // count the children from the preceding group up to this item
                int indexInGroup = 0;
                // Example for [G, A, B, C, D, E] at position 4 (D): the loop steps 4, 3, 2, 1 and
                // stops at the group at 0, giving 4, so D gets no right gap. E at position 5 gives
                // 5 and keeps its gap. If no group precedes the item, the count runs from the
                // start of the list.
                while (position >= 0 && !(mAdapter.beans.get(position) instanceof ConditionGroupBean)) {
                    position--;
                    indexInGroup++;
                }
                // indexInGroup is the item's 1-based index after its group, counting the item itself. Every
                // fourth child therefore gets no right gap, which closes each row of four.
                if (indexInGroup % manager.getSpanCount() != 0)
                    decoration.right = DensityUtils.dip2px(mcox, 10);
                return decoration;
            }
        });
        mContentView.findViewById(R.id.blank).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    public void setCallBack(CallBack callBack) {
        mcallBack = callBack;
    }

    /**
     * A null or empty list is ignored, and the adapter keeps its previous entries. Selection flags
     * are changed on the caller's own bean objects before they reach the adapter.
     */
    public void setDataSource(ArrayList<? super ConditionBean> list) {
        if (list == null || list.isEmpty())
            return;
        setDefaultSelect(list);
        mAdapter.setDataList(list);
    }

    //设置默认选中 默认选中的需要全部遍历一遍，当是组的时候不计入。
    private ConditionBean setDefaultSelect(ArrayList<? super ConditionBean> list) {
        ConditionBean result = null;
        // If several entries are already selected, the first one is kept and returned and the
        // others are deselected.
        for (int i = 0; i < list.size(); i++) {
            ConditionBean conditionBean = (ConditionBean) list.get(i);
            if (result == null && conditionBean.isSelected())
                result = conditionBean;
            else if (result != null)
                conditionBean.setSelected(false);
        }
        // With nothing preselected, the first non-group entry becomes the default; for [group, A,
        // B] that is A.
        if (result == null) {
            for (int i = 0; i < list.size(); i++)
                if (!(list.get(i) instanceof ConditionGroupBean)) {
                    result = (ConditionBean) list.get(i);
                    break;
                }
            result.setSelected(true);
            return result;
        }
        return result;
    }

    /**
     * The choice is reported first, and the popup is dismissed 100 ms later through the content
     * view's message queue.
     */
    private void selectResult(ConditionBean condition) {
        if (mcallBack != null)
            mcallBack.result(condition);
        mContentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 100);
    }

    class ConditionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_GROUP = 1;
        public static final int TYPE_CHILD = 2;

        /**
         * Holds the same bean objects as the list given to setDataSource, so selection changes
         * made here are visible to the caller.
         */
        List<? super ConditionBean> beans = new ArrayList<>();

        public void setDataList(List<? super ConditionBean> list) {
            beans.clear();
            if (list != null && !list.isEmpty())
                for (int i = 0; i < list.size(); i++) {
                    // Every element must be a ConditionBean, or this cast throws
                    // ClassCastException.
                    beans.add((ConditionBean) list.get(i));
                }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is chosen by class alone, and onCreateViewHolder, the span lookup and
            // the offsets all rely on it.
            return beans.get(position) instanceof ConditionGroupBean ? TYPE_GROUP : TYPE_CHILD;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return viewType == TYPE_GROUP ? new GroupViewHolder(LayoutInflater.from(mcox).inflate(R.layout.item_popup_grid_condition_group, parent, false)) :
                    new ChildViewHolder(LayoutInflater.from(mcox).inflate(R.layout.item_popup_grid_condition_child, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof GroupViewHolder)
                ((GroupViewHolder) holder).bind(position);
            else
                ((ChildViewHolder) holder).bind(position);
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }


        class GroupViewHolder extends RecyclerView.ViewHolder {
            TextView tv;

            public GroupViewHolder(View itemView) {
                super(itemView);
                // The root of the inflated item layout must itself be a TextView.
                tv = (TextView) itemView;
            }

            public void bind(int position) {
                // The text comes from the subclass's getShowCondition.
                tv.setText(((ConditionGroupBean) beans.get(position)).getShowCondition());
            }
        }

        class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView tv;
            ConditionBean bean;

            public ChildViewHolder(View itemView) {
                super(itemView);
                tv = (TextView) itemView;
            }

            public void bind(int position) {
                bean = (ConditionBean) beans.get(position);
                tv.setText(bean.getShowCondition());
                // The view's selected state mirrors the bean's flag, so a selector drawable can
                // highlight the current choice.
                itemView.setSelected(bean.isSelected());
                // The listener is reattached on every bind because a recycled holder now points at
                // a different bean.
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // Flags change only when an unselected child is tapped. Every entry, headers
                // included, is set to whether it is the tapped bean, and then the whole list is
                // rebound. Tapping the child that is already selected still reports it and
                // dismisses the popup.
                if (!bean.isSelected()) {
                    for (int i = 0; i < beans.size(); i++)
                        ((ConditionBean) beans.get(i)).setSelected(beans.get(i) == bean);
                    notifyDataSetChanged();
                }
                selectResult(bean);
            }
        }
    }
}
