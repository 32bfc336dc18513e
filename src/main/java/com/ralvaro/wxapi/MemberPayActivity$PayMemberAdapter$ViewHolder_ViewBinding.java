/*
 * Connects a member-row holder to its layout. The constructor looks up five views by id in the
 * inflated row and stores each in the matching holder field, cast to its widget type. unbind later
 * sets those fields back to null. The holder must be bound before its fields are read, and it can
 * be unbound only once.
 */
package com.ralvaro.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class MemberPayActivity$PayMemberAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private MemberPayActivity.PayMemberAdapter.ViewHolder target;

  @UiThread
  public MemberPayActivity$PayMemberAdapter$ViewHolder_ViewBinding(MemberPayActivity.PayMemberAdapter.ViewHolder target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing or has the wrong type; the quoted field name is used
    // in that error message.
    target.faceIv = Utils.findRequiredViewAsType(source, R.id.face_iv, "field 'faceIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.cbIv = Utils.findRequiredViewAsType(source, R.id.cb_iv, "field 'cbIv'", ImageView.class);
    target.hasPayTv = Utils.findRequiredViewAsType(source, R.id.has_pay_tv, "field 'hasPayTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPayActivity.PayMemberAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceIv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.cbIv = null;
    target.hasPayTv = null;
  }
}
