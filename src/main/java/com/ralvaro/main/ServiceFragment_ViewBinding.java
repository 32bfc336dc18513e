/*
 * Connects a ServiceFragment to its inflated layout. The constructor finds each required view by
 * id, stores it in the fragment's fields, and gives seven of them a debounced click listener that
 * forwards to the fragment's onViewClicked. Those seven views are also kept here untyped, so
 * unbind can remove their listeners after clearing the fragment's fields. The constructor runs on
 * the UI thread once the layout exists, and unbind may be called only once, since the nulled
 * target field marks a released binding.
 */
package com.ralvaro.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solritec.views.AutoCarouselViewPager;
import com.solritec.views.CommonEmptyView;
import com.solritec.views.MorseIndicator;
import com.ralvaro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ServiceFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what makes another unbind throw.
   */
  private ServiceFragment target;

  /**
   * Copies of the seven clickable views; in this class only unbind reads them, to detach their
   * listeners.
   */
  private View moreIvView;
  private View memberManagerItemView;
  private View onlinePaymentItemView;
  private View callHelpItemView;
  private View contactPropertyItemView;
  private View ownerSettingItemView;
  private View housekeepingServiceItemView;

  /**
   * Marked for the UI thread because it reads views from the layout and attaches listeners to
   * them.
   */
  @UiThread
  public ServiceFragment_ViewBinding(final ServiceFragment target, View source) {
    this.target = target;

    View view;
    // For clickable views the raw lookup comes first, then castView checks the type and fills the
    // fragment field, then the view is kept and given its listener. A missing id or wrong type
    // throws with the description naming the field, and the binding stops there.
    view = Utils.findRequiredView(source, R.id.more_iv, "field 'moreIv' and method 'onViewClicked'");
    target.moreIv = Utils.castView(view, R.id.more_iv, "field 'moreIv'", ImageView.class);
    moreIvView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled
    // and passes the clicked view so onViewClicked can dispatch on its id. It captures target,
    // which keeps the fragment reachable from the view until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.member_manager_item, "field 'memberManagerItem' and method 'onViewClicked'");
    target.memberManagerItem = Utils.castView(view, R.id.member_manager_item, "field 'memberManagerItem'", LinearLayout.class);
    memberManagerItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.online_payment_item, "field 'onlinePaymentItem' and method 'onViewClicked'");
    target.onlinePaymentItem = Utils.castView(view, R.id.online_payment_item, "field 'onlinePaymentItem'", LinearLayout.class);
    onlinePaymentItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_help_item, "field 'callHelpItem' and method 'onViewClicked'");
    target.callHelpItem = Utils.castView(view, R.id.call_help_item, "field 'callHelpItem'", LinearLayout.class);
    callHelpItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_property_item, "field 'contactPropertyItem' and method 'onViewClicked'");
    target.contactPropertyItem = Utils.castView(view, R.id.contact_property_item, "field 'contactPropertyItem'", LinearLayout.class);
    contactPropertyItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.owner_setting_item, "field 'ownerSettingItem' and method 'onViewClicked'");
    target.ownerSettingItem = Utils.castView(view, R.id.owner_setting_item, "field 'ownerSettingItem'", LinearLayout.class);
    ownerSettingItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.housekeeping_service_item, "field 'housekeepingServiceItem' and method 'onViewClicked'");
    target.housekeepingServiceItem = Utils.castView(view, R.id.housekeeping_service_item, "field 'housekeepingServiceItem'", LinearLayout.class);
    housekeepingServiceItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These five views get no listeners, including the banner pager and indicator that initBanner
    // later wires together.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.bannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'bannerPager'", AutoCarouselViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MorseIndicator.class);
  }

  /**
   * A subclass that overrides unbind must call this version so the fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ServiceFragment target = this.target;
    // A null target means unbind already ran, and throwing here makes a double release fail loudly
    // instead of silently repeating it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twelve fragment fields are nulled, so the fragment must not use them until it binds a
    // new view.
    target.moreIv = null;
    target.memberManagerItem = null;
    target.onlinePaymentItem = null;
    target.callHelpItem = null;
    target.contactPropertyItem = null;
    target.ownerSettingItem = null;
    target.housekeepingServiceItem = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;
    target.bannerPager = null;
    target.indicator = null;

    // Detaching the listeners ends each view's reference to the fragment. Every kept field is
    // non-null here, because the constructor either set all seven or threw.
    moreIvView.setOnClickListener(null);
    moreIvView = null;
    memberManagerItemView.setOnClickListener(null);
    memberManagerItemView = null;
    onlinePaymentItemView.setOnClickListener(null);
    onlinePaymentItemView = null;
    callHelpItemView.setOnClickListener(null);
    callHelpItemView = null;
    contactPropertyItemView.setOnClickListener(null);
    contactPropertyItemView = null;
    ownerSettingItemView.setOnClickListener(null);
    ownerSettingItemView = null;
    housekeepingServiceItemView.setOnClickListener(null);
    housekeepingServiceItemView = null;
  }
}
