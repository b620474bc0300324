/*
 * Inflates the fragment's view from the resource id returned by layoutId(), or falls back to
 * Fragment's default view when that id is 0. init() runs initData() before initViews(), but
 * nothing in this class calls it.
 */
package com.dorredex.customer.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseLayoutFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (layoutId() != 0) {
            return inflater.inflate(layoutId(), null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected abstract int layoutId();

    protected void init() {
        initData();
        initViews();
    }

    protected abstract void initViews();

    protected abstract void initData();

}
