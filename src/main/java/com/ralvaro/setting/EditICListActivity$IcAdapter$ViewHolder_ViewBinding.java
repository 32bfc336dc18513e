/*
 * Binds the IC card row's index and name text views from the row's root view and clears them on
 * unbind. Each view is required and cast to TextView, so a missing or mistyped view throws when
 * the holder is created.
 */
package com.ralvaro.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class EditICListActivity$IcAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EditICListActivity.IcAdapter.ViewHolder target;

  @UiThread
  public EditICListActivity$IcAdapter$ViewHolder_ViewBinding(EditICListActivity.IcAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.indexTv = Utils.findRequiredViewAsType(source, R.id.index_tv, "field 'indexTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditICListActivity.IcAdapter.ViewHolder target = this.target;
    // The first call nulls target, so a second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexTv = null;
    target.nameTv = null;
  }
}
