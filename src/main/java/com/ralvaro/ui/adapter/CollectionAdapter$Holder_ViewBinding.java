/*
 * Looks up the three text views of a collection list row and stores them in the row holder's
 * fields. unbind sets them back to null and may be called only once.
 */
package com.ralvaro.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class CollectionAdapter$Holder_ViewBinding implements Unbinder {
  private CollectionAdapter.Holder target;

  @UiThread
  public CollectionAdapter$Holder_ViewBinding(CollectionAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id, naming the field in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.item_collection_name, "field 'name'", TextView.class);
    target.action = Utils.findRequiredViewAsType(source, R.id.item_collection_action, "field 'action'", TextView.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.item_collection_msg, "field 'msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.name = null;
    target.action = null;
    target.msg = null;
  }
}
