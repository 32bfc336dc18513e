/*
 * Connects AuthDetailActivity's view fields to views found by id under a root view, and routes
 * back-button clicks to onViewClicked. The constructor looks up each view and casts it to the
 * field's type, failing with an exception that names the field if a view is absent. unbind undoes
 * this once: it nulls every bound field and removes the click listener, and a second call throws.
 */
package com.ralvaro.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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

public class AuthDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as released.
   */
  private AuthDetailActivity target;

  /**
   * Kept only so unbind can remove the listener it was given.
   */
  private View backIvView;

  @UiThread
  public AuthDetailActivity_ViewBinding(AuthDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthDetailActivity_ViewBinding(final AuthDetailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops clicks that come in quick succession, so a fast double tap on
    // back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'phoneTv'", TextView.class);
    target.idCardNumTv = Utils.findRequiredViewAsType(source, R.id.idCardNumTv, "field 'idCardNumTv'", TextView.class);
    target.areaTv = Utils.findRequiredViewAsType(source, R.id.areaTv, "field 'areaTv'", TextView.class);
    target.villageTv = Utils.findRequiredViewAsType(source, R.id.villageTv, "field 'villageTv'", TextView.class);
    target.buildingTv = Utils.findRequiredViewAsType(source, R.id.buildingTv, "field 'buildingTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.unitTv, "field 'unitTv'", TextView.class);
    target.roomNumTv = Utils.findRequiredViewAsType(source, R.id.roomNumTv, "field 'roomNumTv'", TextView.class);
    target.spaceTv = Utils.findRequiredViewAsType(source, R.id.spaceTv, "field 'spaceTv'", TextView.class);
    target.stateIv = Utils.findRequiredViewAsType(source, R.id.stateIv, "field 'stateIv'", ImageView.class);
    target.idFrontIv = Utils.findRequiredViewAsType(source, R.id.idFrontIv, "field 'idFrontIv'", ImageView.class);
    // The field idBackIv is bound to the view id idBaseIv; the two names differ, and the error
    // text uses the field name.
    target.idBackIv = Utils.findRequiredViewAsType(source, R.id.idBaseIv, "field 'idBackIv'", ImageView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.imageRv, "field 'imageRv'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later call hits the check above and throws.
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.idCardNumTv = null;
    target.areaTv = null;
    target.villageTv = null;
    target.buildingTv = null;
    target.unitTv = null;
    target.roomNumTv = null;
    target.spaceTv = null;
    target.stateIv = null;
    target.idFrontIv = null;
    target.idBackIv = null;
    target.imageRv = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;

    // The anonymous listener holds the activity through target, so removing it drops that
    // reference.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
