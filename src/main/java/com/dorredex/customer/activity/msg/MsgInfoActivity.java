/*
 * Shows a message detail screen: onCreate binds the views with ButterKnife, initView sets the
 * title, and the back button closes the screen, while network replies are ignored.
 */
package com.dorredex.customer.activity.msg;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorredex.customer.R;
import com.dorredex.customer.base.BaseAppActivity;

import org.json.JSONObject;

/**
 * 消息详情
 */
public class MsgInfoActivity extends BaseAppActivity {


    @BindView(R.id.im_back)
    ImageView imBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.im_right)
    ImageView imRight;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind looks up the ids in the activity's current content view, so it has to
        // run after that view is set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("消息详情");

    }

    @Override
    protected void onResponse(String url, JSONObject jsonObject) {

    }

    @OnClick(R.id.im_back)
    public void onViewClicked() {
        finish();
    }
}
