/*
 * Fills the about page: the title, the app name from resources, and the version name from
 * StringUtils after the "版本号 V" prefix. Views are looked up directly, and the back icon closes the
 * screen.
 */
package com.dorredex.customer.activity.mine;

import android.widget.TextView;

import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;
import com.dorredex.customer.util.StringUtils;

/**
 * 关于我们：应用名称和版本号。
 */
public class AboutActivity extends BaseAppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_version)).setText("版本号 V" + StringUtils.getVersionName(this));
        findViewById(R.id.im_back).setOnClickListener(v -> finish());
    }
}
