/*
 * Fills the member row holder's four view fields by id from the row's source view and clears them
 * again on unbind. No click listener is set here; the holder attaches the delete icon's listener
 * itself when a row is bound.
 */
package com.ralvaro.member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class MemberListActivity$MemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MemberListActivity.MemberAdapter.ViewHolder target;

  @UiThread
  public MemberListActivity$MemberAdapter$ViewHolder_ViewBinding(MemberListActivity.MemberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.faceIv = Utils.findRequiredViewAsType(source, R.id.face_iv, "field 'faceIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
    // Each lookup fails immediately if the row layout lacks the id or holds a view of another
    // type.
    target.deleteIv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'deleteIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberListActivity.MemberAdapter.ViewHolder target = this.target;
    // Nulling target on the first unbind means a repeated call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceIv = null;
    target.nameTv = null;
    target.desTv = null;
    target.deleteIv = null;
  }
}
