/*
 * Binds HomeActivity's views from an inflated layout and sends their clicks to the activity, in
 * the ButterKnife style. The constructor looks up each required id in the source view, casts it to
 * the declared widget type and stores it in a field of the activity. For clickable views it also
 * keeps the raw View in a field of its own and attaches a debouncing listener that calls the
 * activity's shared onViewClicked method. Calls must come in order: construct once on the UI
 * thread after the layout exists, then call unbind once, which detaches every listener and nulls
 * every reference so the views can be released; a second unbind throws.
 */
package com.dorredex.customer.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.dorredex.customer.R;

/**
 * Implements Unbinder so the owner can release all bindings through one unbind call without
 * knowing which views were bound.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It is non-null from construction until unbind,
   * and unbind uses its null state as the "already cleared" guard.
   */
  private HomeActivity target;

  /**
   * Each xxxView field keeps the same View object that was given a click listener. unbind nulls
   * the activity's typed fields first, so it needs these private references to remove the
   * listeners afterwards.
   */
  private View imBackView;

  private View imRightView;

  private View btnToOrderNowView;

  private View btnToOrderNextView;

  private View btnListCarrierView;

  private View btnListCollectorView;

  private View btnVpLastView;

  private View btnVpNextView;

  private View btnDirectView;

  private View btnIncidentallyView;

  private View btnLocationView;

  private View btnHideView;

  private View btnStartAdsView;

  private View btnEndAdsView;

  private View btnToOrderNext2View;

  private View btnOrderNumberView;

  private View btnBackCarView;

  private View btnBackPriceView;

  private View ivBackPriceView;

  /**
   * Holds the im_imAlert view, which has a click handler but no matching activity field, so this
   * is its only reference for unbinding.
   */
  private View clickTargetView;

  /**
   * The UiThread annotation marks this as main-thread only, since it touches views and sets
   * listeners. Every lookup is required: any id missing from source makes construction fail,
   * leaving the activity partly bound.
   */
  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    // Reused scratch slot for each clickable view between its lookup, its cast and the attaching
    // of its listener.
    View view;
    // findRequiredViewAsType does the lookup and the type check in one call; it serves views that
    // need a field but no click handler.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description string names both the field and the handler, so a failed lookup reports
    // which binding broke.
    view = Utils.findRequiredView(source, R.id.im_back, "field 'imBack' and method 'onViewClicked'");
    // castView checks that the found view really is an ImageView, using the same id and field name
    // for its error message.
    target.imBack = Utils.castView(view, R.id.im_back, "field 'imBack'", ImageView.class);
    // Stored before the listener is attached so unbind can later clear exactly this view's
    // listener.
    imBackView = view;
    // DebouncingOnClickListener calls doClick in place of onClick and suppresses rapid repeat
    // clicks, so one tap cannot fire the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every bound view calls the same handler, so onViewClicked must tell the sources apart,
        // for example by clickedView.getId().
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_right, "field 'imRight' and method 'onViewClicked'");
    target.imRight = Utils.castView(view, R.id.im_right, "field 'imRight'", ImageView.class);
    imRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // NavigationView and DrawerLayout are stored without listeners; any interaction with them is
    // set up by the activity itself.
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'navigationView'", NavigationView.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_toOrderNow, "field 'btnToOrderNow' and method 'onViewClicked'");
    target.btnToOrderNow = Utils.castView(view, R.id.btn_toOrderNow, "field 'btnToOrderNow'", LinearLayout.class);
    btnToOrderNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_toOrderNext, "field 'btnToOrderNext' and method 'onViewClicked'");
    target.btnToOrderNext = Utils.castView(view, R.id.btn_toOrderNext, "field 'btnToOrderNext'", LinearLayout.class);
    btnToOrderNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The field btnListCarrier is fed from the id btn_startAdsPhone, so the layout element and the
    // field have different names; search by id when tracing this button.
    view = Utils.findRequiredView(source, R.id.btn_startAdsPhone, "field 'btnListCarrier' and method 'onViewClicked'");
    target.btnListCarrier = Utils.castView(view, R.id.btn_startAdsPhone, "field 'btnListCarrier'", LinearLayout.class);
    btnListCarrierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same pattern: the field btnListCollector comes from the id btn_endAdsPhone.
    view = Utils.findRequiredView(source, R.id.btn_endAdsPhone, "field 'btnListCollector' and method 'onViewClicked'");
    target.btnListCollector = Utils.castView(view, R.id.btn_endAdsPhone, "field 'btnListCollector'", LinearLayout.class);
    btnListCollectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The ViewPager and its caption are bound as plain fields; only the two arrow buttons below
    // get click handling.
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_carType, "field 'tvCarType'", TextView.class);
    // btnVpLast and btnVpNext are separate clickable views that share onViewClicked, so paging
    // logic depends on the activity checking which one fired.
    view = Utils.findRequiredView(source, R.id.btn_vp_last, "field 'btnVpLast' and method 'onViewClicked'");
    target.btnVpLast = Utils.castView(view, R.id.btn_vp_last, "field 'btnVpLast'", ImageView.class);
    btnVpLastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vp_next, "field 'btnVpNext' and method 'onViewClicked'");
    target.btnVpNext = Utils.castView(view, R.id.btn_vp_next, "field 'btnVpNext'", ImageView.class);
    btnVpNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_direct, "field 'btnDirect' and method 'onViewClicked'");
    target.btnDirect = Utils.castView(view, R.id.btn_direct, "field 'btnDirect'", TextView.class);
    btnDirectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_incidentally, "field 'btnIncidentally' and method 'onViewClicked'");
    target.btnIncidentally = Utils.castView(view, R.id.btn_incidentally, "field 'btnIncidentally'", TextView.class);
    btnIncidentallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvCarTip and llPriceView are display-only and keep no private View reference, so unbind only
    // nulls their activity fields.
    target.tvCarTip = Utils.findRequiredViewAsType(source, R.id.tv_carTip, "field 'tvCarTip'", TextView.class);
    target.llPriceView = Utils.findRequiredViewAsType(source, R.id.ll_priceView, "field 'llPriceView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_location, "field 'btnLocation' and method 'onViewClicked'");
    target.btnLocation = Utils.castView(view, R.id.btn_location, "field 'btnLocation'", ImageView.class);
    btnLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_hide, "field 'btnHide' and method 'onViewClicked'");
    target.btnHide = Utils.castView(view, R.id.btn_hide, "field 'btnHide'", ImageView.class);
    btnHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // btnHide1 to btnHide3 are plain ImageView fields with no listener; btnHide2 and btnHide3 come
    // from im_icon_route and im_icon_route2, not from ids named after the fields.
    target.btnHide1 = Utils.findRequiredViewAsType(source, R.id.btn_hide1, "field 'btnHide1'", ImageView.class);
    target.btnHide2 = Utils.findRequiredViewAsType(source, R.id.im_icon_route, "field 'btnHide2'", ImageView.class);
    target.btnHide3 = Utils.findRequiredViewAsType(source, R.id.im_icon_route2, "field 'btnHide3'", ImageView.class);
    target.llMsg = Utils.findRequiredViewAsType(source, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    target.bottomSheet = Utils.findRequiredViewAsType(source, R.id.bottomSheet, "field 'bottomSheet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_startAds, "field 'btnStartAds' and method 'onViewClicked'");
    target.btnStartAds = Utils.castView(view, R.id.btn_startAds, "field 'btnStartAds'", LinearLayout.class);
    btnStartAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_endAds, "field 'btnEndAds' and method 'onViewClicked'");
    target.btnEndAds = Utils.castView(view, R.id.btn_endAds, "field 'btnEndAds'", LinearLayout.class);
    btnEndAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // This run of TextViews holds display values such as addresses, prices, phones and distance;
    // the activity writes them directly, and none of them takes clicks.
    target.tvStartAd = Utils.findRequiredViewAsType(source, R.id.tv_startAd, "field 'tvStartAd'", TextView.class);
    target.tvEndAd = Utils.findRequiredViewAsType(source, R.id.tv_endAd, "field 'tvEndAd'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvCoupPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupPrice, "field 'tvCoupPrice'", TextView.class);
    target.tvStartPhone = Utils.findRequiredViewAsType(source, R.id.tv_startPhone, "field 'tvStartPhone'", TextView.class);
    target.tvEndPhone = Utils.findRequiredViewAsType(source, R.id.tv_endPhone, "field 'tvEndPhone'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.llZhifa = Utils.findRequiredViewAsType(source, R.id.ll_zhifa, "field 'llZhifa'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_toOrderNext2, "field 'btnToOrderNext2' and method 'onViewClicked'");
    target.btnToOrderNext2 = Utils.castView(view, R.id.btn_toOrderNext2, "field 'btnToOrderNext2'", LinearLayout.class);
    btnToOrderNext2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llShunlu = Utils.findRequiredViewAsType(source, R.id.ll_shunlu, "field 'llShunlu'", LinearLayout.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_orderNumber, "field 'tvOrderNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_orderNumber, "field 'btnOrderNumber' and method 'onViewClicked'");
    target.btnOrderNumber = Utils.castView(view, R.id.btn_orderNumber, "field 'btnOrderNumber'", LinearLayout.class);
    btnOrderNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The indicator images sit next to btnDirect, btnIncidentally and btnBackCar but are bound
    // without listeners, so clicks reach only the paired buttons.
    target.btnDirectIndicator = Utils.findRequiredViewAsType(source, R.id.btn_direct_indicator, "field 'btnDirectIndicator'", ImageView.class);
    target.btnIncidentallyIndicator = Utils.findRequiredViewAsType(source, R.id.btn_incidentally_indicator, "field 'btnIncidentallyIndicator'", ImageView.class);
    target.llCarMsg = Utils.findRequiredViewAsType(source, R.id.ll_llCarMsg, "field 'llCarMsg'", LinearLayout.class);
    target.tvRouteType = Utils.findRequiredViewAsType(source, R.id.tv_routeType, "field 'tvRouteType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back_car, "field 'btnBackCar' and method 'onViewClicked'");
    target.btnBackCar = Utils.castView(view, R.id.btn_back_car, "field 'btnBackCar'", TextView.class);
    btnBackCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_price, "field 'btnBackPrice' and method 'onViewClicked'");
    target.btnBackPrice = Utils.castView(view, R.id.btn_back_price, "field 'btnBackPrice'", TextView.class);
    btnBackPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // btnBackPrice and ivBackPrice both call onViewClicked, so a text view and an image view can
    // trigger the same action if the handler treats their ids alike.
    view = Utils.findRequiredView(source, R.id.iv_back_price, "field 'ivBackPrice' and method 'onViewClicked'");
    target.ivBackPrice = Utils.castView(view, R.id.iv_back_price, "field 'ivBackPrice'", ImageView.class);
    ivBackPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.btnBackCarIndicator = Utils.findRequiredViewAsType(source, R.id.btn_back_car_indicator, "field 'btnBackCarIndicator'", ImageView.class);
    // llTopBar is the last field-only binding; after it, only the field-less alert view remains.
    target.llTopBar = Utils.findRequiredViewAsType(source, R.id.ll_topBar, "field 'llTopBar'", LinearLayout.class);
    // Only the handler is bound here; the activity gets no field for im_imAlert.
    view = Utils.findRequiredView(source, R.id.im_imAlert, "method 'onViewClicked'");
    // Kept only so unbind can detach its listener, since the activity has no field that points to
    // it.
    clickTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * CallSuper means a subclass that overrides unbind must call this version, or the listeners and
   * view references stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so the field can be nulled first while the local still reaches the
    // activity's fields.
    HomeActivity target = this.target;
    // A second unbind, or one after a failed construction that never set target, ends here instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below so the guard already holds if anything after this point
    // throws.
    this.target = null;

    // Nulling each typed field stops the activity from holding the inflated views, so the view
    // tree can be collected while the activity object lives on.
    target.toolbar = null;
    target.imBack = null;
    target.imRight = null;
    target.navigationView = null;
    target.drawer = null;
    target.btnToOrderNow = null;
    target.btnToOrderNext = null;
    target.btnListCarrier = null;
    target.btnListCollector = null;
    target.vp = null;
    target.tvCarType = null;
    target.btnVpLast = null;
    target.btnVpNext = null;
    target.btnDirect = null;
    target.btnIncidentally = null;
    target.tvCarTip = null;
    target.llPriceView = null;
    target.btnLocation = null;
    target.btnHide = null;
    target.btnHide1 = null;
    target.btnHide2 = null;
    target.btnHide3 = null;
    target.llMsg = null;
    target.bottomSheet = null;
    target.btnStartAds = null;
    target.btnEndAds = null;
    target.tvStartAd = null;
    target.tvEndAd = null;
    target.tvPrice = null;
    target.tvCoupPrice = null;
    target.tvStartPhone = null;
    target.tvEndPhone = null;
    target.tv_distance = null;
    target.llZhifa = null;
    target.btnToOrderNext2 = null;
    target.llShunlu = null;
    target.tvOrderNumber = null;
    target.btnOrderNumber = null;
    target.btnDirectIndicator = null;
    target.btnIncidentallyIndicator = null;
    target.llCarMsg = null;
    target.tvRouteType = null;
    target.btnBackCar = null;
    target.btnBackPrice = null;
    target.ivBackPrice = null;
    target.btnBackCarIndicator = null;
    target.llTopBar = null;

    // Each clickable view loses its listener before its reference is dropped. Otherwise the view
    // would keep an anonymous listener that captures the activity through the constructor's final
    // target parameter.
    imBackView.setOnClickListener(null);
    imBackView = null;
    imRightView.setOnClickListener(null);
    imRightView = null;
    btnToOrderNowView.setOnClickListener(null);
    btnToOrderNowView = null;
    btnToOrderNextView.setOnClickListener(null);
    btnToOrderNextView = null;
    btnListCarrierView.setOnClickListener(null);
    btnListCarrierView = null;
    btnListCollectorView.setOnClickListener(null);
    btnListCollectorView = null;
    btnVpLastView.setOnClickListener(null);
    btnVpLastView = null;
    btnVpNextView.setOnClickListener(null);
    btnVpNextView = null;
    btnDirectView.setOnClickListener(null);
    btnDirectView = null;
    btnIncidentallyView.setOnClickListener(null);
    btnIncidentallyView = null;
    btnLocationView.setOnClickListener(null);
    btnLocationView = null;
    btnHideView.setOnClickListener(null);
    btnHideView = null;
    btnStartAdsView.setOnClickListener(null);
    btnStartAdsView = null;
    btnEndAdsView.setOnClickListener(null);
    btnEndAdsView = null;
    btnToOrderNext2View.setOnClickListener(null);
    btnToOrderNext2View = null;
    btnOrderNumberView.setOnClickListener(null);
    btnOrderNumberView = null;
    btnBackCarView.setOnClickListener(null);
    btnBackCarView = null;
    btnBackPriceView.setOnClickListener(null);
    btnBackPriceView = null;
    ivBackPriceView.setOnClickListener(null);
    ivBackPriceView = null;
    // The alert view is detached last, matching the order in which it was bound; the order among
    // these pairs does not matter because each one is independent.
    clickTargetView.setOnClickListener(null);
    clickTargetView = null;
  }
}
