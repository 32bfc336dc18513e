/*
 * Connects InputCallNumActivity to its layout: each bound field gets the view with the matching
 * id, and the back and call buttons get click listeners that forward to onViewClicked. The
 * one-argument constructor searches the activity's decor view. unbind later drops every reference
 * so the views and the activity can be released.
 */
package com.ralvaro.callvideo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CommonButton;
import com.ralvaro.R;

public class InputCallNumActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private InputCallNumActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View backView;

  private View goCallBtnView;

  @UiThread
  public InputCallNumActivity_ViewBinding(InputCallNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InputCallNumActivity_ViewBinding(final InputCallNumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the id is missing; castView does
    // the same if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.faceIv = Utils.findRequiredViewAsType(source, R.id.faceIv, "field 'faceIv'", ImageView.class);
    // Each of et1 to et8 must be a TEditText in the layout or binding fails here; setBackspace
    // depends on that type.
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et1, "field 'et1'", TEditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et2, "field 'et2'", TEditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et3, "field 'et3'", TEditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et4, "field 'et4'", TEditText.class);
    target.et5 = Utils.findRequiredViewAsType(source, R.id.et5, "field 'et5'", TEditText.class);
    target.et6 = Utils.findRequiredViewAsType(source, R.id.et6, "field 'et6'", TEditText.class);
    target.et7 = Utils.findRequiredViewAsType(source, R.id.et7, "field 'et7'", TEditText.class);
    target.et8 = Utils.findRequiredViewAsType(source, R.id.et8, "field 'et8'", TEditText.class);
    target.numLayout = Utils.findRequiredViewAsType(source, R.id.numLayout, "field 'numLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.goCallBtn, "field 'goCallBtn' and method 'onViewClicked'");
    target.goCallBtn = Utils.castView(view, R.id.goCallBtn, "field 'goCallBtn'", CommonButton.class);
    goCallBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws, so each binding is released only once.
    InputCallNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.faceIv = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.et5 = null;
    target.et6 = null;
    target.et7 = null;
    target.et8 = null;
    target.numLayout = null;
    target.goCallBtn = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    backView.setOnClickListener(null);
    backView = null;
    goCallBtnView.setOnClickListener(null);
    goCallBtnView = null;
  }
}
