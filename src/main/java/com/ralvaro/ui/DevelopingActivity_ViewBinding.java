/*
 * Butter Knife binding that fills DevelopingActivity.backIv from the back_iv view and nulls it
 * again on unbind; calling unbind a second time throws IllegalStateException.
 */
package com.ralvaro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class DevelopingActivity_ViewBinding implements Unbinder {
  private DevelopingActivity target;

  @UiThread
  public DevelopingActivity_ViewBinding(DevelopingActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevelopingActivity_ViewBinding(DevelopingActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevelopingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
  }
}
