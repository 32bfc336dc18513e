/*
 * Wires a LifeCircleFragment to its inflated layout: the constructor finds each required view
 * under source, stores it in the fragment's field and gives six of them a debounced click listener
 * that forwards to the fragment's single onViewClicked, which tells them apart by view id. Those
 * six views are also kept here so unbind can detach their listeners after clearing the fragment's
 * fields. The fragment's onCreateView obtains this object through ButterKnife.bind and its
 * onDestroyView calls unbind, which may run only once.
 */
package com.ralvaro.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.CommonEmptyView;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LifeCircleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this to reject a
   * second call.
   */
  private LifeCircleFragment target;

  /**
   * These six fields each keep one click-bearing view so its listener can be removed in unbind
   * even after the fragment's own field has been cleared.
   */
  private View view2131296741;

  private View view2131296759;

  private View view2131296745;

  private View view2131296807;

  private View view2131296808;

  private View view2131297266;

  @UiThread
  public LifeCircleFragment_ViewBinding(final LifeCircleFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming the field and method if the id is absent under
    // source; castView throws if the view is not the declared type.
    view = Utils.findRequiredView(source, R.id.msg_iv, "field 'msgIv' and method 'onViewClicked'");
    target.msgIv = Utils.castView(view, R.id.msg_iv, "field 'msgIv'", ImageView.class);
    view2131296741 = view;
    // Every listener calls the same onViewClicked with the clicked view, so adding a clickable id
    // means adding a case there as well; debouncing drops extra taps until the main thread has
    // handled the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in one step and need no stored reference for
    // unbind.
    target.msgTipIv = Utils.findRequiredViewAsType(source, R.id.msg_tip_iv, "field 'msgTipIv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.neighborhooNumTv = Utils.findRequiredViewAsType(source, R.id.neighborhoo_num_tv, "field 'neighborhooNumTv'", TextView.class);
    // The neighbour face row is both a field the fragment fills with avatars and a click target,
    // so it gets the field and a listener.
    view = Utils.findRequiredView(source, R.id.neighborhoo_face_layout, "field 'neighborhooFaceLayout' and method 'onViewClicked'");
    target.neighborhooFaceLayout = Utils.castView(view, R.id.neighborhoo_face_layout, "field 'neighborhooFaceLayout'", LinearLayout.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_neighborhood_layout, "field 'myNeighborhoodLayout' and method 'onViewClicked'");
    target.myNeighborhoodLayout = Utils.castView(view, R.id.my_neighborhood_layout, "field 'myNeighborhoodLayout'", LinearLayout.class);
    view2131296745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.peripheral_takeout_layout, "field 'peripheralTakeoutLayout' and method 'onViewClicked'");
    target.peripheralTakeoutLayout = Utils.castView(view, R.id.peripheral_takeout_layout, "field 'peripheralTakeoutLayout'", LinearLayout.class);
    view2131296807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.peripheral_travel_layout, "field 'peripheralTravelLayout' and method 'onViewClicked'");
    target.peripheralTravelLayout = Utils.castView(view, R.id.peripheral_travel_layout, "field 'peripheralTravelLayout'", LinearLayout.class);
    view2131296808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last click-bearing view; like the peripheral layouts it is registered for clicks even
    // though onViewClicked may take no action for its id.
    view = Utils.findRequiredView(source, R.id.surrounding_supermarkets_layout, "field 'surroundingSupermarketsLayout' and method 'onViewClicked'");
    target.surroundingSupermarketsLayout = Utils.castView(view, R.id.surrounding_supermarkets_layout, "field 'surroundingSupermarketsLayout'", LinearLayout.class);
    view2131297266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These bindings run last; any missing id here still throws, after the earlier listeners have
    // already been attached.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeCircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a repeated unbind throw instead of running
    // the cleanup twice.
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be released while the fragment instance
    // lives on.
    target.msgIv = null;
    target.msgTipIv = null;
    target.titleTv = null;
    target.neighborhooNumTv = null;
    target.neighborhooFaceLayout = null;
    target.myNeighborhoodLayout = null;
    target.peripheralTakeoutLayout = null;
    target.peripheralTravelLayout = null;
    target.surroundingSupermarketsLayout = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;

    // Detaching each listener releases the anonymous listener that holds the fragment, then the
    // stored view reference is dropped too.
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296745.setOnClickListener(null);
    view2131296745 = null;
    view2131296807.setOnClickListener(null);
    view2131296807 = null;
    view2131296808.setOnClickListener(null);
    view2131296808 = null;
    view2131297266.setOnClickListener(null);
    view2131297266 = null;
  }
}
