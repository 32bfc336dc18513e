/*
 * Binds the five views of a member row (avatar, name, description, add-friend button and content
 * container) onto MemberVH by id under the row's root view. Each lookup fails in the constructor
 * with a message naming the field if the view is missing or has another type. unbind nulls all
 * five fields and may run only once.
 */
package com.ralvaro.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solritec.views.IconBtn;
import com.ralvaro.R;

public class CommunityMembersFragment$CommunityAdapter$MemberVH_ViewBinding implements Unbinder {
  private CommunityMembersFragment.CommunityAdapter.MemberVH target;

  @UiThread
  public CommunityMembersFragment$CommunityAdapter$MemberVH_ViewBinding(
      CommunityMembersFragment.CommunityAdapter.MemberVH target, View source) {
    this.target = target;

    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
    // The add-friend button must be an IconBtn; any other view type under that id fails the cast
    // here.
    target.addFrientBtn = Utils.findRequiredViewAsType(source, R.id.add_frient_btn, "field 'addFrientBtn'", IconBtn.class);
    target.contentLl = Utils.findRequiredViewAsType(source, R.id.content_ll, "field 'contentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMembersFragment.CommunityAdapter.MemberVH target = this.target;
    // Nulling target before the fields means a second unbind throws IllegalStateException rather
    // than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.face = null;
    target.nameTv = null;
    target.desTv = null;
    target.addFrientBtn = null;
    target.contentLl = null;
  }
}
