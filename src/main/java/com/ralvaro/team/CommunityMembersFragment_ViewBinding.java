/*
 * Looks up the fragment's RecyclerView, empty view, root FrameLayout and SmartRefreshLayout by id
 * under the given view and stores them on the fragment. Any missing or mistyped view fails in the
 * constructor with a message naming its field. unbind nulls all four fields and throws
 * IllegalStateException on a second call, so the fragment must release it only once per bind,
 * which it does in onDestroyView.
 */
package com.ralvaro.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommunityMembersFragment_ViewBinding implements Unbinder {
  private CommunityMembersFragment target;

  @UiThread
  public CommunityMembersFragment_ViewBinding(CommunityMembersFragment target, View source) {
    this.target = target;

    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityMembersFragment target = this.target;
    // Clearing target before the fields is what turns a repeated unbind into an error instead of a
    // silent second cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentRv = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;
  }
}
