/*
 * Wires the owner application screen's views into OwnerApplyActivity fields and routes their
 * clicks to its onViewClicked handlers, then undoes all of it in unbind. The constructor looks up
 * every view by id in the source tree and casts the ones stored as fields. It keeps the clickable
 * views in view1 to view6 so unbind can detach their listeners later. A binding is used once:
 * after unbind the target is null and a second call throws.
 */
package com.ralvaro.owner;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CommonButton;
import com.ralvaro.R;

public class OwnerApplyActivity_ViewBinding implements Unbinder {
  private OwnerApplyActivity target;

  /**
   * These hold the clickable views only so unbind can remove their listeners: view1 is back_iv,
   * view2 adressTv, view3 villageTv, view4 apply_btn, view5 idFrontLayout and view6 idBackLayout.
   */
  private View view1;

  private View view2;

  private View view3;

  private View view4;

  private View view5;

  private View view6;

  @UiThread
  public OwnerApplyActivity_ViewBinding(OwnerApplyActivity target) {
    // Binds against the activity window's decor view, so the activity's content must already be
    // set before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OwnerApplyActivity_ViewBinding(final OwnerApplyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in the message, when
    // back_iv is absent; castView throws the same kind if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    view1 = view;
    // The listener is debounced, so a rapid repeat tap is dropped instead of reaching the handler
    // twice. It passes the clicked view so one handler can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.nameEt, "field 'nameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
    target.idEt = Utils.findRequiredViewAsType(source, R.id.idEt, "field 'idEt'", EditText.class);
    target.buildingEt = Utils.findRequiredViewAsType(source, R.id.buildingEt, "field 'buildingEt'", EditText.class);
    target.unitEt = Utils.findRequiredViewAsType(source, R.id.unitEt, "field 'unitEt'", EditText.class);
    target.floorEt = Utils.findRequiredViewAsType(source, R.id.floorEt, "field 'floorEt'", EditText.class);
    target.roomNumEt = Utils.findRequiredViewAsType(source, R.id.roomNumEt, "field 'roomNumEt'", EditText.class);
    target.areaEt = Utils.findRequiredViewAsType(source, R.id.areaEt, "field 'areaEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.adressTv, "field 'adressTv' and method 'onViewClicked'");
    target.adressTv = Utils.castView(view, R.id.adressTv, "field 'adressTv'", TextView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.villageTv, "field 'villageTv' and method 'onViewClicked'");
    target.villageTv = Utils.castView(view, R.id.villageTv, "field 'villageTv'", TextView.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_btn, "field 'applyBtn' and method 'onViewClicked'");
    target.applyBtn = Utils.castView(view, R.id.apply_btn, "field 'applyBtn'", CommonButton.class);
    view4 = view;
    // Unlike the other clickable views, apply_btn calls the no-argument onViewClicked overload, so
    // the apply button is handled apart from the handler that switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.idFrontIv = Utils.findRequiredViewAsType(source, R.id.idFrontIv, "field 'idFrontIv'", ImageView.class);
    target.idBackIv = Utils.findRequiredViewAsType(source, R.id.idBackIv, "field 'idBackIv'", ImageView.class);
    target.imageRv = Utils.findRequiredViewAsType(source, R.id.imageRv, "field 'imageRv'", RecyclerView.class);
    // idFrontLayout and idBackLayout only get listeners; no field on the target receives these
    // views.
    view = Utils.findRequiredView(source, R.id.idFrontLayout, "method 'onViewClicked'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idBackLayout, "method 'onViewClicked'");
    view6 = view;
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
    OwnerApplyActivity target = this.target;
    // The target is cleared before anything else, so a second unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.nameEt = null;
    target.phoneEt = null;
    target.idEt = null;
    target.buildingEt = null;
    target.unitEt = null;
    target.floorEt = null;
    target.roomNumEt = null;
    target.areaEt = null;
    target.adressTv = null;
    target.villageTv = null;
    target.applyBtn = null;
    target.idFrontIv = null;
    target.idBackIv = null;
    target.imageRv = null;

    // Listeners are removed before the view references are dropped, so the anonymous listeners,
    // which capture the target, no longer keep the activity reachable from its views.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
  }
}
