/*
 * Attaches MyPublishActivity's annotated fields to views found under a root view and sends clicks
 * on the back button and the image layout to onViewClicked. Every lookup is required, so
 * construction fails if the layout lacks any of these ids. unbind reverses the work by nulling the
 * fields and removing both click listeners, and each instance can be unbound only once.
 */
package com.ralvaro.lifecircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyPublishActivity_ViewBinding implements Unbinder {
  private MyPublishActivity target;

  private View view2131296344;

  private View view2131296680;

  @UiThread
  public MyPublishActivity_ViewBinding(MyPublishActivity target) {
    // With no root given, lookups start at the window's decor view, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPublishActivity_ViewBinding(final MyPublishActivity target, View source) {
    this.target = target;

    View view;
    target.lifeCircleIv = Utils.findRequiredViewAsType(source, R.id.lifeCircleIv, "field 'lifeCircleIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    // The two clickable views are kept in fields only so that unbind can remove their listeners.
    view2131296344 = view;
    // The debouncing listener suppresses a burst of repeated clicks, so a quick double tap does
    // not reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.faceIv = Utils.findRequiredViewAsType(source, R.id.face_iv, "field 'faceIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lifeCircleImageLayout, "field 'lifeCircleImageLayout' and method 'onViewClicked'");
    target.lifeCircleImageLayout = Utils.castView(view, R.id.lifeCircleImageLayout, "field 'lifeCircleImageLayout'", RelativeLayout.class);
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", EmptyRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run, and a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lifeCircleIv = null;
    target.back = null;
    target.faceIv = null;
    target.lifeCircleImageLayout = null;
    target.contentRv = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;

    // Clearing the listeners stops these views from holding the activity through the anonymous
    // listener classes, which capture target.
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
  }
}
