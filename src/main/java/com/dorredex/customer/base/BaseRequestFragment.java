/*
 * Base for fragments that fetch data. It caches the context, host activity and app preferences
 * when attached, then calls loadData once the base init has finished. Subclasses send requests
 * with postRequest, and each reply comes back through onResponse or onLoadError together with its
 * url. Both callbacks are dropped once the fragment is no longer added to its activity.
 */
package com.dorredex.customer.base;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import org.json.JSONObject;

/**
 * Fragments that load lists: requests as in BaseAppActivity, loadData after init.
 */
public abstract class BaseRequestFragment extends BaseLifecycleFragment {

    protected String title;
    /**
     * Set in onAttach, so these are null until the fragment is first attached.
     */
    protected Context context;
    protected Activity activity;
    protected SharedPreferences preferences;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
        activity = getActivity();
        preferences = ctx.getSharedPreferences(BaseAppActivity.PREFS, Context.MODE_PRIVATE);
    }

    protected abstract int getLayoutId();

    @Override
    protected int layoutId() {
        return getLayoutId();
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init returns, so loading starts only once the base setup is done.
        loadData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        initView();
    }

    protected void initView() {
    }

    protected void loadData() {
    }

    protected void postRequest(String url, RequestParams params) {
        // The url is handed back with each reply, so one subclass can tell several requests apart.
        BaseAppActivity.send(false, url, params, this::deliver, this::fail);
    }

    private void deliver(String url, JSONObject response) {
        // A reply arriving after the fragment was removed is dropped, so subclasses never work on
        // a detached fragment.
        if (isAdded()) {
            onResponse(url, response);
        }
    }

    private void fail(String url, Throwable e) {
        if (isAdded()) {
            onLoadError(url, e);
        }
    }

    protected void onResponse(String url, JSONObject response) {
    }

    /**
     * Overrides that skip super also skip the dismissProgress call.
     */
    protected void onLoadError(String url, Throwable e) {
        Logger.e(url + " " + e);
        dismissProgress();
    }

    protected void dismissProgress() {
    }

    protected void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showSimpleDialog(Context ctx, String msg) {
        // The single button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(ctx).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
