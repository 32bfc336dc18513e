/*
 * Binds AuthListActivity's view fields by id and sends clicks on both the back button and the
 * applaytv view to onViewClicked(View). It passes the clicked view so the activity can switch on
 * its id. applaytv gets a listener but no field. unbind clears the fields and both listeners, and
 * throws if called a second time.
 */
package com.ralvaro.auth;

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

public class AuthListActivity_ViewBinding implements Unbinder {
  private AuthListActivity target;

  private View backIvView;

  /**
   * Holds the applaytv view only so unbind can remove its listener.
   */
  private View applayTvView;

  @UiThread
  public AuthListActivity_ViewBinding(AuthListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthListActivity_ViewBinding(final AuthListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; onViewClicked relies on its id to pick the action.
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", EmptyRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // Bound for the method only, so the error text for a missing view names just onViewClicked.
    view = Utils.findRequiredView(source, R.id.applaytv, "method 'onViewClicked'");
    applayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthListActivity target = this.target;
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
    // Both listeners are removed because each anonymous listener holds the activity through
    // target.
    applayTvView.setOnClickListener(null);
    applayTvView = null;
  }
}
