/*
 * Connects a set-meal row holder to its layout. It fills the price and name text views from the
 * row view and clears both fields again on unbind. It can be unbound only once, and the second
 * call throws.
 */
package com.ralvaro.wxapi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class MemberPayActivity$SetMealAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this null value is what the second-call check reads.
   */
  private MemberPayActivity.SetMealAdapter.ViewHolder target;

  @UiThread
  public MemberPayActivity$SetMealAdapter$ViewHolder_ViewBinding(MemberPayActivity.SetMealAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with this id or the view is not a TextView.
    target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    target.setmealNameTv = Utils.findRequiredViewAsType(source, R.id.setmeal_name_tv, "field 'setmealNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberPayActivity.SetMealAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numTv = null;
    target.setmealNameTv = null;
  }
}
