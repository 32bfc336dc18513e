/*
 * Binds a LifeCircleDetailActivity's fifteen view fields to views found by id under a source view.
 * Clicks on the back, praise and comment views reach the activity's onViewClicked through
 * debouncing listeners. The @UiThread constructor has to finish before the activity uses any bound
 * field. unbind nulls every field, removes the three listeners, and throws if it is called a
 * second time.
 */
package com.ralvaro.lifecircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CommonButton;
import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the activity and the three clickable views so that unbind can detach the listeners the
 * constructor attached.
 */
public class LifeCircleDetailActivity_ViewBinding implements Unbinder {
  private LifeCircleDetailActivity target;

  private View backClickedView;

  private View praiseClickedView;

  private View commentClickedView;

  @UiThread
  public LifeCircleDetailActivity_ViewBinding(LifeCircleDetailActivity target) {
    // Looks up ids from the window's decor view, so the whole inflated activity layout is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LifeCircleDetailActivity_ViewBinding(final LifeCircleDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, including the description string, when the id
    // is not found. The whole binding therefore fails early if the layout lacks a required view.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The typed lookup also throws if the view found is not an ImageView, so a type mismatch in
    // the layout surfaces here rather than as a later cast error.
    target.faceIv = Utils.findRequiredViewAsType(source, R.id.faceIv, "field 'faceIv'", ImageView.class);
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.userNameTv, "field 'userNameTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.desTv, "field 'desTv'", TextView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.imageRv, "field 'imageRv'", RecyclerView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.timeTv, "field 'timeTv'", TextView.class);
    // praiseTv is needed twice, as a typed field and as the View kept in praiseClickedView, so it
    // is fetched once and then cast.
    view = Utils.findRequiredView(source, R.id.praiseTv, "field 'praiseTv' and method 'onViewClicked'");
    target.praiseTv = Utils.castView(view, R.id.praiseTv, "field 'praiseTv'", TextView.class);
    praiseClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The comment counter shares onViewClicked with back and praise, and the activity tells them
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.commentTv, "field 'commentTv' and method 'onViewClicked'");
    target.commentTv = Utils.castView(view, R.id.commentTv, "field 'commentTv'", TextView.class);
    commentClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The views from here on have no click handler and are only looked up and assigned.
    target.commentRv = Utils.findRequiredViewAsType(source, R.id.commentRv, "field 'commentRv'", RecyclerView.class);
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
    LifeCircleDetailActivity target = this.target;
    // Nulling target first makes a repeated unbind fail fast instead of dereferencing views that
    // are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.faceIv = null;
    target.userNameTv = null;
    target.desTv = null;
    target.imageRv = null;
    target.timeTv = null;
    target.praiseTv = null;
    target.commentTv = null;
    target.commentRv = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;
    target.commentLayout = null;
    target.commentEt = null;
    target.sendCommentBtn = null;

    // Listeners are removed before the stored views are nulled, because the views cannot be
    // reached once those references are gone.
    backClickedView.setOnClickListener(null);
    backClickedView = null;
    praiseClickedView.setOnClickListener(null);
    praiseClickedView = null;
    commentClickedView.setOnClickListener(null);
    commentClickedView = null;
  }
}
