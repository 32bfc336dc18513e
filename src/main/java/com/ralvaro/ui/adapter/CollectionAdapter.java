/*
 * Shows a list of CollectionEntity items in a RecyclerView, one row per entity with its name,
 * action and message texts. Callers either append items with refreshData or swap in a whole list
 * with setList, and both redraw every row.
 */
package com.ralvaro.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvaro.R;
import com.ralvaro.ui.adapter.entity.CollectionEntity;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.Holder> {

  public List<CollectionEntity> beans = new ArrayList<>();
  public void refreshData(List<CollectionEntity> list) {
    // Appends to the current list rather than replacing it, so calling this twice with the same
    // three items shows six rows.
    beans.addAll(list);
    this.notifyDataSetChanged();
  }

  public void setList(List<CollectionEntity> mList) {
    // Stores the caller's list itself, so later changes made through either reference show up on
    // the next redraw; a null list gives zero rows.
    this.beans = mList;
    this.notifyDataSetChanged();
  }

  @NonNull
  @Override
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collection, parent, false);
    return new Holder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position) {
    CollectionEntity entity = beans.get(position);
    holder.action.setText(entity.action);
    holder.name.setText(entity.name);
    holder.msg.setText(entity.msg);
  }

  @Override
  public int getItemCount() {
    return beans == null ? 0 : beans.size();
  }

  public static class Holder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_collection_name)
    public TextView name;
    @BindView(R.id.item_collection_action)
    public TextView action;
    @BindView(R.id.item_collection_msg)
    public TextView msg;
    public Holder(View itemView) {
      super(itemView);
      // Binding fills name, action and msg from the row layout before onBindViewHolder reads them.
      ButterKnife.bind(this, itemView);
    }
  }
}
