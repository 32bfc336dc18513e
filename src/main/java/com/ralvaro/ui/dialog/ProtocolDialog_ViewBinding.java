/*
 * Attaches ProtocolDialog's click handler to its four buttons: refuse, accept, privacy and user.
 * Each button is looked up as a required view, kept in its own field, and given a debouncing
 * listener that passes the clicked view on, so onClick can branch on its id. unbind detaches all
 * four listeners, drops the references, and may run only once.
 */
package com.ralvaro.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class ProtocolDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ProtocolDialog target;

  private View refuseView;
  private View acceptView;
  private View privacyView;
  private View userView;

  @UiThread
  public ProtocolDialog_ViewBinding(final ProtocolDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so the dialog layout must contain all four buttons.
    view = Utils.findRequiredView(source, R.id.dialog_protocol_refuse, "method 'onClick'");
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets one handler serve all four buttons through its switch on
        // the id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_protocol_accept, "method 'onClick'");
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_protocol_privacy, "method 'onClick'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_protocol_user, "method 'onClick'");
    userView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    refuseView.setOnClickListener(null);
    refuseView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    userView.setOnClickListener(null);
    userView = null;
  }
}
