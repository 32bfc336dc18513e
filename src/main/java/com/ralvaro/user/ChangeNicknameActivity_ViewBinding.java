/*
 * Connects ChangeNicknameActivity's four fields to its layout. Taps on the back arrow and the save
 * text both go to onViewClicked, which tells them apart by view id. The title and the edit box are
 * only looked up and type-checked. unbind clears the fields, detaches both listeners, and throws
 * if called a second time.
 */
package com.ralvaro.user;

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

public class ChangeNicknameActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this and uses the null to reject a repeat call.
   */
  private ChangeNicknameActivity target;

  private View backIvView;
  private View saveTvView;

  @UiThread
  public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeNicknameActivity_ViewBinding(final ChangeNicknameActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onViewClicked'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    saveTvView = view;
    // Both listeners pass the tapped view so the shared handler can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // findRequiredViewAsType throws if nickname_et is absent or is not a ClearableEditText.
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nicknameEt'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.saveTv = null;
    target.titleTv = null;
    target.nicknameEt = null;

    // Each listener holds the target, so listeners are removed before the references are dropped.
    backIvView.setOnClickListener(null);
    backIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
