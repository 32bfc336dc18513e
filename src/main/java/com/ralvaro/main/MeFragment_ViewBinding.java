/*
 * Connects a MeFragment to its inflated layout. The constructor looks up each required view by id
 * and stores it in the fragment's fields. Twelve of those views get a debounced click listener
 * that forwards to the fragment's single onViewClicked handler, which must tell them apart by view
 * id. The clickable views are also kept in this object's own fields, because unbind needs them to
 * remove the listeners after the fragment's fields are cleared. The constructor must run on the UI
 * thread once the layout exists, and unbind may be called only once, since the nulled target field
 * marks a released binding.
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

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and nulled by unbind, so a null value
   * means the bindings are already cleared and another unbind throws.
   */
  private MeFragment target;

  /**
   * The View fields below each keep one clicked view so unbind can detach its listener; in this
   * class only unbind reads them. The containers also reach the fragment as typed fields, but the
   * fragment's copies are nulled before the listeners come off, so these copies are still needed.
   */
  private View userInfoContainerView;
  private View walletContainerView;

  private View releaseContainerView;

  private View granListContainerView;

  private View icContainerView;

  private View accountSecurityContainerView;

  private View customerServiceContainerView;

  private View aboutUsContainerView;

  private View clearCacheContainerView;

  private View checkUpdatesContainerView;

  private View shareAppContainerView;

  /**
   * A click-only view. It has no matching field on the fragment, so this is the only reference the
   * binding holds to it, and unbind has no fragment field to clear for it.
   */
  private View aboutUsProtocolView;

  /**
   * Marked for the UI thread because it reads views from the layout and attaches listeners to
   * them.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for every clickable view. It holds the raw lookup result long enough to cast it for
    // the fragment, keep it for unbind and attach the listener.
    View view;
    // Each description string names the field, so the library's exception for a missing or wrongly
    // typed id says which field failed. One failed lookup aborts the whole binding, leaving later
    // fields unset.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.faceLogoIv = Utils.findRequiredViewAsType(source, R.id.face_logo_iv, "field 'faceLogoIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    // Clickable containers take three steps: findRequiredView gets the untyped view, castView
    // checks that it is a LinearLayout and stores it on the fragment, and the untyped reference is
    // kept for unbind before the listener goes on. Every container below repeats this pattern.
    view = Utils.findRequiredView(source, R.id.user_info_container, "field 'userInfoContainer' and method 'onViewClicked'");
    target.userInfoContainer = Utils.castView(view, R.id.user_info_container, "field 'userInfoContainer'", LinearLayout.class);
    userInfoContainerView = view;
    // The debouncing listener drops a click that arrives before the previous click has been
    // handled, so a quick double tap opens one screen. It passes the clicked view so onViewClicked
    // can dispatch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // target is the constructor's final parameter, captured by this listener, so the view
        // keeps the fragment reachable until unbind removes the listener.
        target.onViewClicked(clicked);
      }
    });
    target.walletTipIv = Utils.findRequiredViewAsType(source, R.id.wallet_tip_iv, "field 'walletTipIv'", ImageView.class);
    target.walletJfTv = Utils.findRequiredViewAsType(source, R.id.wallet_jf_tv, "field 'walletJfTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.wallet_container, "field 'walletContainer' and method 'onViewClicked'");
    target.walletContainer = Utils.castView(view, R.id.wallet_container, "field 'walletContainer'", LinearLayout.class);
    walletContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_container, "field 'releaseContainer' and method 'onViewClicked'");
    target.releaseContainer = Utils.castView(view, R.id.release_container, "field 'releaseContainer'", LinearLayout.class);
    releaseContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gran_list_container, "field 'granListContainer' and method 'onViewClicked'");
    target.granListContainer = Utils.castView(view, R.id.gran_list_container, "field 'granListContainer'", LinearLayout.class);
    granListContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_container, "field 'icContainer' and method 'onViewClicked'");
    target.icContainer = Utils.castView(view, R.id.ic_container, "field 'icContainer'", LinearLayout.class);
    icContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_security_container, "field 'accountSecurityContainer' and method 'onViewClicked'");
    target.accountSecurityContainer = Utils.castView(view, R.id.account_security_container, "field 'accountSecurityContainer'", LinearLayout.class);
    accountSecurityContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_service_container, "field 'customerServiceContainer' and method 'onViewClicked'");
    target.customerServiceContainer = Utils.castView(view, R.id.customer_service_container, "field 'customerServiceContainer'", LinearLayout.class);
    customerServiceContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_container, "field 'aboutUsContainer' and method 'onViewClicked'");
    target.aboutUsContainer = Utils.castView(view, R.id.about_us_container, "field 'aboutUsContainer'", LinearLayout.class);
    aboutUsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache_container, "field 'clearCacheContainer' and method 'onViewClicked'");
    target.clearCacheContainer = Utils.castView(view, R.id.clear_cache_container, "field 'clearCacheContainer'", LinearLayout.class);
    clearCacheContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_updates_container, "field 'checkUpdatesContainer' and method 'onViewClicked'");
    target.checkUpdatesContainer = Utils.castView(view, R.id.check_updates_container, "field 'checkUpdatesContainer'", LinearLayout.class);
    checkUpdatesContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_app_container, "field 'shareAppContainer' and method 'onViewClicked'");
    target.shareAppContainer = Utils.castView(view, R.id.share_app_container, "field 'shareAppContainer'", LinearLayout.class);
    shareAppContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Display and layout views bound without listeners, so unbind only has to null them on the
    // fragment.
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", CommonEmptyView.class);
    target.contentRoot = Utils.findRequiredViewAsType(source, R.id.content_root, "field 'contentRoot'", FrameLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.versionTv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'versionTv'", TextView.class);
    // The description names only the method because there is no fragment field to fill for this
    // id.
    view = Utils.findRequiredView(source, R.id.about_us_protocol, "method 'onViewClicked'");
    aboutUsProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this version so the fields and listeners are still
   * released.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Copying target to a local and nulling the field before anything else makes a second call
    // fail with IllegalStateException instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 21 bound fields on the fragment so it no longer holds views of the old layout;
    // code that reads them after this sees null.
    target.titleTv = null;
    target.faceLogoIv = null;
    target.nameTv = null;
    target.phoneTv = null;
    target.userInfoContainer = null;
    target.walletTipIv = null;
    target.walletJfTv = null;
    target.walletContainer = null;
    target.releaseContainer = null;
    target.granListContainer = null;
    target.icContainer = null;
    target.accountSecurityContainer = null;
    target.customerServiceContainer = null;
    target.aboutUsContainer = null;
    target.clearCacheContainer = null;
    target.checkUpdatesContainer = null;
    target.shareAppContainer = null;
    target.empty = null;
    target.contentRoot = null;
    target.smartRefreshLayout = null;
    target.versionTv = null;

    // Removing the listeners ends each view's reference to the fragment through the captured
    // target, and then each kept field is nulled. The kept fields are all non-null here, because
    // the constructor either set all twelve or threw.
    userInfoContainerView.setOnClickListener(null);
    userInfoContainerView = null;
    walletContainerView.setOnClickListener(null);
    walletContainerView = null;
    releaseContainerView.setOnClickListener(null);
    releaseContainerView = null;
    granListContainerView.setOnClickListener(null);
    granListContainerView = null;
    icContainerView.setOnClickListener(null);
    icContainerView = null;
    accountSecurityContainerView.setOnClickListener(null);
    accountSecurityContainerView = null;
    customerServiceContainerView.setOnClickListener(null);
    customerServiceContainerView = null;
    aboutUsContainerView.setOnClickListener(null);
    aboutUsContainerView = null;
    clearCacheContainerView.setOnClickListener(null);
    clearCacheContainerView = null;
    checkUpdatesContainerView.setOnClickListener(null);
    checkUpdatesContainerView = null;
    shareAppContainerView.setOnClickListener(null);
    shareAppContainerView = null;
    aboutUsProtocolView.setOnClickListener(null);
    aboutUsProtocolView = null;
  }
}
