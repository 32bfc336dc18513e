/*
 * Connects ChangeGroupNameActivity's view fields and click handler to its layout. The constructor
 * looks up each view by id under the given root, stores it on the target, and routes clicks on the
 * back and save views to onViewClicked through a debouncing listener. unbind undoes all of this
 * and may run only once.
 */
package com.ralvaro.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.ClearableEditText;
import com.ralvaro.R;

public class ChangeGroupNameActivity_ViewBinding implements Unbinder {
  private ChangeGroupNameActivity target;

  private View backIvView;
  private View saveTvView;

  @UiThread
  public ChangeGroupNameActivity_ViewBinding(ChangeGroupNameActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the required views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeGroupNameActivity_ViewBinding(final ChangeGroupNameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has re-enabled
    // clicking after the previous one, so a very fast repeat tap does not call onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nicknameEt'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeGroupNameActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.saveTv = null;
    target.titleTv = null;
    target.nicknameEt = null;

    // The listeners are cleared because they are anonymous classes holding the activity; keeping
    // them on the views would keep the activity reachable.
    backIvView.setOnClickListener(null);
    backIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
