/*
 * Binds the three views of one member row's view holder from its item view, and releases them on
 * unbind. The target reference doubles as a bound flag: unbind clears it first, so a second call
 * throws instead of nulling the fields twice.
 */
package com.ralvaro.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class SettingAnswerActivity$OwnerMemberAdapter$VH_ViewBinding implements Unbinder {
  private SettingAnswerActivity.OwnerMemberAdapter.VH target;

  @UiThread
  public SettingAnswerActivity$OwnerMemberAdapter$VH_ViewBinding(
      SettingAnswerActivity.OwnerMemberAdapter.VH target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given type, and names the
    // field in the message.
    target.faceIv = Utils.findRequiredViewAsType(source, R.id.face_iv, "field 'faceIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.markIv = Utils.findRequiredViewAsType(source, R.id.mark_iv, "field 'markIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingAnswerActivity.OwnerMemberAdapter.VH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faceIv = null;
    target.nameTv = null;
    target.markIv = null;
  }
}
