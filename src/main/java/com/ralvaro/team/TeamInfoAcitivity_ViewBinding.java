/*
 * Wires TeamInfoAcitivity's fields to the views in its layout and routes clicks on four of them to
 * the activity's single onViewClicked(View), which tells them apart by the view passed in. The
 * constructor looks up each view by id and throws if one is missing or has the wrong type. It
 * keeps its own references to the clickable views so that unbind can detach their listeners.
 * unbind may run only once, and afterwards every bound field of the activity is null.
 */
package com.ralvaro.team;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CommonButton;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.SwitchButton;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds TeamInfoAcitivity's views and sends clicks on back, the name row, remove member and the
 * leave/dissolve button to onViewClicked. unbind reverses every step.
 */
public class TeamInfoAcitivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value here marks the binding as already cleared.
   */
  private TeamInfoAcitivity target;

  /**
   * This field and the next three hold the clickable views, so unbind can still remove their
   * listeners after it has nulled the activity's own fields.
   */
  private View backIvView;

  private View teamNameLayoutView;

  private View removeMemberView;

  private View btnView;

  @UiThread
  public TeamInfoAcitivity_ViewBinding(TeamInfoAcitivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamInfoAcitivity_ViewBinding(final TeamInfoAcitivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent, and the description names
    // both the field and the click method in that error.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one's
    // re-enable has been posted back to the main thread, so a fast double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onViewClicked can branch on its id; all four listeners end in
        // this same call.
        target.onViewClicked(p0);
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.teamNameTv = Utils.findRequiredViewAsType(source, R.id.team_name_tv, "field 'teamNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.team_name_layout, "field 'teamNameLayout' and method 'onViewClicked'");
    target.teamNameLayout = Utils.castView(view, R.id.team_name_layout, "field 'teamNameLayout'", LinearLayout.class);
    teamNameLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.memberRv = Utils.findRequiredViewAsType(source, R.id.member_rv, "field 'memberRv'", RecyclerView.class);
    target.newsDisturbSb = Utils.findRequiredViewAsType(source, R.id.news_disturb_sb, "field 'newsDisturbSb'", SwitchButton.class);
    target.newsNotDisturbHint = Utils.findRequiredViewAsType(source, R.id.news_not_disturb_hint, "field 'newsNotDisturbHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remove_member, "field 'removeMember' and method 'onViewClicked'");
    target.removeMember = Utils.castView(view, R.id.remove_member, "field 'removeMember'", TextView.class);
    removeMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", CommonButton.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local first, so the views can still be cleared through the local
    // after this.target has been nulled.
    TeamInfoAcitivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.titleTv = null;
    target.teamNameTv = null;
    target.teamNameLayout = null;
    target.memberRv = null;
    target.newsDisturbSb = null;
    target.newsNotDisturbHint = null;
    target.removeMember = null;
    target.btn = null;
    target.empty = null;
    target.smartRefreshLayout = null;
    target.contentRoot = null;

    // Removing the listeners drops the anonymous classes, and with them their reference to the
    // activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    teamNameLayoutView.setOnClickListener(null);
    teamNameLayoutView = null;
    removeMemberView.setOnClickListener(null);
    removeMemberView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
