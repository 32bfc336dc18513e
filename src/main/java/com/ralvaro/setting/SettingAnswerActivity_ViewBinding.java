/*
 * Binds the activity's views and click handlers. The constructor fills each annotated field from
 * the view tree and attaches a debouncing listener that forwards the back, save and setting_ic
 * clicks to onViewClicked. It keeps the three clickable views so that unbind can detach their
 * listeners; unbind also nulls the fields and throws if it is called twice.
 */
package com.ralvaro.setting;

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

public class SettingAnswerActivity_ViewBinding implements Unbinder {
  private SettingAnswerActivity target;

  /**
   * The three clickable views, kept only so unbind can remove their listeners.
   */
  private View view2131296345;

  private View view2131297169;

  private View view2131297199;

  @UiThread
  public SettingAnswerActivity_ViewBinding(SettingAnswerActivity target) {
    // Without an explicit root view, lookups search the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingAnswerActivity_ViewBinding(final SettingAnswerActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view2131296345 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap on back or save calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    view2131297169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.settingRv = Utils.findRequiredViewAsType(source, R.id.setting_rv, "field 'settingRv'", EmptyRecyclerView.class);
    target.settingNotRv = Utils.findRequiredViewAsType(source, R.id.setting_not_rv, "field 'settingNotRv'", EmptyRecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // setting_ic has no field; it is looked up only to attach the click listener, and the lookup
    // fails if the layout lacks it.
    view = Utils.findRequiredView(source, R.id.setting_ic, "method 'onViewClicked'");
    view2131297199 = view;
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
    SettingAnswerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw before it can reach the already nulled
    // view references below.
    this.target = null;

    target.backIv = null;
    target.saveTv = null;
    target.titleTv = null;
    target.settingRv = null;
    target.settingNotRv = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;

    // The listeners capture the target activity, so they are removed in case the views outlive
    // this binding.
    view2131296345.setOnClickListener(null);
    view2131296345 = null;
    view2131297169.setOnClickListener(null);
    view2131297169 = null;
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
  }
}
