/*
 * Butter Knife binding for ProtocolMenuActivity that sets no activity fields. It only puts
 * debounced click listeners on four views, and all of them forward to the activity's onClick. Each
 * view is kept in a field so unbind can detach its listener and drop the reference; a second
 * unbind throws IllegalStateException.
 */
package com.ralvaro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class ProtocolMenuActivity_ViewBinding implements Unbinder {
  private ProtocolMenuActivity target;

  /**
   * References exist only for unbind; the activity keeps no fields for these views.
   */
  private View backIvView;

  private View menuProtocolPrivacyView;

  private View menuProtocolUserView;

  private View menuCollectionView;

  @UiThread
  public ProtocolMenuActivity_ViewBinding(ProtocolMenuActivity target) {
    // Uses the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProtocolMenuActivity_ViewBinding(final ProtocolMenuActivity target, View source) {
    this.target = target;

    View view;
    // Throws if back_iv is not in the layout; the description string names the method in that
    // error.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    // Debounced, so rapid repeat taps do not open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_protocol_privacy, "method 'onClick'");
    menuProtocolPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_protocol_user, "method 'onClick'");
    menuProtocolUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_collection, "method 'onClick'");
    menuCollectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtocolMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed first, so the views no longer hold the anonymous listeners or, through
    // them, the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    menuProtocolPrivacyView.setOnClickListener(null);
    menuProtocolPrivacyView = null;
    menuProtocolUserView.setOnClickListener(null);
    menuProtocolUserView = null;
    menuCollectionView.setOnClickListener(null);
    menuCollectionView = null;
  }
}
