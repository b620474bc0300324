/*
 * Shows the translucent layout and closes itself at once, because onCreate calls finish so the
 * screen never stays open.
 */
package com.dorredex.customer.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dorredex.customer.R;

public class TranslucentActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translucent);

        // 关闭当前 Activity
        finish();
    }
}
