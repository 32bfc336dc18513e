/*
 * Wires a HomeFragment to its inflated layout: the constructor looks up each required view under
 * source, stores it in the fragment's field and gives three of them a debounced click listener
 * that forwards to the fragment's onViewClicked. Those three views are also kept in this object's
 * own fields so unbind can detach their listeners after the fragment's fields are cleared.
 * Construction runs on the UI thread, and unbind may run only once per instance.
 */
package com.ralvaro.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.AutoCarouselViewPager;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.EmptyRecyclerView;
import com.solritec.views.MorseIndicator;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private HomeFragment target;

  private View view2131297165;

  private View view2131296600;

  private View view2131296741;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with a message naming the field if the id is missing under source or the
    // view has another type, so a layout change fails here rather than at first use.
    view = Utils.findRequiredView(source, R.id.saosao_iv, "field 'saosaoIv' and method 'onViewClicked'");
    target.saosaoIv = Utils.castView(view, R.id.saosao_iv, "field 'saosaoIv'", ImageView.class);
    view2131297165 = view;
    // The debouncing listener drops further clicks until the main thread has handled the first, so
    // a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.house_tv, "field 'houseTv' and method 'onViewClicked'");
    target.houseTv = Utils.castView(view, R.id.house_tv, "field 'houseTv'", TextView.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_iv, "field 'msgIv' and method 'onViewClicked'");
    target.msgIv = Utils.castView(view, R.id.msg_iv, "field 'msgIv'", ImageView.class);
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views only get fields, no listener, so unbind has nothing to detach for them.
    target.tipIv = Utils.findRequiredViewAsType(source, R.id.tip_iv, "field 'tipIv'", ImageView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", EmptyRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.bannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'bannerPager'", AutoCarouselViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MorseIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated call throw instead of running the cleanup twice.
    this.target = null;

    target.saosaoIv = null;
    target.houseTv = null;
    target.msgIv = null;
    target.tipIv = null;
    target.contentRv = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;
    target.bannerPager = null;
    target.indicator = null;

    // Removing the listeners releases the anonymous listeners, each of which holds the fragment,
    // so the views no longer keep it reachable.
    view2131297165.setOnClickListener(null);
    view2131297165 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
  }
}
