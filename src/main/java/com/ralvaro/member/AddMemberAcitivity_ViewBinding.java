/*
 * Connects AddMemberAcitivity's annotated fields to views found by id under a source view, and
 * routes clicks on the back and save views to its onViewClicked. The two clickable views are kept
 * in fields so that unbind can detach their listeners. unbind clears every field it set and may
 * run only once.
 */
package com.ralvaro.member;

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

public class AddMemberAcitivity_ViewBinding implements Unbinder {
  private AddMemberAcitivity target;

  private View backIvView;
  private View saveTvView;

  @UiThread
  public AddMemberAcitivity_ViewBinding(AddMemberAcitivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMemberAcitivity_ViewBinding(final AddMemberAcitivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes binding fail at once, with this field and method text in the error,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener forwards a click to doClick but drops a click that arrives while
    // an earlier one is still being handled, which lowers the risk of sending the save request
    // twice from a double tap.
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
    // These two views take no click handler, so a typed lookup is all they need.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.memberIdEt = Utils.findRequiredViewAsType(source, R.id.member_id_et, "field 'memberIdEt'", ClearableEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberAcitivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.saveTv = null;
    target.titleTv = null;
    target.memberIdEt = null;

    // Removing the listeners drops the anonymous handlers' hold on the activity, so the views no
    // longer keep it reachable.
    backIvView.setOnClickListener(null);
    backIvView = null;
    saveTvView.setOnClickListener(null);
    saveTvView = null;
  }
}
