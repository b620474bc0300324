/*
 * Opens a screen that only shows the share layout and adds no behaviour of its own.
 */
package com.dorredex.customer.activity.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dorredex.customer.R;

public class ShareAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
    }

}
