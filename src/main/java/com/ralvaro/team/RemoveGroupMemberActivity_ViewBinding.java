/*
 * Connects `RemoveGroupMemberActivity` to its layout. The constructor finds each bound id under
 * the source view, casts it and assigns it to the activity field. The back, confirm and select-all
 * views get debounced listeners that forward to `onViewClicked`, where the view id picks the
 * action. `unbind` nulls every field and removes those three listeners, and a second call throws.
 */
package com.ralvaro.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CharIndexView;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RemoveGroupMemberActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in `unbind`; a null here marks the bindings as already released.
   */
  private RemoveGroupMemberActivity target;

  /**
   * This view and the two below are kept only so `unbind` can detach their click listeners.
   */
  private View backIvView;

  private View topRightTvView;

  private View allSelectTvView;

  @UiThread
  public RemoveGroupMemberActivity_ViewBinding(RemoveGroupMemberActivity target) {
    // Searches from the window's decor view, so the activity layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveGroupMemberActivity_ViewBinding(final RemoveGroupMemberActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id makes `findRequiredView` fail with this description, which names the field and
    // the handler method that need the view.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so a quick double tap on
    // confirm sends one removal request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.top_right_tv, "field 'topRightTv' and method 'onViewClicked'");
    target.topRightTv = Utils.castView(view, R.id.top_right_tv, "field 'topRightTv'", TextView.class);
    topRightTvView = view;
    // The confirm view forwards to the same `onViewClicked`, which branches on
    // `R.id.top_right_tv`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_select_tv, "field 'allSelectTv' and method 'onViewClicked'");
    target.allSelectTv = Utils.castView(view, R.id.all_select_tv, "field 'allSelectTv'", TextView.class);
    allSelectTvView = view;
    // Select-all also forwards to `onViewClicked`, where the toggle flips and is copied to every
    // member.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views have no handlers, so each is found and cast in one call.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", EmptyRecyclerView.class);
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'ivMain'", CharIndexView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoveGroupMemberActivity target = this.target;
    // Rejects a second `unbind`, since `target` was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields so that a repeated call fails at the check above.
    this.target = null;

    target.backIv = null;
    target.topRightTv = null;
    target.allSelectTv = null;
    target.titleTv = null;
    target.contentRv = null;
    target.ivMain = null;
    target.tvIndex = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;

    // Detaching the listeners releases the anonymous classes and their captured activity
    // reference.
    backIvView.setOnClickListener(null);
    backIvView = null;
    topRightTvView.setOnClickListener(null);
    topRightTvView = null;
    allSelectTvView.setOnClickListener(null);
    allSelectTvView = null;
  }
}
