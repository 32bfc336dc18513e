/*
 * Binds the unit_tv view of a unit row to UnitVH.unitTv, failing in the constructor with the field
 * name if the view is missing or is not a TextView. unbind releases the field and may run only
 * once.
 */
package com.ralvaro.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class CommunityMembersFragment$CommunityAdapter$UnitVH_ViewBinding implements Unbinder {
  private CommunityMembersFragment.CommunityAdapter.UnitVH target;

  @UiThread
  public CommunityMembersFragment$CommunityAdapter$UnitVH_ViewBinding(
      CommunityMembersFragment.CommunityAdapter.UnitVH target, View source) {
    this.target = target;

    target.unitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMembersFragment.CommunityAdapter.UnitVH target = this.target;
    // Because target is cleared on the first call, any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unitTv = null;
  }
}
