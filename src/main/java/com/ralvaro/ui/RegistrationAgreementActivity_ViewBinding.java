/*
 * Wires RegistrationAgreementActivity's fields to the views in its layout and throws at bind time
 * if a view is missing or has the wrong type. Only the back icon gets a click listener, which
 * calls the activity's no-argument onViewClicked. unbind clears every bound field and detaches
 * that listener, and it may run only once.
 */
package com.ralvaro.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RegistrationAgreementActivity_ViewBinding implements Unbinder {
  private RegistrationAgreementActivity target;

  /**
   * Kept so that unbind can remove the back icon's listener after the activity's backIv field has
   * been nulled.
   */
  private View view2131296345;

  @UiThread
  public RegistrationAgreementActivity_ViewBinding(RegistrationAgreementActivity target) {
    // Roots the lookup at the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistrationAgreementActivity_ViewBinding(final RegistrationAgreementActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296345 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onViewClicked without the view, since only this one view is routed to it.
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistrationAgreementActivity target = this.target;
    // A second call to unbind throws IllegalStateException instead of being a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;
    target.contentTv = null;

    // Detaching the listener drops the anonymous class and its reference to the activity.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
  }
}
