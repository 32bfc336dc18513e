/*
 * Binds the three text views of one payment-record row to its view holder, throwing
 * IllegalStateException if any id is missing or of the wrong type, and clears them in unbind.
 */
package com.ralvaro.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class PayRecordListActivity$RecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayRecordListActivity.RecordAdapter.ViewHolder target;

  @UiThread
  public PayRecordListActivity$RecordAdapter$ViewHolder_ViewBinding(PayRecordListActivity.RecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.payTitleTv = Utils.findRequiredViewAsType(source, R.id.pay_title_tv, "field 'payTitleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.money_tv, "field 'moneyTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayRecordListActivity.RecordAdapter.ViewHolder target = this.target;
    // unbind works only once, because the target is nulled before the fields, so a repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTitleTv = null;
    target.timeTv = null;
    target.moneyTv = null;
  }
}
