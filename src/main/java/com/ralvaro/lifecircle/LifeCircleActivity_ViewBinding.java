/*
 * Binds a LifeCircleActivity's twelve view fields to views found by id under a source view, and
 * sends clicks on the back, add and image-layout views to the activity's single onViewClicked
 * method. The constructor fills every field before returning. unbind reverses that work once: it
 * nulls the fields and detaches the three click listeners.
 */
package com.ralvaro.lifecircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CommonButton;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Keeps the activity and the three clickable views so that unbind can clear exactly what the
 * constructor set.
 */
public class LifeCircleActivity_ViewBinding implements Unbinder {
  private LifeCircleActivity target;

  private View backClickedView;

  private View addClickedView;

  private View layoutClickedView;

  @UiThread
  public LifeCircleActivity_ViewBinding(LifeCircleActivity target) {
    // The search root is the window's decor view, so every bound id must exist somewhere in the
    // activity's inflated hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeCircleActivity_ViewBinding(final LifeCircleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, quoting the description string, if the
    // id is missing or the view has another type. A layout that drops one of these ids therefore
    // fails at bind time rather than later.
    target.lifeCircleIv = Utils.findRequiredViewAsType(source, R.id.lifeCircleIv, "field 'lifeCircleIv'", ImageView.class);
    // Clickable views are first fetched as plain View so that the same object can be cast into the
    // field and also kept for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickedView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All three listeners forward to the
    // same onViewClicked, which has to tell them apart by the id of the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add, "field 'add' and method 'onViewClicked'");
    target.add = Utils.castView(view, R.id.add, "field 'add'", ImageView.class);
    addClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.faceIv = Utils.findRequiredViewAsType(source, R.id.face_iv, "field 'faceIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lifeCircleImageLayout, "field 'lifeCircleImageLayout' and method 'onViewClicked'");
    target.lifeCircleImageLayout = Utils.castView(view, R.id.lifeCircleImageLayout, "field 'lifeCircleImageLayout'", RelativeLayout.class);
    layoutClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", EmptyRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
    target.commentEt = Utils.findRequiredViewAsType(source, R.id.commentEt, "field 'commentEt'", EditText.class);
    target.sendCommentBtn = Utils.findRequiredViewAsType(source, R.id.sendCommentBtn, "field 'sendCommentBtn'", CommonButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeCircleActivity target = this.target;
    // target is cleared before any field, so a second unbind call throws instead of reaching the
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lifeCircleIv = null;
    target.back = null;
    target.add = null;
    target.faceIv = null;
    target.lifeCircleImageLayout = null;
    target.contentRv = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;
    target.commentLayout = null;
    target.commentEt = null;
    target.sendCommentBtn = null;

    // The anonymous listeners capture the activity, so removing them from the views drops those
    // references.
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    addClickedView.setOnClickListener(null);
    addClickedView = null;
    layoutClickedView.setOnClickListener(null);
    layoutClickedView = null;
  }
}
