/*
 * Binds the floor_tv view of a floor row to FloorVH.floorTv, failing in the constructor with the
 * field name if the view is missing or is not a TextView. unbind releases it and may be called
 * only once.
 */
package com.ralvaro.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvaro.R;

public class CommunityMembersFragment$CommunityAdapter$FloorVH_ViewBinding implements Unbinder {
  private CommunityMembersFragment.CommunityAdapter.FloorVH target;

  @UiThread
  public CommunityMembersFragment$CommunityAdapter$FloorVH_ViewBinding(
      CommunityMembersFragment.CommunityAdapter.FloorVH target, View source) {
    this.target = target;

    target.floorTv = Utils.findRequiredViewAsType(source, R.id.floor_tv, "field 'floorTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMembersFragment.CommunityAdapter.FloorVH target = this.target;
    // Clearing target first is what makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.floorTv = null;
  }
}
