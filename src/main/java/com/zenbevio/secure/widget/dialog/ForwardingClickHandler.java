/*
 * Passes every click unchanged to a wrapped OnClickListener; a null delegate makes onClick throw
 * NullPointerException.
 */
package com.zenbevio.secure.widget.dialog;

import android.view.View;

/**
 * 普通的点击事件
 */
final class ForwardingClickHandler implements View.OnClickListener {

    final View.OnClickListener delegate;

    ForwardingClickHandler(View.OnClickListener cl) {
        delegate = cl;
    }

    @Override
    public void onClick(View view) {
        delegate.onClick(view);
    }
}
