/*
 * Sets the activity's content from layoutId() during onCreate and skips it when the id is 0.
 * init() runs initData() before initViews(), but this class never calls it.
 */
package com.dorredex.customer.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class MostBasicTikTActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (layoutId() != 0) {
            setContentView(layoutId());
        }
    }

    protected abstract int layoutId();

    protected void init() {
        initData();
        initViews();
    }

    protected abstract void initViews();

    protected abstract void initData();

}
