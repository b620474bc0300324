/*
 * Connects SelectAddressActivity's view fields to the views in its layout and routes clicks on the
 * address bar, the back button and the clear button to onViewClicked. The constructor looks up
 * each view and fails if it is missing or of the wrong type. It keeps the three clickable views so
 * that unbind can detach their listeners. unbind nulls the activity's fields and may run only
 * once.
 */
package com.dorredex.customer.activity.address;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorredex.customer.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; that is how a second unbind is detected.
     */
    private SelectAddressActivity target;

    /**
     * Kept only so that unbind can remove the click listeners.
     */
    private View llAdsView;
    private View btnBackView;
    private View btnClearView;

    @UiThread
    public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is absent; the message names both the field and the handler that need
        // the view.
        view = Utils.findRequiredView(source, R.id.ll_ads, "field 'llAds' and method 'onViewClicked'");
        target.llAds = Utils.castView(view, R.id.ll_ads, "field 'llAds'", LinearLayout.class);
        llAdsView = view;
        // Every click is routed through a debouncing listener, so rapid repeat taps do not each
        // reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views without a click handler are found and cast in a single step.
        target.etSearchKey = Utils.findRequiredViewAsType(source, R.id.et_search_key, "field 'etSearchKey'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", TextView.class);
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.myListView = Utils.findRequiredViewAsType(source, R.id.my_list_view, "field 'myListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.btn_clear, "field 'btnClear' and method 'onViewClicked'");
        target.btnClear = Utils.castView(view, R.id.btn_clear, "field 'btnClear'", ImageView.class);
        btnClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAddressActivity target = this.target;
        // Calling unbind a second time is treated as an error.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llAds = null;
        target.etSearchKey = null;
        target.btnBack = null;
        target.myListView = null;
        target.btnClear = null;
        target.tvAd = null;

        // Detaching the listeners stops the views from holding on to the activity through their
        // click handlers.
        llAdsView.setOnClickListener(null);
        llAdsView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnClearView.setOnClickListener(null);
        btnClearView = null;
    }
}
