/*
 * Connects a VisitorRecordActivity's fields to the views of its layout and wires the back button
 * to the activity's click handler. The two-argument constructor looks up each required id under
 * the given root, casts it, and stores it in the activity's field. It also keeps the back view so
 * that unbind can detach its listener. unbind may run only once; after it, the activity's view
 * fields are all null.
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
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VisitorRecordActivity_ViewBinding implements Unbinder {
  private VisitorRecordActivity target;

  /**
   * Kept only so that unbind can remove the click listener, since the other views get no listener.
   */
  private View backIvView;

  @UiThread
  public VisitorRecordActivity_ViewBinding(VisitorRecordActivity target) {
    // Searching from the decor view lets each lookup reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorRecordActivity_ViewBinding(final VisitorRecordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id, and the message names the field and method.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops rapid repeated taps, so one quick burst of taps runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", EmptyRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VisitorRecordActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.contentRv = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
