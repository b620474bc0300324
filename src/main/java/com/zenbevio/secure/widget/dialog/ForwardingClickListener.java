/*
 * Wraps an OnClickListener and forwards each click to it directly, adding no check of its own, so
 * the delegate must not be null when a click arrives.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

/**
 * 普通的点击事件 不做快速多次点击判断
 */
final class ForwardingClickListener implements View.OnClickListener {

    final View.OnClickListener delegate;

    ForwardingClickListener(View.OnClickListener onClickListener) {
        delegate = onClickListener;
    }

    @Override
    public void onClick(View view) {
        delegate.onClick(view);
    }
}
